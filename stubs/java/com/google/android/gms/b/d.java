// Stand-in for Play services' completion listener queue: listeners told once when a task ends.
package com.google.android.gms.b;

import java.util.ArrayDeque;
import java.util.Queue;

final class d<TResult> {

    /** Told once with the task that completed. */
    interface Listener<TResult> {
        void a(a_2<TResult> task);
    }

    private final Object a = new Object();

    private Queue<Listener<TResult>> b;

    private boolean c;

    public final void a(Listener<TResult> listener) {
        synchronized (this.a) {
            if (this.b == null) {
                this.b = new ArrayDeque<>();
            }
            this.b.add(listener);
        }
    }

    /**
     * Drains the queue, telling each listener outside the lock. A call made while a drain runs
     * leaves the listeners to that drain.
     */
    public final void a(a_2<TResult> task) {
        synchronized (this.a) {
            if (this.b == null || this.c) {
                return;
            }
            this.c = true;
        }
        while (true) {
            Listener<TResult> listener;
            synchronized (this.a) {
                listener = this.b.poll();
                if (listener == null) {
                    this.c = false;
                    return;
                }
            }
            listener.a(task);
        }
    }
}
