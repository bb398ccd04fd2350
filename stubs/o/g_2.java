// Stand-in for an enum-ordinal comparison helper (obfuscated name o.g_2).
package o;

public class g_2 {
    public static boolean a(int first, int second) {
        return first == second;
    }
}
