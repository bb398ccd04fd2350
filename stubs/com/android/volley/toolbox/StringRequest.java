// Stand-in for Volley's string GET request.
package com.android.volley.toolbox;

import com.android.volley.Response;

/**
 * Not a Request subclass and always a GET, unlike Volley's, which also takes a method.
 */
public class StringRequest {
    public final String url;
    public final Response.Listener<String> listener;
    public final Response.ErrorListener errorListener;

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
