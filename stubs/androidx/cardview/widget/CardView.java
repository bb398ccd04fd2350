// Stand-in for the card view widget (androidx.cardview, not served as a jar): a FrameLayout.
package androidx.cardview.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public boolean useCompatPadding;

    public CardView(Context context) {
        super(context);
    }

    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }
}
