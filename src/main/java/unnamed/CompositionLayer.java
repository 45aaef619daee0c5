/*
 * Lottie precomposition layer that builds child layers from its layer models and drives them as a
 * group. The constructor walks the models from last to first and creates one layer per known type.
 * It pairs each matted layer with the model just before it as its matte, then links parents by id.
 * Drawing, bounds, key-path lookup and outline settings are forwarded to the children in layers.
 * setProgress turns the parent progress into a local one, using time remapping, start progress and
 * time stretch, before passing it down.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.model.layer.OpenLayer;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成图层，包含其他图层
 */
public class CompositionLayer extends OpenLayer {

    /**
     * Child layers in model order, excluding layers used only as mattes. They are drawn from last
     * to first, so the earliest model ends up on top.
     */
    public final List<BaseLayer> layers = new ArrayList<>();
    /**
     * Scratch rect that getBounds reuses for each child.
     */
    public final RectF tempBounds = new RectF();

    /**
     * Precomp area in canvas coordinates, recomputed on every draw.
     */
    public final RectF clipBounds = new RectF();
    public Paint layerPaint = new Paint(); // 图层画笔

    @Nullable
    public BaseKeyframeAnimation<Float, Float> timeRemapAnimation;

    public CompositionLayer(LottieDrawable drawable, Layer layerModel, List<Layer> layerModels,
            LottieComposition composition) {
        super(drawable, layerModel);

        // 时间重映射动画
        AnimatableFloatValue timeRemapping = getTimeRemapping(layerModel);
        if (timeRemapping != null) {
            timeRemapAnimation = timeRemapping.createAnimation();
            addAnimation(timeRemapAnimation);
            // 添加进度更新的回调
            timeRemapAnimation.addUpdateListener(this);
        }else {
            timeRemapAnimation = null;
        }

        // 缓存图层，key 图层 id 图层
        LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.getLayers().size());
        BaseLayer mattedLayer = null;
        // 逆序遍历图层模型 layerModels 创建对应的图层并添加到 layerMap 中
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            // 获取图层模型
            Layer lm = layerModels.get(i);
            // 根据图层类型实例化对应的图层对象
            BaseLayer layer;
            // Unknown types are logged once through LottieLog and skipped, so they get neither a
            // map entry nor a place in layers.
            switch (lm.getLayerType().ordinal()) {
                case 0:
                    layer = new CompositionLayer(drawable, lm, composition.getPrecomps(getRefId(lm)), composition);
                    break;
                case 1:
                    layer = newSolidLayer(drawable, lm);
                    break;
                case 2:
                    layer = newImageLayer(drawable, lm);
                    break;
                case 3:
                    layer = newNullLayer(drawable, lm);
                    break;
                case 4:
                    layer = new ContainerLayer(drawable, lm);
                    break;
                case 5:
                    layer = newTextLayer(drawable, lm);
                    break;
                default:
                    LottieLog.warn("Unknown layer type " + lm.getLayerType());
                    layer = null;
                    break;
            }
            if (layer == null) {
                continue;
            }
            // 缓存图层，图层的 id 和对应的图层
            layerMap.put(getLayerModel(layer).getId(), layer);

            // The layer met right after a matted one, which is the preceding model, becomes its
            // matte and is not added to layers. For models [A, B] where B's matte ordinal is 1, B
            // is added first and A becomes B's matte.
            if (mattedLayer != null) {
                // 设置遮罩图层
                setMatteLayer(mattedLayer, layer);
                mattedLayer = null;
            } else {
                // 表示当前的图层是子图层
                layers.add(0, layer);
                switch (getMatteType(lm).ordinal()) {
                    case 1:
                    case 2:
                        // 需要提供给下一个遍历的图层使用
                        mattedLayer = layer;
                        break;
                    default:
                        break;
                }
            }
        }

        // 设置父级图层
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer layer = layerMap.get(layerMap.keyAt(i));
            if (layer != null) {
                // 以父级图层 id 查找父级图层
                BaseLayer parentLayer = layerMap.get(getParentId(getLayerModel(layer)));
                if (parentLayer != null) {
                    // 设置父级图层
                    setParentLayer(layer, parentLayer);
                }
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // 逆向遍历图层
        for (int i = layers.size() - 1; i >= 0; i--) {
            // 初始化临时边界
            tempBounds.set(0, 0, 0, 0);
            // 获取每个图层的边界
            layers.get(i).getBounds(tempBounds, this.boundsMatrix, true);
            // 不断扩大外界矩形 outBounds
            outBounds.union(tempBounds);
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        L.beginSection("CompositionLayer#draw");
        // 设置裁剪矩形的区域
        clipBounds.set(0, 0, getPreCompWidth(layerModel), getPreCompHeight(layerModel));
        // 根据图层矩阵转换裁剪矩形
        parentMatrix.mapRect(clipBounds);

        // 是否创建离屏缓冲区
        // layers.size() > 1 图层模型列表至少有两个
        // parentAlpha != 255 图层不是完全不透明的
        boolean clearMask = lottieDrawable.isApplyingOpacityToLayersEnabled() && layers.size() > 1 && parentAlpha != 255;
        // Example: with alpha 128 and three children, the saved layer carries 128 and each child
        // draws at 255, so overlapping children are not faded twice.
        if (clearMask) {
            // 创建一个透明度为 alpha 的离屏缓冲区，用于后续图层绘制操作
            // 通过 saveLayer 方法，后续的绘制操作将被限制在这个离屏缓冲区内，直到调用 restore 方法将其合并回主画布
            layerPaint.setAlpha(parentAlpha);
            Utils.saveLayerCompat(canvas, clipBounds, layerPaint, Canvas.ALL_SAVE_FLAG);
        } else {
            // A plain save keeps the single restore below balanced in either branch.
            canvas.save();
        }

        if (clearMask) {
            // 离屏缓冲区已经应用了透明效果，子图层直接绘制即可
            parentAlpha = 255;
        }

        // 倒序遍历 layers 依次调用 draw 完成合成图层的绘制
        for (int i = layers.size() - 1; i >= 0; i--) {
            // 判断当前图层的绘制区域是否与 clipBounds 相交，这里会在 canvas 中设置一个裁剪矩形，设置完成之后，只有与这个矩形重叠的部分才会被显示
            // 如果不相交，就没必要发送绘制操作了
            boolean nonEmptyClip = clipBounds.isEmpty() ? true : canvas.clipRect(clipBounds);
            if (nonEmptyClip) {
                // 实现图层的绘制
                layers.get(i).draw(canvas, parentMatrix, parentAlpha);
            }
        }

        // 释放现场
        canvas.restore();
        L.endSection("CompositionLayer#draw");
    }

    @Override
    public void setOutlineMasksAndMattes(boolean contentsVisible) {
        super.setOutlineMasksAndMattes(contentsVisible);
        // 遍历所有图层，调用每个图层的 setContentsVisible
        for (BaseLayer layer : layers) {
            setOutlineMasksAndMattes(layer, contentsVisible);
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.TIME_REMAP) { // 时间重映射
            if (callback == null) {
                // A null callback clears the callback on the current animation instead of removing
                // the animation.
                BaseKeyframeAnimation<Float, Float> animation = timeRemapAnimation;
                if (animation != null) {
                    animation.setValueCallback(null);
                }
            } else {
                // A non-null callback replaces any keyframe remap with an animation that takes its
                // value from the callback.
                timeRemapAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback, null);
                timeRemapAnimation.addUpdateListener(this);
                addAnimation(timeRemapAnimation);
            }
        }
    }

    @Override
    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        super.setProgress(progress);
        float layerProgress;
        // 有时间重映射动画
        if (timeRemapAnimation != null) {
            // The divisor is the drawable composition's duration in frames plus 0.01.
            float frameRate = lottieDrawable.getComposition().getDurationFrames() + 0.01f;
            // 获取开始时间
            float startTime = getComposition(layerModel).getStartFrame();
            // 获取关键帧动画的进度
            layerProgress = timeRemapAnimation.getValue();
            // Example: remap value 2, frame rate 30, start frame 0 and a duration of 120 frames
            // give 60 / 120.01, about 0.49996.
            layerProgress = layerProgress * getComposition(layerModel).getFrameRate() - startTime;
            layerProgress = layerProgress / frameRate;
        } else {
            layerProgress = progress;
        }

        // 无时间重映射动画
        if (timeRemapAnimation == null) {
            // 减去图层的起始进度
            layerProgress = layerProgress - getStartProgress(layerModel);
        }

        // 时间拉伸
        if (getTimeStretch(layerModel) != 0f) {
            // A stretch of 2 halves the progress, so 0.4 becomes 0.2. A stretch of 0 skips the
            // division.
            layerProgress = layerProgress / getTimeStretch(layerModel);
        }
        // 遍历图层，设置每个图层的进度，会调用到嵌套图层
        for (int i = layers.size() - 1; i >= 0; i--) {
            setProgress(layers.get(i), layerProgress);
        }
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath) {
        // Children are searched in list order, and every match is appended to accumulator.
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }
}
