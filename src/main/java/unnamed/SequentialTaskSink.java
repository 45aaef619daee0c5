/*
 * Runs two sinks in order over one chain.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public class SequentialTaskSink implements TaskSink {

    public final TaskSink first;
    public final TaskSink second;

    public SequentialTaskSink(TaskSink first, TaskSink second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void apply(@NonNull SinkChain chain) throws IOException {
        // Next is set before first runs, so second is already in place as the chain's next step
        // while first runs.
        chain.next = this.second;
        this.first.apply(chain);
    }
}
