/*
 * Draws a layer through one content group built from the layer model's shapes, which are wrapped
 * in a shape group named "__container". Drawing, bounds and key path lookups are all passed to
 * that group.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.model.layer.OpenLayer;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends OpenLayer {
    public final ContentGroup contents;

    public ContainerLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        ShapeGroup shapeGroup = new ShapeGroup("__container", getShapes(layerModel), false);
        this.contents = new ContentGroup(lottieDrawable, this, shapeGroup);
        // The group gets empty lists for the contents before it and after it.
        this.contents.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // The base bounds are computed first. The group then works on the same outBounds using
        // this layer's boundsMatrix.
        this.contents.getBounds(outBounds, this.boundsMatrix, applyParents);
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        this.contents.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        this.contents.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
