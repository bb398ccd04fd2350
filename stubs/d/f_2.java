// Stand-in for the support library's activity base (obfuscated name d.f_2): a plain Activity.
package d;

import android.app.Activity;

public class f_2 extends Activity {
}
