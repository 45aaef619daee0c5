/*
 * Watches a shape's hidden animation: a value of exactly 1 marks the shape hidden, and the
 * drawable is invalidated only when that state changes, not on every value update.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class ShapeAnimationListener implements BaseKeyframeAnimation.AnimationListener {
    public final ShapeContent shape;

    public ShapeAnimationListener(ShapeContent shape) {
        this.shape = shape;
    }

    @Override
    public void onValueChanged() {
        boolean hidden = shape.hiddenAnimation.getFloatValue() == 1f;
        if (hidden != shape.hidden) {
            shape.hidden = hidden;
            shape.drawable.invalidateSelf();
        }
    }
}
