// Stand-in for a view animation listener (obfuscated name d0.l).
package d0;

import android.view.View;

public interface l {
    void b(View view);

    void c(View view);
}
