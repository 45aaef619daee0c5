package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * The first step of a segment's data path: reads the next bytes of the segment into the chain's
 * buffer and hands them on; at the end of the segment the buffer is left empty.
 */
public class SegmentSource implements TaskSink {
    public final InputStream input;

    public SegmentSource(InputStream input) {
        this.input = input;
    }

    @Override
    public void apply(@NonNull SinkChain chain) throws IOException {
        // read returns -1 at the end of the stream. The size is clamped to 0 so the buffer reads
        // as empty. A read of 0 or -1 stops the chain here.
        int n = input.read(chain.buffer.data);
        chain.buffer.size = Math.max(n, 0);
        if (n > 0 && chain.next != null) {
            chain.next.apply(chain);
        }
    }
}
