package vpn.ui;

import android.widget.Toast;

import app.util.AppUtils;
import com.belnono.tunnel.activities.OpenVPNClient;
import org.json.JSONObject;
import s0.o_2;

/**
 * Listener class for server response to handle JSON reply
 */
public class ServerReplyHandler implements o_2.b_2 {
    
    public final OpenVPNClient activity;
    
    /**
     * Construct listener with activity reference
     */
    public ServerReplyHandler(OpenVPNClient activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(Object obj) {
        String msgresp = (String) obj;
        
        try {
            JSONObject jsonObject = new JSONObject(msgresp);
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
