/*
 * Lottie content model for a named group of child shape models that can be hidden. toContent
 * copies the same fields into the library's own ShapeGroup and builds a ContentGroup from it for
 * the given drawable and layer.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Arrays;
import java.util.List;

/**
 * This represents a group shape container.
 */
public class ShapeGroup implements ContentModel {
  public final String name;
  public final List<ContentModel> shapes;
  public final boolean hidden;

  public ShapeGroup(String name, List<ContentModel> shapes, boolean hidden) {
    this.name = name;
    this.shapes = shapes;
    this.hidden = hidden;
  }

  @Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new ContentGroup(drawable, layer, new com.airbnb.lottie.model.content.ShapeGroup(name, shapes, hidden));
  }

  /**
   * The text lists the name and child shapes but leaves out the hidden flag.
   */
  @Override public String toString() {
    return "ShapeGroup{" +
        "name='" + name + '\'' +
        " Shapes: " + Arrays.toString(shapes.toArray()) +
        '}';
  }
}
