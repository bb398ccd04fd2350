// Stand-in for a string helper (obfuscated name f2.m_2): joins two strings.
package f2;

public class m_2 {
    public static String c(String first, String second) {
        return first + second;
    }
}
