// Stand-in for the support library's activity base (appcompat comes as an AAR, which Maven puts on no class
// path): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
