/*
 * Integer keyframe animation for Lottie. getValue forwards to interpolateValue, which lets a value
 * callback override the result and otherwise interpolates linearly between the keyframe's start
 * and end values.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeAnimation extends com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation {
  public IntegerKeyframeAnimation(List keyframes) {
    super(keyframes);
  }

  public Object getValue(Keyframe keyframe, float keyframeProgress) {
    return interpolateValue(keyframe, keyframeProgress);
  }

  public int interpolateValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    // The callback receives both the eased and the linear progress; a null return falls through to
    // interpolation.
    if (valueCallback != null) {
      Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress,
          getLinearProgress(), progress);
      if (value != null)  {
        return value;
      }
    }

    // Progress is clamped first. With start 0 and end 100, a progress of 0.25 gives 25 and an
    // overshoot of 1.3 gives 100.
    return MiscUtils.lerp(keyframe.startValue, keyframe.endValue,
        MiscUtils.clamp(keyframeProgress, 0f, 1f));
  }

  /**
   * How far the progress is through the current keyframe, before its interpolator; the library's
   * own version of this is package-private.
   */
  public float getLinearProgress() {
    // Example: a keyframe spanning progress 0.2 to 0.6, at progress 0.3, gives 0.1 / 0.4 = 0.25. A
    // static keyframe returns 0.
    Keyframe<Integer> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }
    return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
  }
}
