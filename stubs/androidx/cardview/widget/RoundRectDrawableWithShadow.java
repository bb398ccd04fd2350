// Stand-in for the card view's padding sums around a rounded rect's shadow.
package androidx.cardview.widget;

/**
 * Unlike the card view library's class of this name, which is a Drawable, this stub keeps only the
 * padding sums.
 */
public class RoundRectDrawableWithShadow {
    public static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius,
            boolean addPaddingForCorners) {
        return maxShadowSize + (addPaddingForCorners ? (float) ((1 - COS_45) * cornerRadius) : 0);
    }

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius,
            boolean addPaddingForCorners) {
        return maxShadowSize * 1.5f + (addPaddingForCorners ? (float) ((1 - COS_45) * cornerRadius) : 0);
    }
}
