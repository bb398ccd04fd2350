package request;

import android.content.Context;

import t0.h_2;
import t0.i_2;

/**
 * The app's request queue
 */
public class RequestQueue {
    public final i_2 queue;

    public RequestQueue(i_2 queue) {
        this.queue = queue;
    }

    public static RequestQueue getInstance(Context context) {
        return new RequestQueue(i_2.a(context));
    }

    public void add(h_2 request) {
        queue.a(request);
    }
}
