/*
 * Every call builds and starts a new Volley queue from the context; no queue is kept or shared
 * between calls.
 */
package request;

import android.content.Context;

import com.android.volley.toolbox.Volley;

/**
 * The app's request queue: Volley's
 */
public class RequestQueue {
    public static com.android.volley.RequestQueue getInstance(Context context) {
        return Volley.newRequestQueue(context);
    }
}
