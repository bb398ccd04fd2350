// Stand-in for the zip library's charsets (obfuscated name s2.b_2).
package s2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class b_2 {
    public static final Charset b = StandardCharsets.UTF_8;
    public static final Charset c = Charset.forName("Cp437");
}
