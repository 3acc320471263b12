/*
 * Holds one process-wide Volley queue: initialize creates it on the first call and ignores later
 * calls, and addToQueue tags a request and adds it, throwing IllegalStateException if initialize
 * has not run.
 */
package com.selnovia.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {

    private static RequestQueue requestQueue;

    public static void initialize(Context appContext) {
        if (requestQueue == null) {
            // Built from the application context, whatever kind of context is passed in.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
    }

    private static RequestQueue getRequestQueue() {
        if (requestQueue != null) {
            return requestQueue;
        } else {
            throw new IllegalStateException("Queue not instantiated.");
        }
    }

    public static void addToQueue(Request<?> request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}
