package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

/**
 * Shape类型中的fill
 */
public class ShapeFill implements ElementFactory {
  public final boolean fillEnabled;
  public final Path.FillType fillType;

  @Nullable
  public final IntegerKeyframeList color;
  @Nullable
  public final OpacityValue opacity;

  public final String name;
  public final boolean hidden;

  public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType,
                   @Nullable IntegerKeyframeList color, @Nullable OpacityValue opacity, boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  /**
   * Each call returns a new fill drawer bound to this shape and layer.
   */
  @Override public DrawContent create(AnimDrawable drawable, Layer layer) {
    return new FillDrawContent(drawable, layer, this);
  }

  @Override
  public String toString() {
    // The text after "color=" is empty; the color value is not printed.
    return "ShapeFill{" + "color=" + ", fillEnabled=" + fillEnabled + '}';
  }
}
