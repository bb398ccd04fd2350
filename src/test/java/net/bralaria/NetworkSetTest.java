/*
 * Checks NetworkSet's route arithmetic on IPv4 blocks given as BigInteger starts: collapse
 * resolves routed and unrouted overlaps into sorted, non-overlapping blocks, filter picks entries
 * by routed flag, and Cidr.contains and split2 compare and halve blocks.
 */
package net.bralaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NetworkSetTest {
    static NetworkSet.Cidr cidr(int a, int b, int prefix, boolean routed) {
        // The long cast keeps a << 24 from turning negative for a first octet of 128 or more;
        // 128.0 gives 2147483648.
        return new NetworkSet.Cidr(BigInteger.valueOf((long) a << 24 | b << 16), prefix, routed, true);
    }

    static List<String> starts(Iterable<NetworkSet.Cidr> cidrs) {
        List<String> result = new ArrayList<>();
        for (NetworkSet.Cidr c : cidrs) {
            result.add((c.getStart().longValue() >> 24) + "." + (c.getStart().longValue() >> 16 & 0xff) + "/" + c.prefixLength);
        }
        return result;
    }

    @Test
    public void collapseSplitsMergesAndKeepsApart() {
        NetworkSet routes = new NetworkSet();
        routes.networks.add(cidr(0, 0, 0, true));
        routes.networks.add(cidr(10, 0, 8, false));
        // Routed 0/0 with unrouted 10/8 cut out leaves blocks covering 0–7, 8–9, 11, 12–15 and so
        // on up to 128–255.
        assertEquals(List.of("0.0/5", "8.0/7", "11.0/8", "12.0/6", "16.0/4", "32.0/3", "64.0/2", "128.0/1"),
                starts(routes.collapse()));
        // filter returns entries as added, not collapsed pieces, since 0.0/0 comes back whole.
        assertEquals(List.of("10.0/8"), starts(routes.filter(false)));
        assertEquals(List.of("0.0/0"), starts(routes.filter(true)));

        NetworkSet same = new NetworkSet();
        same.networks.add(cidr(10, 0, 8, true));
        same.networks.add(cidr(10, 1, 16, true));
        assertEquals(List.of("10.0/8"), starts(same.collapse()));

        NetworkSet apart = new NetworkSet();
        apart.networks.add(cidr(10, 0, 8, true));
        apart.networks.add(cidr(12, 0, 8, true));
        // Not merged, since 11/8 lies between them.
        assertEquals(List.of("10.0/8", "12.0/8"), starts(apart.collapse()));
    }

    @Test
    public void containsAndSplit2() {
        NetworkSet.Cidr wide = cidr(10, 0, 8, true);
        NetworkSet.Cidr[] halves = wide.split2();
        assertEquals(List.of("10.0/9", "10.128/9"), starts(List.of(halves)));
        assertTrue(wide.contains(halves[0]));
        assertTrue(wide.contains(halves[1]));
        assertFalse(halves[0].contains(wide));
        assertFalse(wide.contains(cidr(11, 0, 8, true)));
    }
}
