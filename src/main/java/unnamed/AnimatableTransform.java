package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

/**
 * Holds the optional animated transform properties; any of them may be null when unset.
 */
public class AnimatableTransform implements LayerContentModel {
    @Nullable
    public final AnimatedPointValue anchorPoint;
    @Nullable
    public final AnimatedValue<PointF, PointF> position;
    @Nullable
    public final AnimatedScaleValue scale;
    @Nullable
    public final AnimatedFloatValue rotation;
    @Nullable
    public final AnimatedIntegerValue opacity;
    @Nullable
    public final AnimatedFloatValue startOpacity;
    @Nullable
    public final AnimatedFloatValue endOpacity;
    @Nullable
    public final AnimatedFloatValue skewAngle;
    @Nullable
    public final AnimatedFloatValue skew;

    public AnimatableTransform() {
        // Every property is null, so this is a transform with nothing set.
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(@Nullable AnimatedPointValue anchorPoint, @Nullable AnimatedValue<PointF, PointF> position, @Nullable AnimatedScaleValue scale, @Nullable AnimatedFloatValue rotation, @Nullable AnimatedIntegerValue opacity, @Nullable AnimatedFloatValue startOpacity, @Nullable AnimatedFloatValue endOpacity, @Nullable AnimatedFloatValue skewAngle, @Nullable AnimatedFloatValue skewAxis) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skewAngle = skewAngle;
        // The skewAxis argument is stored in the field named skew.
        this.skew = skewAxis;
    }

    @Nullable
    @Override
    public DrawableContent create(AnimDrawable drawable, DrawingLayer layer) {
        // A transform draws nothing by itself, so no drawable content is created and callers must
        // allow null.
        return null;
    }
}
