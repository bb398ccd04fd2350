// Stand-in for the card view implementation's interface (obfuscated name m.b_2).
package m;

public interface b_2 {
}
