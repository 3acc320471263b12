// Stand-in for Play services' completion listener queue: listeners told once when a task ends.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class CompletionListenerQueue<TResult> {

    /** Told once with the task that completed. */
    interface Listener<TResult> {
        void onComplete(Task<TResult> task);
    }

    private final Object lock = new Object();

    private Queue<Listener<TResult>> queue;

    private boolean flushing;

    public final void add(Listener<TResult> listener) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque<>();
            }
            this.queue.add(listener);
        }
    }

    /**
     * Drains the queue, telling each listener outside the lock. A call made while a drain runs
     * leaves the listeners to that drain.
     */
    public final void flush(Task<TResult> task) {
        synchronized (this.lock) {
            if (this.queue == null || this.flushing) {
                return;
            }
            this.flushing = true;
        }
        while (true) {
            Listener<TResult> listener;
            synchronized (this.lock) {
                listener = this.queue.poll();
                if (listener == null) {
                    this.flushing = false;
                    return;
                }
            }
            listener.onComplete(task);
        }
    }
}
