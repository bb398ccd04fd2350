// Stand-in for the HTTP library's request error (obfuscated name s0.r).
package s0;

public class r extends Exception {
    public r(Throwable cause) {
        super(cause);
    }
}
