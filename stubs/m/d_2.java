// Stand-in for the card view's padding sums (obfuscated name m.d_2): a horizontal, b vertical.
package m;

public class d_2 {
    public static float a(float radius, float shadowSize, boolean forCorners) {
        return shadowSize + (forCorners ? (float) ((1 - Math.cos(Math.PI / 4)) * radius) : 0);
    }

    public static float b(float radius, float shadowSize, boolean forCorners) {
        return shadowSize * 1.5f + (forCorners ? (float) ((1 - Math.cos(Math.PI / 4)) * radius) : 0);
    }
}
