package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation {
  public IntegerKeyframeAnimation(List keyframes) {
    super(keyframes);
  }

  @Override
  public Object getValue(Keyframe keyframe, float keyframeProgress) {
    return interpolateValue(keyframe, keyframeProgress);
  }

  /**
   * Returns the integer between startValue and endValue at keyframeProgress, unless a value
   * callback supplies its own value.
   */
  public int interpolateValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    // Both ends are required, since the interpolation below needs two values.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    if (valueCallback != null) {
      Integer value = valueCallback.resolveValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress,
          getLinearProgress(), progress);
      // A null from the callback means no override, so the default interpolation is used.
      if (value != null)  {
        return value;
      }
    }

    // Progress is clamped to 0..1 so the result stays between the two keyframe values.
    return FileUtils.evaluate(
        MathHelper.clamp(keyframeProgress, 0f, 1f), keyframe.startValue, keyframe.endValue);
  }
}
