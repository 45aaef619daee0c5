package unnamed;

import io.reactivex.functions.Consumer;

/**
 * The task server's tasks could not be loaded: reported, and the source counts as done.
 */
public class ZlhdErrorConsumer implements Consumer<Throwable> {
    public final AdLoadController controller;

    public ZlhdErrorConsumer(AdLoadController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable throwable) {
        // The error's message may be null and is logged as such.
        Logger.log("lucky_money", "zlhd load failed: " + throwable.getMessage());
        if (controller.listener != null) {
            // The listener is optional.
            controller.listener.onError("zlhd");
        }
        // A failure is counted like a result, so this source still counts as done.
        AdLoadController.addCount(controller, 1);
        AdLoadController.finish(controller);
    }
}
