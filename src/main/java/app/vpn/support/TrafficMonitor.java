/*
 * Keeps one lazily created TrafficMonitor per process, whose TrafficStats accumulates upload and
 * download byte counts under its own lock.
 */
package app.vpn.support;

import app.util.AppUtils;

/**
 * Holds the traffic counted for the running connection
 */
public class TrafficMonitor {
    public static TrafficMonitor instance;
    public final TrafficStats stats = new TrafficStats();

    /**
     * Synchronized, so two threads making the first call still share a single instance.
     */
    public static synchronized TrafficMonitor getInstance() {
        if (instance == null) {
            instance = new TrafficMonitor();
        }
        return instance;
    }

    public static class TrafficStats {
        public long upBytes;
        public long downBytes;

        /**
         * Adding under the lock keeps concurrent += updates from losing counts.
         */
        public synchronized void addUpBytes(long bytes) {
            upBytes += bytes;
        }

        public synchronized void addDownBytes(long bytes) {
            downBytes += bytes;
        }

        public String formatBytes(long bytes, boolean perSecond) {
            return AppUtils.formatFileSize(bytes);
        }
    }
}
