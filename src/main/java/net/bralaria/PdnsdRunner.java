/*
 * Runs a local DNS proxy binary on its own thread. run writes a config by filling a raw template
 * resource with one entry per upstream server, the files directory and the listen address and
 * port, then launches the binary from the native library directory with that file, logs its output
 * and waits for it to exit. interrupt shares the thread's lock with launch, so a stop either
 * destroys the running process or prevents the launch.
 */
package net.bralaria;

import android.content.Context;
import android.util.Log;

import app.util.AppUtils;
import app.vpn.support.LogStreamReader;

import com.belnono.dpvip5gnet.ovpn3.R;

import callback.TunnelHost;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class PdnsdRunner extends Thread {
    public static final String logTag = AppUtils.decryptString("", "");
    /**
     * Format for one server entry, filled with a label, a server address and the shared port.
     */
    public static final String configLine = AppUtils.decryptString("", "");

    static {
        AppUtils.decryptString("", "");
    }

    public static final String binaryName = AppUtils.decryptString("", "");
    public String servers[];
    public int port;
    public String listenAddress;
    public int listenPort;
    public Process process;
    public Context context;
    /**
     * run casts this to TunnelHost to reach its service, so a non-null value must be one.
     */
    public Callback callback;

    public PdnsdRunner(Context _context, String servers[], int port, String listenAddress, int listenPort) {
        context = _context;
        this.servers = servers;
        this.port = port;
        this.listenAddress = listenAddress;
        this.listenPort = listenPort;
    }

    public final File writeConfig(File outputDir, String servers[],
                             int port, String listenAddress, int listenPort
    ) throws IOException {
        // Read the config template
        InputStream templateStream = context.getResources().openRawResource(R.raw.pdnsd_local);
        // The template is rebuilt from the scanner's tokens; delimiter matches are not appended
        // back.
        Scanner scanner = new Scanner(templateStream, AppUtils.decryptString("", ""))
                .useDelimiter(AppUtils.decryptString("", ""));
        StringBuilder templateBuilder = new StringBuilder();
        while (scanner.hasNext()) {
            templateBuilder.append(scanner.next());
        }
        scanner.close();
        String template = templateBuilder.toString();

        // One config entry per server
        String serverList = "";
        // Each entry's label is a fixed prefix plus index + 1, so the first server is numbered 1;
        // an empty servers array gives an empty list.
        for(int index = 0; index < servers.length; index++) {
            serverList = serverList.concat(String.format(configLine,
                    AppUtils.decryptString("", "") + Integer.toString(index + 1),
                    servers[index],
                    port));
        }

        // The template takes four values in this order: server list, canonical output directory,
        // listen address, listen port.
        String data = String.format(template,
                serverList,
                outputDir.getCanonicalPath(),
                listenAddress,
                listenPort);
        Log.d(logTag, AppUtils.decryptString("", "") + data);
        // Replace any existing config file
        File configFile = new File(outputDir, AppUtils.decryptString("", ""));
        // Deleting first and opening the writer with append false both keep any old config content
        // out.
        if(configFile.exists())
            configFile.delete();
        try {
            if (!configFile.exists())
                configFile.createNewFile();
            FileWriter writer = new FileWriter(configFile, false);
            writer.write(data);
            writer.close();
        } catch (IOException x) {
            x.printStackTrace();
            throw x;
        }

        // A second file is created empty beside the config if absent; creation failures are
        // ignored.
        File mDns = new File(outputDir, AppUtils.decryptString("", ""));
        if (!mDns.exists()) {
            try {
                mDns.createNewFile();
            } catch (Exception e) {
            }
        }

        return configFile;
    }

    public void run() {
        String command;

        if(this.callback != null) {
            ((TunnelHost) callback).service.logMessage(AppUtils.decryptString("", ""));
        }

        try {
            String libraryDir = this.context.getApplicationInfo().nativeLibraryDir;

            File pdnsConfigFile = writeConfig(this.context.getFilesDir(), this.servers,
                    this.port, this.listenAddress, this.listenPort);

            // Build the command
            command = libraryDir + AppUtils.decryptString("", "") + binaryName + AppUtils.decryptString("", "") + pdnsConfigFile.toString();

            // Run the process and keep its output
            synchronized (this) {
                // Checked under the lock shared with interrupt, so a stop before launch returns
                // here and a stop after launch finds process set.
                if (isInterrupted()) {
                    return;
                }
                this.process = Runtime.getRuntime().exec(command);
            }
            LogStreamReader.Listener listener = new LogStreamReader.Listener() {
                @Override
                public void onOutput(String line) {
                    PdnsdRunner.this.log(AppUtils.decryptString("", "") + line);
                }
            };
            // Both streams share the listener, which prefixes each line and writes it to the debug
            // log.
            LogStreamReader outputLogger = new LogStreamReader(this.process.getInputStream(), listener);
            LogStreamReader errorLogger = new LogStreamReader(this.process.getErrorStream(), listener);
            outputLogger.start();
            errorLogger.start();
            // Returns when the process exits or is destroyed by interrupt.
            this.process.waitFor();
        } catch (IOException ex) {
            // pdnsd unknown failure
            this.log(AppUtils.decryptString("", "") + ex);
        } catch (Exception ex) {
            // pdnsd unknown failure
            this.log(AppUtils.decryptString("", "") + ex);
        }

        synchronized (this) {
            // Cleared under the lock so a later interrupt finds no process to destroy.
            this.process = null;
        }

        // The stop message is logged whether the process ran or failed.
        if(this.callback != null) {
            ((TunnelHost) callback).service.logMessage(AppUtils.decryptString("", ""));
        }
    }

    public final void log(String msg) {
        Log.d(AppUtils.decryptString("", ""), msg);
    }

    public synchronized void interrupt() {
        // The flag is set first so a run not yet at launch returns instead of starting the binary.
        super.interrupt();
        if(this.process != null) {
            this.process.destroy();
        }
        this.process = null;
    }

    public interface Callback {

    }
}
