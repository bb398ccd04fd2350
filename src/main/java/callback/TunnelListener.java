/*
 * Holds the UDPService it was built with and, when the TunnelEngine reports a stop, writes one
 * fixed line to that service's log.
 */
package callback;

import cidr.TunnelEngine;

import com.belnono.tunnel.service.UDPService;

/**
 * The tun-to-socks engine's callback: logs the engine's stop through the service
 */
public class TunnelListener implements TunnelEngine.Callback {
    public final UDPService service;

    public TunnelListener(UDPService service) {
        this.service = service;
    }

    @Override
    public void onStopped() {
        service.logMessage("tunnel engine stopped");
    }
}
