/*
 * Contract that builds a Lottie Content for a drawable and one of its layers, or returns null.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

import androidx.annotation.Nullable;

public interface ElementFactory {
  @Nullable
  Content create(LottieDrawable drawable, BaseLayer layer);
}
