// Stand-in for the card view's delegate: its background and padding settings.
package androidx.cardview.widget;

import android.graphics.drawable.Drawable;

public interface CardViewDelegate {
    Drawable getCardBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);
}
