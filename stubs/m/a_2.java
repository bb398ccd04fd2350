// Stand-in for the card view delegate's interface (obfuscated name m.a_2).
package m;

public interface a_2 {
}
