// Stand-in for the zip library's string and bit helpers (obfuscated name a.a_2).
package a;

public class a_2 {
    public static boolean t(String text) {
        return text != null && !text.isEmpty();
    }

    public static byte A(byte value, int bit) {
        return (byte) (value | 1 << bit);
    }

    public static byte C(byte value, int bit) {
        return (byte) (value & ~(1 << bit));
    }
}
