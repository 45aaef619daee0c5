package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OrderingRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void filesSortNewestFirstOrOldestFirst() throws Exception {
        File old = folder.newFile("old");
        File mid = folder.newFile("mid");
        File young = folder.newFile("young");
        // The gaps are wider than an int can hold (9e9 − 5e9 = 4e9 ms). A comparator that casts
        // the difference to int would flip its sign and fail this test.
        old.setLastModified(1_000_000L);
        mid.setLastModified(5_000_000_000L);
        young.setLastModified(9_000_000_000L);

        List<File> files = new ArrayList<>(Arrays.asList(mid, old, young));
        files.sort(new FileLastModifiedComparator());
        // FileLastModifiedComparator puts the newest file first.
        assertEquals(Arrays.asList(young, mid, old), files);

        // The list is already newest-first, so this passes only if LastModifiedComparator, given
        // null, really reverses to oldest-first.
        files.sort(new LastModifiedComparator(null));
        assertEquals(Arrays.asList(old, mid, young), files);
    }

    @Test
    public void higherPriorityTaskComesFirstAndMinusOneMeansFive() {
        // Tasks go in out of priority order, so the queue alone decides the result. A priority of
        // -1 is taken as 5, which sits between 3 and 8.
        PriorityFutureTask<Void> low = new PriorityFutureTask<>(() -> null, 3, 0);
        PriorityFutureTask<Void> normal = new PriorityFutureTask<>(() -> null, -1, 0);
        PriorityFutureTask<Void> high = new PriorityFutureTask<>(() -> null, 8, 0);
        assertEquals(5, normal.priority);

        PriorityBlockingQueue<PriorityFutureTask<Void>> queue = new PriorityBlockingQueue<>();
        queue.add(low);
        queue.add(high);
        queue.add(normal);
        assertSame(high, queue.poll());
        assertSame(normal, queue.poll());
        assertSame(low, queue.poll());
    }

    @Test
    public void hexIsLowerCaseTwoDigitsPerByte() {
        // Covers a leading zero (0x0A gives "0a") and negative bytes (0xFF, 0x80), which must give
        // two digits each with no sign extension.
        assertEquals("0aff7f80", HexUtils.toHexString(new byte[] {0x0A, (byte) 0xFF, 0x7F, (byte) 0x80}));
    }
}
