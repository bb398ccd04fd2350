package vpn.ui;

import app.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnono.tunnel.activities.OpenVPNClient;

/**
 * Listener class for handling network errors
 */
public class ErrorHandler implements Response.ErrorListener {
    
    public final OpenVPNClient activity;
    
    /**
     * Construct listener with activity reference
     */
    public ErrorHandler(OpenVPNClient activity) {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is read but not shown to the user
        AppUtils.decryptString("", "");
        error.getMessage();
    }
}
