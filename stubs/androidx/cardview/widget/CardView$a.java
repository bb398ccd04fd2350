// Stand-in for the card view's delegate (obfuscated name CardView$a): holds its background and sets its padding.
package androidx.cardview.widget;

import android.graphics.drawable.Drawable;

public class CardView$a implements m.a_2 {
    public Drawable a;
    public final CardView this$0;
    public boolean preventCornerOverlap = true;

    public CardView$a(CardView cardView) {
        this$0 = cardView;
    }

    public boolean a() {
        return preventCornerOverlap;
    }

    public void b(int left, int top, int right, int bottom) {
        this$0.setPadding(left, top, right, bottom);
    }
}
