package unnamed;

import android.content.Context;

/**
 * Creates the push notification channel off the main thread.
 */
public class CreateChannelTask implements Runnable {
    public final ChannelCreator creator;
    public final Context context;

    public CreateChannelTask(ChannelCreator creator, Context context) {
        this.creator = creator;
        this.context = context;
    }

    /**
     * The context is held until this runs, and the channel is made on whichever thread executes
     * the task.
     */
    @Override
    public void run() {
        creator.createChannel(context);
    }
}
