package vpn.ui;

import app.util.AppUtils;
import com.belnono.tunnel.activities.OpenVPNClient;

import s0.o_2;
import s0.r;

/**
 * Listener class for handling network errors
 */
public class ErrorHandler implements o_2.a_2 {
    
    public final OpenVPNClient activity;
    
    /**
     * Construct listener with activity reference
     */
    public ErrorHandler(OpenVPNClient activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(r error) {
        // The error is read but not shown to the user
        AppUtils.decryptString("", "");
        error.getMessage();
    }
}
