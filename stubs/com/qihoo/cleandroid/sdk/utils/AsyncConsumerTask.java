// Stand-in for the 360 cleaning engine's AsyncConsumerTask: a queue consumed by one worker thread (unnamed.ConsumerThread).
package com.qihoo.cleandroid.sdk.utils;

import java.util.LinkedList;

import unnamed.ConsumerThread;

/**
 * A product queue (b) drained by a ConsumerThread (a) that hands each product to the callback (d)
 * and ends once the queue stays empty for c milliseconds.
 */
public class AsyncConsumerTask {
    public Thread a;
    public final LinkedList<Object> b = new LinkedList<>();
    public long c;
    public ConsumerCallback d;

    public AsyncConsumerTask(long timeout, ConsumerCallback callback) {
        c = timeout;
        d = callback;
    }

    /** Queues a product and wakes the worker, starting one when none is running. */
    public void addProduct(Object product) {
        synchronized (b) {
            b.offer(product);
            b.notifyAll();
            if (a == null) {
                a = new ConsumerThread(this, "AsyncConsumerTask");
                a.start();
            }
        }
    }

    public interface ConsumerCallback {
        void consumeProduct(Object product);
    }
}
