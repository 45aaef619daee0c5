package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void tasksPostedBeforeTheThreadStartsRunInOrderOnceItIsReady() throws Exception {
        DelayedHandler queue = new DelayedHandler("test_queue");
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        // The thread has not started, so these posts wait in pendingTasks instead of running.
        queue.postDelayed(() -> { ran.add("first"); done.countDown(); }, 0);
        queue.postDelayed(() -> { ran.add("second"); done.countDown(); }, 0);
        assertEquals(2, queue.pendingTasks.size());

        // Starting the thread hands over the pending tasks. A post made after that may run before
        // them.
        queue.thread.start();
        queue.postDelayed(() -> { ran.add("third"); done.countDown(); }, 0);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(3, ran.size());
        // The queued tasks keep their order; a task posted once the thread is ready may come
        // between them.
        assertTrue(ran.indexOf("first") < ran.indexOf("second"));
        assertTrue(queue.pendingTasks.isEmpty());
        // Quit the looper so the thread does not outlive the test.
        queue.thread.quit();
    }
}
