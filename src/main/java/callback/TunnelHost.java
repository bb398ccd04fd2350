/*
 * Implements PdnsdRunner.Callback while holding only the UDPService given at construction, and
 * overrides no methods.
 */
package callback;

import com.belnono.tunnel.service.UDPService;

import net.bralaria.PdnsdRunner;

/**
 * The DNS relay's callback: the service that it logs through
 */
public class TunnelHost implements PdnsdRunner.Callback {
    public final UDPService service;

    public TunnelHost(UDPService service) {
        this.service = service;
    }
}
