// Stand-in for the card view's rounded-rect background (obfuscated name m.c_2):
// e radius, a shadow size, f compat padding, g corner overlap; c(Rect) sets the bounds it draws in.
package m;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class c_2 extends Drawable {
    public float e;
    public float a;
    public boolean f;
    public boolean g;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public void c(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        rect.set(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, e, e, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
