// Stand-in for the HTTP library's string GET request (obfuscated name t0.h_2).
package t0;

import s0.o_2;

public class h_2 {
    public final String url;
    public final o_2.b_2 listener;
    public final o_2.a_2 errorListener;

    public h_2(String url, o_2.b_2 listener, o_2.a_2 errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
