// Stand-in for the HTTP library's response listeners (obfuscated name s0.o_2).
package s0;

public class o_2 {
    // Error listener
    public interface a_2 {
        void a(r error);
    }

    // Response listener
    public interface b_2 {
        void a(Object response);
    }
}
