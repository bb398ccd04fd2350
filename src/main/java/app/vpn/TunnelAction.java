/*
 * Wraps the stopVpn call in a Runnable so it can be handed to any thread or executor.
 */
package app.vpn;

/**
 * Stops the service of the tunnel, on the thread that runs it
 */
public class TunnelAction implements Runnable {
    public final TunnelThread tunnel;

    public TunnelAction(TunnelThread tunnel) {
        this.tunnel = tunnel;
    }

    @Override
    public void run() {
        tunnel.service.stopVpn();
    }
}
