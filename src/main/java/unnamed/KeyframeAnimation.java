package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

/**
 * A value animated over Lottie keyframes (K) that gives values of type A for a progress of 0..1;
 * the library's own base class cannot be extended outside its package.
 */
public abstract class KeyframeAnimation<K, A> {
    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    public final List<? extends Keyframe<K>> keyframes;
    public float progress = 0f;

    public KeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /** The keyframe the progress is in; null when there are none. */
    @Nullable
    public Keyframe<K> getCurrentKeyframe() {
        // The first keyframe that contains the progress wins. When none does, the last one is
        // used, whichever side the progress lies on.
        for (Keyframe<K> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        return keyframes.isEmpty() ? null : keyframes.get(keyframes.size() - 1);
    }

    /** How far the progress is through the current keyframe, before its interpolator. */
    public float getLinearProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // A static keyframe and the no-keyframe case both report 0 and never reach the division.
        if (keyframe == null || keyframe.isStatic()) {
            return 0f;
        }
        // With start 0.2, end 0.6 and progress 0.3, this gives (0.3 - 0.2) / 0.4 = 0.25.
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Every listener is told after the field is set, so it can read the new value.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public A getValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        float linear = getLinearProgress();
        // Without an interpolator the linear progress is passed on unchanged. A null keyframe does
        // reach getKeyframeValue.
        return getKeyframeValue(keyframe, keyframe == null || keyframe.interpolator == null
                ? linear : keyframe.interpolator.getInterpolation(linear));
    }

    /**
     * keyframe may be null when there are no keyframes. keyframeProgress is the progress after the
     * interpolator.
     */
    public abstract A getKeyframeValue(Keyframe<K> keyframe, float keyframeProgress);
}
