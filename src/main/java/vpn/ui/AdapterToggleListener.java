package vpn.ui;

import android.view.View;
import android.widget.ArrayAdapter;

import app.util.AppUtils;
import com.belnono.tunnel.activities.OpenVPNClient;

/**
 * Listener class for server toggle checkbox click events
 */
public class AdapterToggleListener implements View.OnClickListener {
    
    public final OpenVPNClient activity;
    public final ArrayAdapter serverAdapter;
    public final ArrayAdapter defaultAdapter;
    
    /**
     * Construct listener with activity reference and adapters
     */
    public AdapterToggleListener(OpenVPNClient activity, ArrayAdapter serverAdapter, ArrayAdapter defaultAdapter) {
        this.activity = activity;
        this.serverAdapter = serverAdapter;
        this.defaultAdapter = defaultAdapter;
    }

    @Override
    public void onClick(View v) {
        activity.setServerMode(activity.serverToggle.isChecked());
        if (activity.serverToggle.isChecked()) {
            activity.serverSpinner.setAdapter(serverAdapter);
            activity.serverSpinner.setSelection(activity.prefs.getInt(AppUtils.decryptString("", ""), 0));
        } else {
            activity.serverSpinner.setAdapter(defaultAdapter);
        }
    }
}
