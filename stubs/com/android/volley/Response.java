// Stand-in for Volley's Response (Volley comes as an AAR, which Maven puts on no class path): its listeners.
package com.android.volley;

public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
