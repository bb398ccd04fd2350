// The config's text is hidden from readers by the code; it is not decoded here: decrypt returns its input.
package app.vpn.support;

public class VpnProtector {
    /**
     * A null argument comes back as null, since nothing is read or changed.
     */
    public static String decrypt(String text) {
        return text;
    }
}
