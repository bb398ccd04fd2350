// Stand-in for a string helper (obfuscated name app.util.a_2): joins two strings.
package app.util;

public class a_2 {
    public static String e(String first, String second) {
        return first + second;
    }
}
