// Stand-in for the zip library's AES extra data record (obfuscated name o2.a_2).
package o2;

public class a_2 {
    public int c;
    public int e;
    public int f;
}
