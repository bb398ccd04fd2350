// Stand-in for the zip library's zip model (obfuscated name o2.l).
package o2;

import java.util.List;

public class l {
    public CentralDirectory c;
    public boolean j;
    public Zip64EndOfCentralDirectory f;
    public EndOfCentralDirectory d;

    public static class CentralDirectory {
        public List<g_2> a;
    }

    public static class EndOfCentralDirectory {
        public long f;
    }

    public static class Zip64EndOfCentralDirectory {
        public long j;
    }
}
