/*
 * Builds one point value from two separate float keyframe animations, one for x and one for y.
 * setProgress moves both to the same progress, caches their values in startPoint and notifies the
 * listeners. computePoint then builds the point. It takes a coordinate from that axis's value
 * callback when the callback is set and its animation has a current keyframe, and from startPoint
 * otherwise. The base class gets no keyframes of its own.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public class PointFSplitAnimation extends KeyframeAnimation<PointF, PointF> {

    @Nullable
    public LottieValueCallback<Float> xAnimatable;
    @Nullable
    public LottieValueCallback<Float> yAnimatable;
    public final KeyframeAnimation<Float, Float> xKeyframeAnimation;
    public final KeyframeAnimation<Float, Float> yKeyframeAnimation;
    public final PointF startPoint = new PointF();
    public final PointF currentPoint = new PointF();

    public PointFSplitAnimation(KeyframeAnimation<Float, Float> xKeyframeAnimation, KeyframeAnimation<Float, Float> yKeyframeAnimation) {
        super(Collections.emptyList());
        this.xKeyframeAnimation = xKeyframeAnimation;
        this.yKeyframeAnimation = yKeyframeAnimation;
        // Both float animations must be assigned before this call because setProgress reads them.
        // The call applies the progress value already held by the base class.
        this.setProgress(progress);
    }

    /**
     * Returns the same currentPoint object on every call, so a caller that keeps the point must
     * copy it before the next call. Example: with only yAnimatable set, the result is
     * (startPoint.x, the callback's y).
     */
    public PointF computePoint(float x) {
        Float newX = null;
        float linearKeyframeProgress;
        Float endValue;
        Float newY = null;
        if (this.xAnimatable != null) {
            Keyframe<Float> keyframe = this.xKeyframeAnimation.getCurrentKeyframe();
            if (keyframe != null) {
                linearKeyframeProgress = this.xKeyframeAnimation.getLinearProgress();
                endValue = keyframe.endFrame;
                LottieValueCallback<Float> animatable = this.xAnimatable;
                // A keyframe with no end frame passes its start frame as the end frame.
                newX = animatable.getValueInternal(keyframe.startFrame, endValue == null ? keyframe.startFrame : endValue.floatValue(), keyframe.startValue, keyframe.endValue, x, x, linearKeyframeProgress);
            }
        }

        if (this.yAnimatable != null) {
            Keyframe<Float> keyframe = this.yKeyframeAnimation.getCurrentKeyframe();
            if (keyframe != null) {
                linearKeyframeProgress = this.yKeyframeAnimation.getLinearProgress();
                endValue = keyframe.endFrame;
                LottieValueCallback<Float> animatable = this.yAnimatable;
                newY = animatable.getValueInternal(keyframe.startFrame, endValue == null ? keyframe.startFrame : endValue.floatValue(), keyframe.startValue, keyframe.endValue, x, x, linearKeyframeProgress);
            }
        }

        if (newX == null) {
            this.currentPoint.set(this.startPoint.x, 0.0F);
        } else {
            this.currentPoint.set(newX, 0.0F);
        }

        if (newY == null) {
            this.currentPoint.set(this.currentPoint.x, this.startPoint.y);
        } else {
            this.currentPoint.set(this.currentPoint.x, newY);
        }

        return this.currentPoint;
    }

    @Override
    public PointF getValue() {
        return this.computePoint(0.0F);
    }

    @Override
    public PointF getKeyframeValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        // The keyframe argument is not used; only the progress reaches computePoint.
        return this.computePoint(keyframeProgress);
    }

    @Override
    public void setProgress(float progress) {
        this.xKeyframeAnimation.setProgress(progress);
        this.yKeyframeAnimation.setProgress(progress);
        // startPoint holds the plain animated values that computePoint falls back to when a
        // callback is missing.
        this.startPoint.set(this.xKeyframeAnimation.getValue(), this.yKeyframeAnimation.getValue());

        for (int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onValueChanged();
        }

    }
}
