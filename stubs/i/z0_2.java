// Stand-in for a hint-providing text layout (obfuscated name i.z0_2).
package i;

public interface z0_2 {
    CharSequence a();
}
