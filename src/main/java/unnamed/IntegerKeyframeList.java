package unnamed;

import java.util.List;

public class IntegerKeyframeList extends AnimatableValueBase<Integer, Integer> {

  public IntegerKeyframeList(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  /**
   * Each call returns a new animation over the same keyframe list.
   */
  @Override public KeyframeAnimationBase<Integer, Integer> createAnimation() {
    return new IntegerKeyframeAnimation(keyframes);
  }
}
