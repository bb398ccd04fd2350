package vpn.ui;

import android.widget.Toast;

import app.util.AppUtils;

import com.android.volley.Response;
import com.belnono.tunnel.activities.OpenVPNClient;
import org.json.JSONObject;

/**
 * Listener class for server response to handle JSON reply
 */
public class ServerReplyHandler implements Response.Listener<String> {
    
    public final OpenVPNClient activity;
    
    /**
     * Construct listener with activity reference
     */
    public ServerReplyHandler(OpenVPNClient activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString(AppUtils.decryptString("", "")).equals(AppUtils.decryptString("", ""))) {
                activity.stopVpn();
                Toast.makeText(activity, AppUtils.decryptString("", ""), Toast.LENGTH_SHORT).show();
            } else if (jsonObject.getString(AppUtils.decryptString("", "")).equals(AppUtils.decryptString("", ""))) {
                activity.stopVpn();
                Toast.makeText(activity, AppUtils.decryptString("", ""), Toast.LENGTH_SHORT).show();
            } else {
                activity.showToast(jsonObject.getString(AppUtils.decryptString("", "")));
            }
        } catch (Exception ignored) {
        }
    }
}
