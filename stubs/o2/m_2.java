// Stand-in for the zip library's zip parameters (obfuscated name o2.m_2).
package o2;

public class m_2 {
    public int a;
    public int b;
    public int g;
    public int h;
    public boolean o;
}
