package vpn.ui;

import android.os.SystemClock;
import android.widget.TextView;

import app.util.AppUtils;
import app.vpn.support.TrafficMonitor;
import com.belnono.tunnel.activities.OpenVPNClient;
import com.belnono.tunnel.service.UDPService;
import com.belnono.tunnel.service.VPNService;

import java.util.TimerTask;

import notify.Notifier;

/**
 * Timer task for updating UI elements with connection time and network statistics
 */
public class ConnectionTimerTask extends TimerTask {
    
    public final OpenVPNClient activity;
    public final TrafficMonitor.TrafficStats stats;
    
    /**
     * Construct timer task with activity and traffic stats
     */
    public ConnectionTimerTask(OpenVPNClient activity, TrafficMonitor.TrafficStats stats) {
        this.activity = activity;
        this.stats = stats;
    }
    
    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (Notifier.isConnected()) {
                     // Connected
                    boolean is_udp = activity.preferences.isUdp();
                    int uptime = is_udp ? (int) (SystemClock.elapsedRealtime() - UDPService.lastStartTime) / 1000 : (int) (SystemClock.elapsedRealtime() - VPNService.startTime) / 1000;
                    int seconds = uptime % 60;
                    uptime /= 60;
                    int minutes = uptime % 60;
                    int hours   = uptime / 60;
                    activity.durationText.setText(String.format(AppUtils.decryptString("", ""), hours, minutes, seconds));
                    if (is_udp) { // Traffic counters are shown only for UDP connections
                        long upBytes;
                        synchronized (stats) {
                            upBytes = stats.upBytes;
                        }
                        activity.uploadText.setText(stats.formatBytes(upBytes, false));
                        long downBytes;
                        synchronized (stats) {
                            downBytes = stats.downBytes;
                        }
                        activity.downloadText.setText(stats.formatBytes(downBytes, false));
                    }
                }
            }
        });
    }
}
