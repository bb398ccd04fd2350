package request;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * The app's request queue
 */
public class RequestQueue {
    public final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public static RequestQueue getInstance(Context context) {
        return new RequestQueue(Volley.newRequestQueue(context));
    }

    public void add(StringRequest request) {
        queue.add(request);
    }
}
