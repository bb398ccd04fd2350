// Stand-in for the zip library's zip exception (obfuscated name k2.a_2).
package k2;

import java.io.IOException;

public class a_2 extends IOException {
    public a_2(String message) {
        super(message);
    }
}
