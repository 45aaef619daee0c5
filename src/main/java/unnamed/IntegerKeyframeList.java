/*
 * Holds integer keyframes and builds this package's IntegerKeyframeAnimation from them, so
 * animated values go through that class's callback and clamped interpolation.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeList extends AnimatableIntegerValue {

  public IntegerKeyframeList(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerKeyframeAnimation(getKeyframes());
  }
}
