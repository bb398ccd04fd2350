package vpn.ui;

import android.view.View;
import android.widget.AdapterView;

import app.util.AppUtils;
import app.vpn.support.PreferenceStore;
import com.belnono.tunnel.activities.OpenVPNClient;

/**
 * Listener class for server spinner item selection
 */
public class ServerSelectListener implements AdapterView.OnItemSelectedListener {
    
    public final OpenVPNClient activity;
    
    /**
     * Construct listener with activity reference
     */
    public ServerSelectListener(OpenVPNClient activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            String selectedServer = activity.serverList.get(position)[0];
            PreferenceStore.editor.putInt(AppUtils.decryptString("", ""), position).apply();
            PreferenceStore.editor.putString(AppUtils.decryptString("", ""), selectedServer).apply();
        } catch (Exception ignored) {
        }
        activity.extraOptionsView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
