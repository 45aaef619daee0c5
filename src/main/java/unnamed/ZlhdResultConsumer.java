package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Takes the task server's tasks into the loader's zlhd list and counts the source as done.
 */
public class ZlhdResultConsumer implements Consumer<List<PartAdItem>> {
    public final AdLoadController controller;

    public ZlhdResultConsumer(AdLoadController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(List<PartAdItem> items) {
        // Appended; the zlhd list is not cleared here.
        controller.listZlhd.addAll(items);
        // Only an empty answer is reported as a source count of 0.
        if (items.isEmpty() && controller.listener != null) {
            controller.listener.onSourceCount("zlhd", 0);
        }
        // Counted whether the list is empty or not.
        AdLoadController.addCount(controller, 1);
        AdLoadController.finish(controller);
    }
}
