/*
 * FutureTask carrying an int priority that compares in descending order. A priority queue using
 * natural ordering therefore takes higher priorities first.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<V> extends FutureTask<V>
        implements Comparable {
    public int priority;

    public PriorityFutureTask(Runnable runnable, V result, int priority, int priority1) {
        super(runnable, result);
        // A priority of -1 stands for the default and becomes 5.
        this.priority = priority == -1 ? 5 : priority;
    }

    public PriorityFutureTask(Callable<V> callable, int priority, int priority1) {
        super(callable);
        this.priority = priority == -1 ? 5 : priority;
    }

    /**
     * 大于返回-1，等于返回0，小于返回1
     */
    @Override
    public int compareTo(Object other) {
        PriorityFutureTask o = (PriorityFutureTask) other;
        // Example: priorities 8 and 3 give -1 for 8.compareTo(3), so 8 sorts ahead.
        return this.priority < o.priority ? 1 : (this.priority > o.priority ? -1 : 0);
    }
}
