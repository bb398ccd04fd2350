/*
 * Checks pickPort against a port held open by another socket, and allocate against the machine's
 * real interfaces.
 */
package cidr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;

public class AddressAllocatorTest {
    @Test
    public void pickPortSkipsABoundPort() throws Exception {
        int port;
        // Port 0 lets the system choose a free port; while it is bound a one-port search gives -1,
        // and once closed the same port is returned.
        try (ServerSocket bound = new ServerSocket(0)) {
            port = bound.getLocalPort();
            assertEquals(-1, AddressAllocator.pickPort(port, 1));
        }
        assertEquals(port, AddressAllocator.pickPort(port, 1));
    }

    @Test
    public void allocateGivesASubnetNoInterfaceUses() throws Exception {
        AddressAllocator.Allocation allocation = AddressAllocator.allocate();
        byte[] subnet = InetAddress.getByName(allocation.address).getAddress();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InterfaceAddress used : networkInterface.getInterfaceAddresses()) {
                if (used.getAddress() instanceof Inet4Address) {
                    byte[] bytes = used.getAddress().getAddress();
                    // Only the first three bytes are compared, that is the /24, so an interface
                    // inside the chosen subnet fails the test.
                    assertFalse(bytes[0] == subnet[0] && bytes[1] == subnet[1] && bytes[2] == subnet[2]);
                }
            }
        }
    }
}
