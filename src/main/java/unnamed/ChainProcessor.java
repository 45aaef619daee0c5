/*
 * Contract for a step that walks Lottie contents through a ListIterator.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

public interface ChainProcessor {
  void process(ListIterator<Content> contents);
}
