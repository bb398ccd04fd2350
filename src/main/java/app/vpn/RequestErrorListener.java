/*
 * Turns a failed Volley request into a log line on the tunnel's service, reached through the
 * TunnelThread it holds.
 */
package app.vpn;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The error listener of the report request: logs the error through the service
 */
public class RequestErrorListener implements Response.ErrorListener {
    public final TunnelThread tunnel;

    public RequestErrorListener(TunnelThread tunnel) {
        this.tunnel = tunnel;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String.valueOf turns a null message into the text "null", so logMessage never receives
        // null.
        tunnel.service.logMessage(String.valueOf(error.getMessage()));
    }
}
