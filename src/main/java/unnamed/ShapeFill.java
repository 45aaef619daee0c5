/*
 * Parsed model of a Lottie shape fill whose color is kept as integer keyframes. toContent converts
 * it to the library's own ShapeFill and wraps that in a FillContent for drawing.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.FillContent;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Shape类型中的fill
 */
public class ShapeFill implements ContentModel {
  public final boolean fillEnabled;
  public final Path.FillType fillType;

  @Nullable
  public final IntegerKeyframeList color;
  @Nullable
  public final AnimatableIntegerValue opacity;

  public final String name;
  public final boolean hidden;

  public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType,
                   @Nullable IntegerKeyframeList color, @Nullable AnimatableIntegerValue opacity, boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  /**
   * The color keyframes are reused unchanged as an AnimatableColorValue, so each integer is read
   * as a packed color. A null color stays null, while opacity, fill type and flags pass through as
   * given.
   */
  @Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new FillContent(drawable, layer, new com.airbnb.lottie.model.content.ShapeFill(name, fillEnabled, fillType,
        color == null ? null : new AnimatableColorValue(color.getKeyframes()), opacity, hidden));
  }

  @Override
  public String toString() {
    return "ShapeFill{" + "color=" + ", fillEnabled=" + fillEnabled + '}';
  }
}
