package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Layer whose content is the shape list of its model, wrapped in one container group.
 */
public class ContainerLayer extends DrawingLayer {
    public final ContentCollection contents;

    public ContainerLayer(AnimDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
        ShapeGroup shapeGroup = new ShapeGroup("__container", layerModel.shapes, false);
        this.contents = new ContentCollection(lottieDrawable, this, shapeGroup);
        // Called with empty lists so that contents has no siblings before or after it.
        this.contents.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The base bounds are computed first, since the contents use boundsMatrix for their own
        // bounds.
        super.getBounds(outBounds, parentMatrix, applyParents);
        this.contents.computeBounds(outBounds, this.boundsMatrix, applyParents);
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Draws the contents directly with the matrix and alpha the caller passes in.
        this.contents.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void resolveChildKeyPath(ContentKeyPath keyPath, int depth, List<ContentKeyPath> accumulator, ContentKeyPath currentPartialKeyPath) {
        this.contents.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
