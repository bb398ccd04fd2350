package vpn.ui;

import android.view.View;
import android.widget.RadioGroup;

import app.util.AppUtils;
import com.belnono.dpvip5gnet.ovpn3.R;
import com.belnono.tunnel.activities.OpenVPNClient;

/**
 * Listener class for protocol selection changes to handle protocol switching
 */
public class ProtocolChangeListener implements RadioGroup.OnCheckedChangeListener {
    
    public final OpenVPNClient activity;
    
    /**
     * Construct listener with activity reference
     */
    public ProtocolChangeListener(OpenVPNClient activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = group.findViewById(checkedId);
        int checkedRadioButtonIndex = group.indexOfChild(radioButton);
        activity.prefsEditor.putInt(AppUtils.decryptString("", ""), checkedRadioButtonIndex).apply();
        if (checkedId == R.id.ssl_websocket_btn) {
            activity.sslWebsocketView.setVisibility(View.VISIBLE);
        } else {
            activity.sslWebsocketView.setVisibility(View.GONE);
        }
    }
}
