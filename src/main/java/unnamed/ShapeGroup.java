package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * This represents a group shape container.
 */
public class ShapeGroup implements ElementFactory {
  public final String name;
  public final List<ElementFactory> shapes;
  public final boolean hidden;

  public ShapeGroup(String name, List<ElementFactory> shapes, boolean hidden) {
    this.name = name;
    this.shapes = shapes;
    this.hidden = hidden;
  }

  /**
   * Builds a group content element that wraps this definition and its child shape list.
   */
  @Override public ContentElement create(AnimatedDrawable drawable, LayerBase layer) {
    return new ContentElementGroup(drawable, layer, this);
  }

  /**
   * The hidden flag is left out of this output. The shapes list must not be null.
   */
  @Override public String toString() {
    return "ShapeGroup{" +
        "name='" + name + '\'' +
        " Shapes: " + Arrays.toString(shapes.toArray()) +
        '}';
  }
}
