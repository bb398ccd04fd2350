// Stand-in for the first step of the code's hidden-string decoder (obfuscated name v0.a_2).
// It decodes nothing: it returns the text's own bytes, so hidden strings stay hidden.
package v0;

import java.nio.charset.StandardCharsets;

public class a_2 {
    public static byte[] a(String text, int flags) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
