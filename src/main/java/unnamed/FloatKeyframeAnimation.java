/*
 * Animatable float value for Lottie models whose keyframes are handed to the library's float
 * keyframe animation when an animation is created. The no-argument form holds a single keyframe at
 * 0, giving a constant value.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

public class FloatKeyframeAnimation extends AnimatableFloatValue {
  public FloatKeyframeAnimation() {
    super(Collections.singletonList(new Keyframe<>(0f)));
  }

  public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<Float, Float> createAnimation() {
    return new com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation(getKeyframes());
  }
}
