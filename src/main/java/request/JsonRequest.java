/*
 * Adapts Volley's string response callback to RequestTask.ResultListener, so callers receive the
 * body as an Object, and sends failures to RequestErrorListener.
 */
package request;

import app.vpn.RequestErrorListener;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import task.RequestTask;

/**
 * A GET request whose body goes to a ResultListener
 */
public class JsonRequest extends StringRequest {
    public JsonRequest(String url, final RequestTask.ResultListener listener, RequestErrorListener errorListener) {
        // The listener is final so the anonymous class can capture it.
        super(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResult(response);
            }
        }, errorListener);
    }
}
