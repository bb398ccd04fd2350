/*
 * Reports device-wide byte deltas since the previous call; the baselines are read at class load
 * and move forward on each call.
 */
package stats;

import android.net.TrafficStats;

import java.util.ArrayList;
import java.util.List;

/**
 * The bytes sent and received on the device since the last snapshot
 */
public class TrafficSnapshot {
    public static long lastTx = TrafficStats.getTotalTxBytes();
    public static long lastRx = TrafficStats.getTotalRxBytes();

    public static synchronized List<Long> snapshot() {
        long tx = TrafficStats.getTotalTxBytes();
        long rx = TrafficStats.getTotalRxBytes();
        ArrayList<Long> speed = new ArrayList<>();
        // Example: totals of 1000 then 1500 give 500; the list always holds sent first and
        // received second.
        speed.add(tx - lastTx);
        speed.add(rx - lastRx);
        lastTx = tx;
        lastRx = rx;
        return speed;
    }
}
