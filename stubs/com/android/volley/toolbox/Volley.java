// Stand-in for Volley's entry point: every call hands out one shared request queue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
    public static RequestQueue queue;

    /**
     * Returns one shared queue and ignores context; Volley builds a new queue on each call.
     */
    public static synchronized RequestQueue newRequestQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueue();
        }
        return queue;
    }
}
