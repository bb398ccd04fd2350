/*
 * Notifier calls this on whatever thread called show, so the level and tag are wrapped in a
 * ConnectionStateRunnable and queued with runOnUiThread, which runs it at once when already on the
 * UI thread.
 */
package vpn.ui;

import com.belnono.tunnel.activities.OpenVPNClient;

import notify.Notifier;
import notify.NotifyConstants;

/**
 * Listener class that hands each connection level to the screen on its UI thread
 */
public class VpnStateObserver implements Notifier.Listener {

    public final OpenVPNClient activity;

    public VpnStateObserver(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(NotifyConstants level, String tag) {
        activity.runOnUiThread(new ConnectionStateRunnable(this, level, tag));
    }
}
