package com.airbnb.lottie.model.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ContentModel;

import java.util.List;

/**
 * Opens BaseLayer's package-private constructor and drawLayer to subclasses outside lottie's
 * package, together with the package-private members of BaseLayer, Layer and the library's layers
 * that such subclasses use. The fields lottieDrawable, layerModel and boundsMatrix hide BaseLayer's
 * package-private ones and hold the same objects.
 */
public abstract class OpenLayer extends BaseLayer {
    public final LottieDrawable lottieDrawable;
    public final Layer layerModel;
    public final Matrix boundsMatrix;

    public OpenLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        // The fields below are assigned from the same arguments, so they hold the objects
        // BaseLayer got.
        super(lottieDrawable, layerModel);
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
        // This must come after super(...). The field refers to BaseLayer's own matrix, so changes
        // made by either class are seen by both.
        this.boundsMatrix = super.boundsMatrix;
    }

    @Override
    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
    }

    @Override
    public void setOutlineMasksAndMattes(boolean outline) {
        super.setOutlineMasksAndMattes(outline);
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath) {
        super.resolveChildKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

    /**
     * These static bridges let code outside the package call package-private members on any
     * BaseLayer, not only on OpenLayer subclasses.
     */
    public static Layer getLayerModel(BaseLayer layer) {
        return layer.getLayerModel();
    }

    public static void setMatteLayer(BaseLayer layer, BaseLayer matteLayer) {
        layer.setMatteLayer(matteLayer);
    }

    public static void setParentLayer(BaseLayer layer, BaseLayer parentLayer) {
        layer.setParentLayer(parentLayer);
    }

    public static void setProgress(BaseLayer layer, float progress) {
        layer.setProgress(progress);
    }

    public static void setOutlineMasksAndMattes(BaseLayer layer, boolean outline) {
        layer.setOutlineMasksAndMattes(outline);
    }

    /**
     * Factories for the library's layer kinds, whose constructors can't be called from outside the
     * package.
     */
    public static SolidLayer newSolidLayer(LottieDrawable drawable, Layer layerModel) {
        return new SolidLayer(drawable, layerModel);
    }

    public static ImageLayer newImageLayer(LottieDrawable drawable, Layer layerModel) {
        return new ImageLayer(drawable, layerModel);
    }

    public static NullLayer newNullLayer(LottieDrawable drawable, Layer layerModel) {
        return new NullLayer(drawable, layerModel);
    }

    public static TextLayer newTextLayer(LottieDrawable drawable, Layer layerModel) {
        return new TextLayer(drawable, layerModel);
    }

    /**
     * These getters read Layer's package-private values as they stand.
     */
    public static LottieComposition getComposition(Layer layerModel) {
        return layerModel.getComposition();
    }

    public static AnimatableFloatValue getTimeRemapping(Layer layerModel) {
        return layerModel.getTimeRemapping();
    }

    public static String getRefId(Layer layerModel) {
        return layerModel.getRefId();
    }

    public static Layer.MatteType getMatteType(Layer layerModel) {
        return layerModel.getMatteType();
    }

    public static long getParentId(Layer layerModel) {
        return layerModel.getParentId();
    }

    public static int getPreCompWidth(Layer layerModel) {
        return layerModel.getPreCompWidth();
    }

    public static int getPreCompHeight(Layer layerModel) {
        return layerModel.getPreCompHeight();
    }

    public static float getStartProgress(Layer layerModel) {
        return layerModel.getStartProgress();
    }

    public static float getTimeStretch(Layer layerModel) {
        return layerModel.getTimeStretch();
    }

    public static List<ContentModel> getShapes(Layer layerModel) {
        return layerModel.getShapes();
    }
}
