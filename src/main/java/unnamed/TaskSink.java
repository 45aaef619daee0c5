package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * One step of a download's data path. A step either works on a chain (and hands on through the
 * chain's next step) or writes a buffer; each kind overrides its one method, and the other comes
 * from it.
 */
public interface TaskSink {
    /**
     * An implementation must override apply or write; if it overrides neither, each default calls
     * the other until the stack overflows.
     */
    default void apply(@NonNull SinkChain chain) throws IOException {
        write(chain.buffer);
    }

    default void write(@NonNull DataBuffer buffer) throws IOException {
        SinkChain chain = new SinkChain();
        chain.buffer = buffer;
        apply(chain);
    }
}
