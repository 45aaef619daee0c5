package unnamed;

import java.util.List;

/**
 * Float animatable value. The no-argument constructor starts from a static 0 instead of keyframes.
 */
public class FloatKeyframeAnimation extends AnimatableValueBase<Float, Float> {
  public FloatKeyframeAnimation() {
    super(0f);
  }

  public FloatKeyframeAnimation(List<AnimationKeyframe<Float>> keyframes) {
    super(keyframes);
  }

  /**
   * Each call returns a new animator over the same keyframe list.
   */
  @Override public KeyframeAnimationBase<Float, Float> createAnimatable() {
    return new FloatKeyframeAnimator(keyframes);
  }
}
