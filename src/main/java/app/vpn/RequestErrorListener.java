package app.vpn;

import s0.o_2;
import s0.r;

/**
 * The error listener of the report request: logs the error through the service
 */
public class RequestErrorListener implements o_2.a_2 {
    public final TunnelThread tunnel;

    public RequestErrorListener(TunnelThread tunnel) {
        this.tunnel = tunnel;
    }

    @Override
    public void a(r error) {
        tunnel.service.logMessage(String.valueOf(error.getMessage()));
    }
}
