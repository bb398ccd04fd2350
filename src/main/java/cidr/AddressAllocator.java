package cidr;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the tun interface's private subnet and a free local port
 */
public class AddressAllocator {
    public static final int PREFIX_LENGTH = 24;

    public static class Allocation {
        public String address;
        public int prefixLength;
        public String gateway;
        public String dnsServer;
    }

    // The first 10.n.0.0/24 that no local interface's network overlaps
    public static Allocation allocate() {
        List<InterfaceAddress> used = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                used.addAll(networkInterface.getInterfaceAddresses());
            }
        } catch (SocketException ignored) {
        }
        for (int n = 0; n < 256; n++) {
            // Example: n = 5 gives 0x0A050000, that is 10.5.0.0.
            int subnet = 10 << 24 | n << 16;
            if (!overlaps(subnet, used)) {
                Allocation allocation = new Allocation();
                allocation.address = "10." + n + ".0.1";
                allocation.gateway = "10." + n + ".0.2";
                allocation.dnsServer = allocation.address;
                allocation.prefixLength = PREFIX_LENGTH;
                return allocation;
            }
        }
        return null;
    }

    public static boolean overlaps(int subnet, List<InterfaceAddress> used) {
        for (InterfaceAddress address : used) {
            if (address.getAddress() instanceof Inet4Address) {
                byte[] bytes = address.getAddress().getAddress();
                int value = (bytes[0] & 0xff) << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | (bytes[3] & 0xff);
                int prefix = Math.min(PREFIX_LENGTH, Math.max(address.getNetworkPrefixLength(), 0));
                // Zero needs its own case because Java takes shift counts modulo 32, so -1 << 32
                // stays -1; with mask 0 every subnet overlaps.
                int mask = prefix == 0 ? 0 : -1 << (32 - prefix);
                if ((value & mask) == (subnet & mask)) {
                    return true;
                }
            }
        }
        return false;
    }

    // The first port from start on that binds, or -1
    public static int pickPort(int start, int count) {
        for (int port = start; port < start + count; port++) {
            try (ServerSocket socket = new ServerSocket(port)) {
                return port;
            } catch (IOException ignored) {
            }
        }
        return -1;
    }
}
