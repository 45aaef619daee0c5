package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Where a segment starts in the file and how much of it is written.
 */
public class SegmentProgress {
    public final long startOffset;
    /**
     * Atomic so that concurrent writers can add to the count without a lock. Current offset =
     * start + written, e.g. 1000 + 256 = 1256.
     */
    public final AtomicLong writtenBytes = new AtomicLong();

    public SegmentProgress(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getCurrentOffset() {
        return startOffset + writtenBytes.get();
    }
}
