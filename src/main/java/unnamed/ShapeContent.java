package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

/**
 * A shape whose hidden flag follows an animation: the animation, the current flag and the drawable
 * to redraw when it changes.
 */
public class ShapeContent {
    public final LottieDrawable drawable;
    public final FloatKeyframeAnimation hiddenAnimation;
    /**
     * The last flag seen; the drawable needs a redraw only when the animation's value changes it.
     */
    public boolean hidden;

    public ShapeContent(LottieDrawable drawable, FloatKeyframeAnimation hiddenAnimation) {
        this.drawable = drawable;
        this.hiddenAnimation = hiddenAnimation;
    }
}
