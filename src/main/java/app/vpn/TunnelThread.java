/*
 * Runs a tunnel client as a child process on its own thread. run resolves the configured server to
 * its first IPv4 address, fills a format template into a config file under the app's files
 * directory, then starts a native executable from the library directory with that file and waits
 * for it to exit. Each output line is matched against fixed markers: one raises a notification and
 * posts a JSON report whose reply may stop the VPN, another starts a TunnelAction. interrupt tears
 * down readers, process and config file, and shares the thread's lock with process start.
 */
package app.vpn;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.util.AppUtils;
import app.vpn.support.LogStreamReader;
import app.vpn.support.PreferenceStore;

import com.belnono.dpvip5gnet.ovpn3.R;
import com.belnono.tunnel.service.UDPService;

import java.io.File;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

import request.JsonRequest;
import request.RequestQueue;

import notify.NotifyConstants;
import notify.Notifier;

public class TunnelThread extends Thread {
    public Context context;
    public PreferenceStore settings;
    public LogStreamReader outputReader;
    public LogStreamReader errorReader;
    public UDPService service;

    /**
     * Set under the thread's lock in run and cleared by interrupt; null before launch and after
     * teardown.
     */
    public Process process;
    /**
     * Written by run and deleted by interrupt; the reference itself stays set after deletion.
     */
    public File configFile;

    public TunnelThread(Context _context, UDPService _service) {
        context = _context;
        service = _service;

        settings = new PreferenceStore(_context);
    }

    // -------------------------------------------------------------------
    // interrupt
    // -------------------------------------------------------------------
    @Override
    public synchronized void interrupt() {
        // Each reader is flagged stopped, interrupted, then dropped, so a repeated interrupt skips
        // it.
        if (outputReader != null) {
            outputReader.stopped = true;
            outputReader.interrupt();
            outputReader = null;
        }

        if (errorReader != null) {
            errorReader.stopped = true;
            errorReader.interrupt();
            errorReader = null;
        }

        // Destroying the process releases process.waitFor in run, letting run return.
        if (process != null) {
            process.destroy();
            process = null;
        }

        if (configFile != null) {
            if (configFile.exists()) {
                configFile.delete();
            }
        }

        // Called last so the interrupted flag is set; run checks that flag under the same lock
        // before starting a process, so a stop before launch prevents the launch.
        super.interrupt();
    }

    // -------------------------------------------------------------------
    // run
    // -------------------------------------------------------------------
    @Override
    public void run() {
        // On lookup failure addresses stays empty and host keeps this value.
        String host = settings.getServerPort();

        InetAddress[] addresses = new InetAddress[]{};
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
        }

        // With no IPv4 address ipv4Address stays null, getHostAddress throws, and the catch runs
        // with host unchanged.
        Inet4Address ipv4Address = null;
        try {
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    ipv4Address = (Inet4Address) address;
                    break;
                }
            }

            host = ipv4Address.getHostAddress();
        } catch (Exception e) {
            // Only an exception whose text contains a specific marker starts a TunnelAction; other
            // failures are ignored.
            if (String.valueOf(e).contains(AppUtils.decryptString("", ""))) {
                new Thread(new TunnelAction(this)).start();
            }
        }
        host = String.valueOf(host) + AppUtils.decryptString("", "");
        String portString = AppUtils.decryptString("", "");
        String username = AppUtils.decryptString("", "");
        String password = AppUtils.decryptString("", "");
        String proxy = AppUtils.decryptString("", "");
        String s = AppUtils.decryptString("", "");
        String directConnections = AppUtils.decryptString("", "");
        String selfProxyServer = AppUtils.decryptString("", "");
        String clientCert = AppUtils.decryptString("", "");
        // Ten arguments fill the template in this order; the eighth is always an empty string.
        String config = String.format(AppUtils.decryptString("", ""),
                host, portString, username, password, proxy, s, selfProxyServer, "", directConnections, clientCert);
        String path = context.getFilesDir().getPath();
        configFile = new File(path, AppUtils.decryptString("", ""));
        // Newlines are removed so the whole config is written as one line.
        config = config.replace("\n", "");
        PrintWriter out = null;
        boolean success = false;
        // success is set only after the file is written and closed; any failure leaves it false
        // and sends run to interrupt.
        try {
            out = new PrintWriter(configFile);
            out.println(config);
            out.flush();
            out.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (success) {
            String applicationDir = context.getApplicationInfo().nativeLibraryDir;
            File executable = new File(applicationDir, AppUtils.decryptString("", ""));
            String cmdPath = executable.getAbsolutePath();
            String managementParams = AppUtils.decryptString("", "");
            String logOption = AppUtils.decryptString("", "");
            String configPath = configFile.getAbsolutePath();
            // Argument order is executable path, two fixed options, then the config path.
            String[] cmd = new String[]{cmdPath, managementParams, logOption, configPath};
            LogStreamReader.Listener listener = new LogStreamReader.Listener() {

                @Override
                public void onOutput(String line) {
                    // Markers are checked in order and only the first matching branch runs for a
                    // line.
                    if (line.contains(AppUtils.decryptString("", ""))) {
                        Notifier.show(
                                AppUtils.decryptString("", ""),
                                AppUtils.decryptString("", ""),
                                R.string.app_name,
                                NotifyConstants.DEFAULT);
                        // The report combines the stored last error, the stored username, a
                        // Settings.Secure value and the device model.
                        String log = String.format(AppUtils.decryptString("", ""), settings.getLastError(), settings.getUsername(), Settings.Secure.getString(context.getContentResolver(), AppUtils.decryptString("", "")), Build.MODEL);
                        // The reply goes to JsonResponseListener and failures to
                        // RequestErrorListener, both bound to this thread.
                        JsonRequest jsonRequest = new JsonRequest(log, new JsonResponseListener(TunnelThread.this), new RequestErrorListener(TunnelThread.this));
                        RequestQueue.getInstance(context).add(jsonRequest);
                    } else if (line.contains(AppUtils.decryptString("", ""))) {
                        // nothing to do for this line
                    } else if (line.contains(AppUtils.decryptString("", ""))) {
                        // nothing to do for this line
                    } else if (line.contains(AppUtils.decryptString("", ""))) {
                        // Started on a new thread so the reader's callback returns at once.
                        new Thread(new TunnelAction(TunnelThread.this)).start();
                    } else if (line.contains(AppUtils.decryptString("", ""))) {
                    }
                }
            };

            try {
                ProcessBuilder pb = new ProcessBuilder();
                // Because interrupt holds the same lock, a stop is either seen here before launch
                // or finds process set and destroys it.
                synchronized (this) {
                    if (isInterrupted()) {
                        return;
                    }
                    // With redirectErrorStream set, the process's errors arrive on getInputStream
                    // together with its output.
                    process = pb.command(cmd).redirectErrorStream(true).start();
                }

                // Both readers share one listener, so lines from either stream go through the same
                // marker checks.
                outputReader = new LogStreamReader(process.getInputStream(), listener);
                errorReader = new LogStreamReader(process.getErrorStream(), listener);
                outputReader.stopped = false;
                outputReader.start();
                errorReader.stopped = false;
                errorReader.start();

                // Blocks until the process exits, including when interrupt destroys it; any
                // exception is swallowed and run simply ends.
                process.waitFor();
            } catch (Exception e) {
            }
        } else {
            // A failed config write tears down through interrupt and nothing is launched.
            interrupt();
            return;
        }
    }
}
