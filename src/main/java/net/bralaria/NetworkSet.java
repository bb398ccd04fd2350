/*
 * Holds a sorted set of IPv4 or IPv6 CIDR blocks, each marked included or excluded, and reduces
 * them to the included blocks left after exclusions carve them up. Cidr derives its first and last
 * address lazily by clearing or setting host bits, orders blocks by start address and then larger
 * prefix first, and can split itself into two halves. collapse pulls blocks from a priority queue
 * in that order and, where an included and an excluded block overlap, halves the larger one until
 * the pieces no longer overlap.
 */
package net.bralaria;

import app.util.AppUtils;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.TreeSet;
import java.util.Vector;

public class NetworkSet {
    /**
     * TreeSet uses compareTo, so two blocks with the same start and prefix count as one whatever
     * their flag; the first one added is kept.
     */
    public TreeSet<Cidr> networks = new TreeSet<>();

    /**
     * Returns a new collection of the blocks whose flag equals included, in set order.
     */
    public Collection<Cidr> filter(boolean included) {
        Vector<Cidr> result = new Vector<>();
        for(Cidr i : this.networks)
            if(i.included == included)
                result.add(i);
        return result;
    }

    public Collection<Cidr> collapse() {
        // Queue order follows Cidr.compareTo: lower start first, and for equal starts the longer
        // prefix, the smaller block, first.
        PriorityQueue<Cidr> queue = new PriorityQueue<>(this.networks);
        TreeSet<Cidr> result = new TreeSet<>();

        // c is the block being settled; each pass compares it with the next queued block n.
        Cidr c = queue.poll();
        while(c != null) {
            Cidr n = queue.poll();

            if(n != null) {
                if(c.getEnd().compareTo(n.getStart()) == -1) {
                    result.add(c);
                    c = n;
                    continue;
                }
                // Same start and c no larger than n, so n contains c; queue order means equal
                // starts always land here.
                if(c.getStart().equals(n.getStart()) &&
                        c.prefixLength >= n.prefixLength) {
                    if(c.included != n.included) {
                        Cidr[] split = n.split2();
                        if(!queue.contains(split[1]))
                            queue.add(split[1]);
                        if(!split[0].getEnd().equals(c.getEnd()))
                            if(!queue.contains(split[0]))
                                queue.add(split[0]);
                        continue;
                    }
                    // n covers c with the same flag: keep only n
                    c = n;
                    continue;
                } else if (c.included != n.included) {
                    Cidr[] split = c.split2();
                    // The upper half is skipped only when it has n's prefix, which here means it
                    // is exactly n's range, so n's flag wins there.
                    if(split[1].prefixLength != n.prefixLength) {
                        queue.add(split[1]);
                    }
                    queue.add(n);
                    c = split[0];
                    continue;
                } else {
                    // c covers n with the same flag: drop n
                    continue;
                }
            }
            // Queue empty: c is the last block.
            result.add(c);
            c = n;
            continue;
        }

        // Only included blocks are returned; excluded ones only served to carve included ranges.
        Vector<Cidr> includedNetworks = new Vector<>();
        for(Cidr i : result)
            if(i.included)
                includedNetworks.add(i);
        return includedNetworks;
    }

    public static class Cidr implements Comparable {
        public BigInteger address;
        public int prefixLength;
        public boolean included;
        public boolean ipv4;
        /**
         * Caches for getStart and getEnd; computed once and not reset if address or prefixLength
         * change later.
         */
        public BigInteger start;
        public BigInteger end;

        public Cidr(BigInteger address, int prefixLength, boolean included, boolean ipv4) {
            this.address = address;
            this.prefixLength = prefixLength;
            this.included = included;
            this.ipv4 = ipv4;
        }

        /**
         * Builds an IPv4 block whose payload string splits into four numeric parts and whose count
         * is the prefix length.
         */
        public Cidr(TaggedValue input, boolean included) {
            this.included = included;
            String[] sections = ((String) input.payload).split(AppUtils.decryptString("", ""));
            // The first part is parsed as long so the shift by 24 cannot overflow int; parts 192,
            // 168, 1, 0 give 3221225472 + 11010048 + 256 = 3232235776.
            this.address = BigInteger.valueOf(
                    (Long.parseLong(sections[0]) << 24) +
                            (Integer.parseInt(sections[1]) << 16) +
                            (Integer.parseInt(sections[2]) << 8) +
                            (Integer.parseInt(sections[3])));
            this.prefixLength = input.count;
            this.ipv4 = true;
        }

        public boolean contains(Cidr cidr) {
            // True when this range encloses cidr's; BigInteger.compareTo returns only -1, 0 or 1,
            // so != 1 means at most and != -1 means at least.
            return this.getStart().compareTo(cidr.getStart()) != 1 && this.getEnd().compareTo(cidr.getEnd()) != -1;
        }

        public BigInteger getStart() {
            if(this.start == null) {
                this.start = this.applyHostMask(false);
            }
            return this.start;
        }

        public BigInteger getEnd() {
            if(this.end == null) {
                this.end = this.applyHostMask(true);
            }
            return this.end;
        }

        public final BigInteger applyHostMask(boolean one) {
            BigInteger result = this.address;
            int range = this.ipv4 ? (32 - this.prefixLength) : (128 - this.prefixLength);
            for(int bit = 0; bit < range; bit++) {
                if(one) {
                    result = result.setBit(bit);
                } else {
                    result = result.clearBit(bit);
                }
            }
            return result;
        }

        @Override
        public int compareTo(Object compared) {
            Cidr cidr = (Cidr) compared;
            int comparison = getStart().compareTo(cidr.getStart());
            if(comparison == 0) {
                // For equal starts the larger prefix sorts first, so a /25 comes before a /24 with
                // the same start.
                comparison = this.prefixLength > cidr.prefixLength ? -1
                        : cidr.prefixLength != this.prefixLength ? 1 : 0;
            }
            return comparison;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof Cidr)) {
                return super.equals(object);
            }
            Cidr cidr = (Cidr)object;
            // Like compareTo, equality ignores included and ipv4.
            return this.prefixLength == cidr.prefixLength &&
                    cidr.getStart().equals(this.getStart());
        }

        @Override
        public String toString() {
            if(this.ipv4) {
                return String.format(Locale.US, AppUtils.decryptString("", ""),
                        this.formatAddress(),
                        this.prefixLength);
            } else {
                // Groups come from the low end by mod 0x10000 and a 16-bit right shift; zero
                // groups below the lowest nonzero one are skipped, and the loop ends once the
                // remaining value is zero, so high zero groups are never written.
                BigInteger ulong16 = this.address;
                String result = null;
                boolean first = true;
                while(ulong16.compareTo(BigInteger.ZERO) == 1) {
                    long intvalue = ulong16.mod(BigInteger.valueOf(0x10000)).longValue();
                    if(!(result == null && intvalue == 0)) {
                        if(result == null && !first) {
                            result = AppUtils.decryptString("", "");
                        }
                        if(first) {
                            result = String.format(Locale.US, AppUtils.decryptString("", ""), intvalue, result);
                        } else {
                            result = String.format(Locale.US, AppUtils.decryptString("", ""), intvalue, result);
                        }
                    }
                    ulong16 = ulong16.shiftRight(16);
                    first = false;
                }

                // An all-zero address leaves result null and gets a fixed text instead.
                if(result == null) {
                    result = AppUtils.decryptString("", "");
                }
                return String.format(Locale.US, AppUtils.decryptString("", ""),
                        result,
                        this.prefixLength);
            }
        }

        public Cidr[] split2() {
            Cidr nlow = new Cidr(this.getStart(), this.prefixLength + 1, this.included, this.ipv4);
            return new Cidr[] {
                nlow,
                new Cidr(nlow.getEnd().add(BigInteger.ONE), this.prefixLength + 1, this.included, this.ipv4)
            };
        }

        public String formatAddress() {
            // Reads the low 32 bits as four octets, highest first, so it only fits IPv4.
            long value = this.address.longValue();
            return String.format(Locale.US, AppUtils.decryptString("", ""),
                    (value >> 0x18) % 0x100,
                    (value >> 0x10) % 0x100,
                    (value >> 0x08) % 0x100,
                    (value >> 0x00) % 0x100);
        }
    }
}
