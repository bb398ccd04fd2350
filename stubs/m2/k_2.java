// Stand-in for the zip library's entry input stream (obfuscated name m2.k_2).
package m2;

import java.io.FilterInputStream;
import java.io.InputStream;

public class k_2 extends FilterInputStream {
    public k_2(InputStream in) {
        super(in);
    }
}
