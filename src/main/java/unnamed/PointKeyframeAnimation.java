/*
 * Animatable point value that turns its keyframes into Lottie's own PointKeyframeAnimation when
 * createAnimation is called. This class shares that class's simple name, so the return uses the
 * fully qualified name.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointKeyframeAnimation extends AnimatablePointValue {

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation(getKeyframes());
    }
}
