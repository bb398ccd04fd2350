// Stand-in for the native tun-to-socks engine, which is not part of this project: a plain thread that
// holds the tun interface until it is interrupted, moves no packets, then tells its callback it stopped.
package cidr;

import android.content.Context;
import android.os.ParcelFileDescriptor;

public class TunnelEngine extends Thread {
    public final ParcelFileDescriptor tunFd;
    public Callback callback;

    public TunnelEngine(Context context, ParcelFileDescriptor tunFd, int mtu, String dnsServer, String netmask,
                        String socksUser, String socksPassword, String socksAddress, boolean udpRelay) {
        this.tunFd = tunFd;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                wait();
            }
        } catch (InterruptedException ignored) {
        }
        if (callback != null) {
            callback.onStopped();
        }
    }

    public interface Callback {
        void onStopped();
    }
}
