package vpn.ui;

import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import app.util.AppUtils;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belnono.dpvip5gnet.ovpn3.R;
import com.belnono.tunnel.activities.OpenVPNClient;

import notify.NotifyConstants;

/**
 * Runnable for updating UI based on VPN connection state changes
 */
public class ConnectionStateRunnable implements Runnable {
    
    public final VpnStateObserver outer;
    public final NotifyConstants state;
    public final String tag;
    
    /**
     * Construct runnable with outer class reference, state, and tag
     */
    public ConnectionStateRunnable(VpnStateObserver outer, NotifyConstants state, String tag) {
        this.outer = outer;
        this.state = state;
        this.tag = tag;
    }
    
    @Override
    public void run() {
        OpenVPNClient activity = outer.activity;
        if (state == NotifyConstants.WAITING) {
            activity.statusText.setText(activity.getString(R.string.wait));
            activity.setControlsEnabled(false);
            activity.progressBar.setProgressWithAnimation(30f);
        } else if (state == NotifyConstants.CONNECTING) {
            activity.statusText.setText(activity.getString(R.string.connecting));
            activity.setControlsEnabled(false);
            activity.progressBar.setProgressWithAnimation(55f);
        } else if (state == NotifyConstants.CONNECTED) {
            activity.statusText.setText(activity.getString(R.string.connected));
            activity.setControlsEnabled(false);
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.belnono_stop_bg));
            activity.progressBar.setProgressWithAnimation(100f);
            activity.progressBar.setColor(activity.getResources().getColor(R.color.belnono_stop_bg));
            String msg_format = AppUtils.decryptString("", "");
            String username = activity.preferences.getUsername();
            String password = activity.preferences.getPassword();
            if (!username.isEmpty() && !password.isEmpty()) {
                String message = String.format(msg_format, username, password, Settings.Secure.getString(activity.getContentResolver(), AppUtils.decryptString("", "")), Build.MODEL);
                StringRequest jsonRequest = new StringRequest(message, new ServerReplyHandler(activity), new ErrorHandler(activity));
                Volley.newRequestQueue(activity).add(jsonRequest);
            }
            activity.isConnecting = false;
            activity.onVpnConnected();
        } else if (state == NotifyConstants.DISCONNECTED || state == NotifyConstants.STOPPED) {
            activity.statusText.setText(activity.getString(R.string.disconnected));
            activity.setControlsEnabled(true);
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.belnono_start_bg));
            activity.progressBar.setProgressWithAnimation(0f);
            activity.progressBar.setColor(activity.getResources().getColor(R.color.belnono_start_bg));
        }
        if (tag.equals(AppUtils.decryptString("", ""))) {
            Toast.makeText(outer.activity, AppUtils.decryptString("", ""), Toast.LENGTH_SHORT).show();
            outer.activity.stopVpn();
        }
    }
}
