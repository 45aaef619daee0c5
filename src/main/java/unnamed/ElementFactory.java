package unnamed;

import androidx.annotation.Nullable;

public interface ElementFactory {
  /**
   * May return null when no drawing content applies to the layer.
   */
  @Nullable
  DrawingContent create(Composition composition, LayerModel layer);
}
