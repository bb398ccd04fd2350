/*
 * Runs a foreground VpnService that, on each start command, posts an ongoing notification, starts
 * a once-a-second notification updater and a control thread, and tears down any threads and tun
 * descriptor left from an earlier start. A separate setup thread then resolves the server, builds
 * a set of included and excluded IPv4 networks, establishes the tun interface from them, and
 * starts a DNS runner and a TunnelEngine that share one local port. The threads share the
 * service's fields, and stopVpn interrupts them all, closes the tun descriptor and stops the
 * service, both on setup failure and from onDestroy.
 */
package com.belnono.tunnel.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import notify.Notifier;
import notify.NotifyConstants;
import app.util.AppUtils;
import app.vpn.TunnelThread;
import callback.TunnelHost;
import callback.TunnelListener;
import stats.TrafficSnapshot;
import app.vpn.support.PreferenceStore;
import support.SampleHistory;
import app.vpn.support.TrafficMonitor;

import com.belnono.dpvip5gnet.ovpn3.R;
import com.belnono.tunnel.activities.OpenVPNClient;

import cidr.AddressAllocator;
import net.bralaria.NetworkSet;
import net.bralaria.PdnsdRunner;
import net.bralaria.TaggedValue;
import cidr.TunnelEngine;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

public class UDPService extends VpnService {

    /**
     * Elapsed-realtime stamp of the most recent start command, kept static so it is shared across
     * service instances.
     */
    public static long lastStartTime = 0;
    /**
     * Serves as the notification channel id and, through its hashCode, as the foreground
     * notification id, so every update replaces that same notification.
     */
    public static final String CHANNEL_ID = AppUtils.decryptString("", "");
    public Thread vpnThread;
    public TunnelThread controlThread;
    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;
    /**
     * Filled by AddressAllocator.allocate on the setup thread; its address, prefix length, gateway
     * and DNS server feed the builder, the route set and the engine.
     */
    public AddressAllocator.Allocation tunConfig;
    /**
     * Taken from the TrafficMonitor singleton in onCreate, so these totals are shared with it; its
     * counters are read under its own lock.
     */
    public TrafficMonitor.TrafficStats trafficStats;
    public PdnsdRunner dnsThread;
    public TunnelEngine tunnelThread;
    /**
     * Networks for one setup, each flagged as included (true) or excluded (false); it is cleared
     * at the end of setup and when setup throws.
     */
    public NetworkSet routes;
    public Thread monitorThread;
    /**
     * Descriptor returned by establish; it is closed before a restart builds a new one and again
     * in stopVpn.
     */
    public ParcelFileDescriptor tunFd;
    /**
     * Called about once a second by NotificationUpdater: it takes a traffic snapshot, adds it to
     * the totals and to the history, then rewrites the notification text with the down and up
     * totals. Any exception, such as a snapshot list shorter than two, is swallowed so the updater
     * loop keeps running.
     */
    public void updateNotification() {
        try {
            // Throughout this class index 0 is treated as upload and index 1 as download.
            List<Long> speed = TrafficSnapshot.snapshot();
            Long txRate = speed.get(0);
            Long rxRate = speed.get(1);

            trafficStats.addUpBytes(txRate);
            trafficStats.addDownBytes(rxRate);
            recordTraffic(txRate, rxRate);

            // Updates are skipped once stopVpn has nulled the builder or while Notifier reports no
            // connection, even though the counters above are still added to.
            if (notificationBuilder != null && Notifier.isConnected()) {
                String format = AppUtils.decryptString("", "");
                long downBytes;
                // Each total is read under the stats lock on its own, so the down and up values
                // may come from slightly different moments.
                synchronized (trafficStats) {
                    downBytes = trafficStats.downBytes;
                }
                String downText = trafficStats.formatBytes(downBytes, false);
                long upBytes;
                synchronized (trafficStats) {
                    upBytes = trafficStats.upBytes;
                }
                String upText = trafficStats.formatBytes(upBytes, false);
                notificationBuilder.setContentText(String.format(format, downText, upText));
                // Using the same id as startForeground replaces the foreground notification
                // instead of posting a second one.
                notificationManager.notify(CHANNEL_ID.hashCode(), notificationBuilder.build());
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Returned from onBind; it adds no methods of its own.
     */
    public class LocalBinder extends Binder {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(
                AppUtils.decryptString("", ""));
        TrafficMonitor monitor = TrafficMonitor.getInstance();
        TrafficMonitor.TrafficStats stats;
        synchronized (monitor) {
            stats = monitor.stats;
        }
        trafficStats = stats;
        routes = new NetworkSet();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The system passes a null Intent when it restarts a sticky service; the command is then
        // ignored and no tunnel is set up.
        if (intent == null) return START_STICKY;
        Notifier.show(
                AppUtils.decryptString("", ""),
                AppUtils.decryptString("", ""),
                R.string.app_name,
                NotifyConstants.START);
        lastStartTime = SystemClock.elapsedRealtime();
        // Interrupting the earlier updater ensures only one loop updates the notification after
        // repeated starts.
        if (monitorThread != null) {
            monitorThread.interrupt();
        }
        monitorThread = new Thread(new NotificationUpdater(startId));
        monitorThread.start();
        // History recording is started only if it is not already running, so later starts keep the
        // existing samples.
        if (!SampleHistory.recording) {
            SampleHistory.start();
        }
        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)// required
                .setContentTitle(getString(R.string.app_name))
                .setContentText(AppUtils.decryptString("", ""))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setLocalOnly(true)
                .setCategory(AppUtils.decryptString("", ""))
                .setUsesChronometer(true);
        // open the client when the notification is tapped
        Intent openClient = new Intent(this, OpenVPNClient.class);
        openClient.addCategory(AppUtils.decryptString("", ""));
        openClient.setAction(AppUtils.decryptString("", ""));
        openClient.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 31 a PendingIntent must declare its mutability, so IMMUTABLE is added there;
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for the same Intent.
        PendingIntent open = PendingIntent.getActivity(this, 0, openClient,
                sdkInt >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT
        );
        notificationBuilder.setContentIntent(open);
        NotificationChannel channel;
        // Notification channels exist only from API 26, and calling createNotificationChannel
        // again on each start does not create a duplicate channel.
        if (sdkInt >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(CHANNEL_ID, getClass().getName(), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(CHANNEL_ID);
        }
        // Promotes the service to the foreground under the id that updateNotification later
        // reuses.
        startForeground(CHANNEL_ID.hashCode(), notificationBuilder.build());
        if (controlThread != null) {
            controlThread.interrupt();
        }
        controlThread = new TunnelThread(this, this);
        controlThread.start();
        // The old setup, engine and DNS threads and the old tun descriptor are torn down before a
        // new setup thread is made, so a repeated start rebuilds the tunnel from scratch.
        if (vpnThread != null) {
            vpnThread.interrupt();
        }
        if (tunnelThread != null && tunnelThread.isAlive()) {
            tunnelThread.interrupt();
        }
        if (dnsThread != null && dnsThread.isAlive()) {
            dnsThread.interrupt();
        }
        if (tunFd != null) {
            try {
                tunFd.close();
            } catch (IOException ignored) {

            }
        }
        vpnThread =
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The default locale is changed during setup and restored in finally on
                        // every exit, including the early return when establish fails.
                        Locale originalLocale = Locale.getDefault();
                        try {
                            final String[] DNS_SERVERS = {
                                    AppUtils.decryptString("", ""),
                                    AppUtils.decryptString("", "")
                            };

                            // Base port passed to pickPort when it chooses the local port that the
                            // DNS runner and the engine share.
                            final int PROBE_PORT = 8091;

                            PreferenceStore preferences = new PreferenceStore(UDPService.this);
                            String serverPort = preferences.getServerPort();
                            // The stored server value is resolved, and it becomes the first IPv4
                            // address found so the /32 exclusion below can use a literal address;
                            // an UnknownHostException keeps the original value.
                            try {
                                // an unresolvable IPv4 address leaves this null and aborts the setup
                                Inet4Address serverAddress = null;
                                for (InetAddress address : InetAddress.getAllByName(serverPort)) {
                                    if (address instanceof Inet4Address) {
                                        serverAddress = (Inet4Address) address;
                                        break;
                                    }
                                }
                                serverPort = serverAddress.getHostAddress();
                            } catch (UnknownHostException ignored) {

                            }
                            // The server and two more hosts are each added below as excluded /32
                            // networks, which keeps traffic to them out of the tunnel.
                            String[] exemptionTargets = {serverPort,
                                    AppUtils.decryptString("", ""),
                                    AppUtils.decryptString("", "")};
                            StringBuilder logInclude = new StringBuilder(AppUtils.decryptString("", ""));
                            StringBuilder logExclude = new StringBuilder(AppUtils.decryptString("", ""));

                            // Allocates the tun address, prefix length, gateway and DNS server for
                            // this session.
                            tunConfig = AddressAllocator.allocate();
                            for (String address : exemptionTargets) {
                                routes.networks.add(new NetworkSet.Cidr(new TaggedValue(address, 32, 0), false));
                            }

                            Locale.setDefault(new Locale(AppUtils.decryptString("", "")));
                            Builder builder =new Builder();
                            builder.addAddress(tunConfig.address, tunConfig.prefixLength);

                            // A /0 include covers all IPv4 traffic; the /8 and gateway-subnet
                            // exclusions cut ranges out of it, and the two DNS servers are
                            // included again as /32 entries.
                            routes.networks.add(new NetworkSet.Cidr(new TaggedValue(AppUtils.decryptString("", ""), 0, 0), true));
                            routes.networks.add(new NetworkSet.Cidr(new TaggedValue(AppUtils.decryptString("", ""), 8, 0), false));

                            routes.networks.add(new NetworkSet.Cidr(new TaggedValue(tunConfig.gateway, tunConfig.prefixLength, 0), false));

                            for (String address : DNS_SERVERS) {
                                try {
                                    // A DNS entry whose construction throws
                                    // IllegalArgumentException is skipped rather than aborting the
                                    // setup.
                                    routes.networks.add(new NetworkSet.Cidr(new TaggedValue(address, 32, 0), true));
                                } catch (IllegalArgumentException e) {
                                }
                            }
                            // This MTU matches the 1500 that is passed to TunnelEngine below.
                            builder.setMtu(1500);
                            // Builds log lines for the included and excluded networks, each entry
                            // followed by a separator; deleteCharAt then removes the character at
                            // the separator's last index.
                            for (NetworkSet.Cidr network : routes.filter(true)) {

                                logInclude.append(
                                        String.format(
                                                AppUtils.decryptString("", ""),
                                                network.formatAddress(),
                                                network.prefixLength));
                                logInclude.append(AppUtils.decryptString("", ""));
                            }
                            logInclude.deleteCharAt(logInclude.lastIndexOf(AppUtils.decryptString("", "")));

                            for (NetworkSet.Cidr network : routes.filter(false)) {

                                logExclude.append(
                                        String.format(
                                                AppUtils.decryptString("", ""),
                                                network.formatAddress(),
                                                network.prefixLength));
                                logExclude.append(AppUtils.decryptString("", ""));
                            }
                            logExclude.deleteCharAt(logExclude.lastIndexOf(AppUtils.decryptString("", "")));
                            logMessage(logInclude.toString());
                            logMessage(logExclude.toString());

                            // Routes inside this network, which has prefix length 3, are logged
                            // and left off the builder instead of being added.
                            NetworkSet.Cidr localNetwork = new NetworkSet.Cidr(new TaggedValue(AppUtils.decryptString("", ""), 3, 0), true);

                            // Each route from collapse is added to the builder unless it falls in
                            // the network above; a route that addRoute rejects is logged and the
                            // loop carries on with the rest.
                            for (NetworkSet.Cidr route : routes.collapse()) {
                                try {
                                    if (localNetwork.contains(route)) {
                                        logMessage(AppUtils.decryptString("", "") + route.toString());
                                    } else {
                                        builder.addRoute(route.formatAddress(), route.prefixLength);
                                    }
                                } catch (IllegalArgumentException e) {
                                    logMessage(AppUtils.decryptString("", "") + route + " " + e.getLocalizedMessage());
                                }
                            }

                            // establish returns null when the app is not prepared as the VPN, for
                            // example after permission is revoked; setup then logs and returns
                            // with the service still in the foreground.
                            tunFd = builder.setSession(getString(R.string.app_name)).establish();
                            if (tunFd == null) {
                                logMessage(AppUtils.decryptString("", ""));
                                return;
                            }

                            // The DNS runner receives the tun address and this port directly,
                            // while the engine receives the same pair formatted as listenAddress,
                            // which links the two.
                            int tunSocksPort = AddressAllocator.pickPort(PROBE_PORT, 10);
                            String listenAddress = String.format(AppUtils.decryptString("", ""), tunConfig.address, tunSocksPort);
                            dnsThread = new PdnsdRunner(UDPService.this, DNS_SERVERS, 53, tunConfig.address, tunSocksPort);
                            dnsThread.callback = new TunnelHost(UDPService.this);
                            // The DNS runner is started before the engine that is given the same
                            // address and port.
                            dnsThread.start();

                            // The engine works on tunFd with the same MTU of 1500 and receives
                            // tunConfig.dnsServer and listenAddress.
                            tunnelThread = new TunnelEngine(
                                    UDPService.this,
                                    tunFd,
                                    1500,
                                    tunConfig.dnsServer,
                                    AppUtils.decryptString("", ""),
                                    AppUtils.decryptString("", ""),
                                    AppUtils.decryptString("", ""),
                                    listenAddress,
                                    true);
                            tunnelThread.callback = new TunnelListener(UDPService.this);
                            tunnelThread.start();

                            logMessage(AppUtils.decryptString("", ""));
                            // Clearing the set means the next start builds its routes without this
                            // session's entries.
                            routes.networks.clear();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any failure stops the whole service, including the foreground
                            // notification and the control thread.
                            logMessage(AppUtils.decryptString("", "") + ex);
                            routes.networks.clear();
                            stopVpn();
                        } finally {
                            Locale.setDefault(originalLocale);
                        }
                    }
                },
                        AppUtils.decryptString("", "")
                );
        vpnThread.start();
        return START_STICKY;
    }

    /**
     * Updates the notification about once a second, waiting on its own monitor, until it is
     * interrupted or monitorThread's name equals the decrypted string.
     */
    public class NotificationUpdater implements Runnable {
        @Override
        public void run() {

            synchronized (this) {
                // monitorThread is read on every pass, so after a restart this condition checks
                // the replacement thread; ending the loop normally depends on an interrupt.
                while (!monitorThread.getName().equals(AppUtils.decryptString("", ""))) {
                    updateNotification();

                    try {
                        // Nothing in this class notifies this monitor, so wait acts as a
                        // one-second sleep that an interrupt can cut short; an interrupt that
                        // arrives during updateNotification stays pending and makes the next wait
                        // throw.
                        wait(1000);
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
            }
        }

        public NotificationUpdater(int startId) {

        }
    }

    /**
     * All setup and teardown messages go to Logcat at debug level under a single tag.
     */
    public final void logMessage(String msg) {
        Log.d(AppUtils.decryptString("", ""), msg);

    }

    /**
     * Called from the setup thread on failure and from onDestroy, and stopSelf leads to onDestroy,
     * so it can run twice; nulling the thread fields makes the second pass skip those interrupts.
     */
    public void stopVpn() {
        Notifier.show(
                AppUtils.decryptString("", ""),
                AppUtils.decryptString("", ""),
                R.string.app_name,
                NotifyConstants.STOP);
        if (controlThread != null) {
            controlThread.interrupt();
        }
        controlThread = null;
        if (vpnThread != null) {
            // When stopVpn is called from the setup thread's catch block, this interrupts that
            // same thread, which still runs its finally block.
            vpnThread.interrupt();
            vpnThread = null;
        }
        if (tunnelThread != null && tunnelThread.isAlive()) {
            tunnelThread.interrupt();
        }
        tunnelThread = null;
        if (dnsThread != null && dnsThread.isAlive()) {
            dnsThread.interrupt();
        }
        dnsThread = null;
        if (tunFd != null) {
            try {
                logMessage(AppUtils.decryptString("", ""));
                tunFd.close();
            } catch (IOException ignored) {

            }
        }
        // Nulling the builder stops updateNotification from posting again, even if the updater has
        // not yet reacted to its interrupt.
        notificationManager.cancelAll();
        notificationBuilder = null;
        if (monitorThread != null) {
            monitorThread.interrupt();
        }
        // The notification is removed as the service leaves the foreground, and then the service
        // stops itself.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Keeps the sample lists at a fixed length by dropping the oldest entry and appending the
     * newest, with the download rate going to downSamples and the upload rate to upSamples. A null
     * rate throws at the unboxing calls before any list is changed, and the exception is printed
     * rather than passed on.
     */
    public final void recordTraffic(Long txRate, Long rxRate) {
        try {
            txRate.longValue();
            rxRate.longValue();

            if (SampleHistory.recording) {
                SampleHistory.downSamples.remove(0);
                SampleHistory.upSamples.remove(0);
                SampleHistory.downSamples.add(rxRate);
                SampleHistory.upSamples.add(txRate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder instance.
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        // Tears down the tunnel, threads and notification before the framework finishes destroying
        // the service.
        stopVpn();
        super.onDestroy();
    }
}
