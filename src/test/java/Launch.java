/*
 * Resolves the launcher intent from the package manager, builds that class through Robolectric,
 * and casts it to OpenVPNClient to read its public view fields, so a launcher of any other class
 * fails the cast. NATIVE graphics mode gives real drawing for the screenshot, and the qualifiers
 * fix the window at 360 by 640 dp.
 */
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;

import com.belnono.tunnel.activities.OpenVPNClient;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity, prints what the screen shows and saves it as
 * target/main-screen.png. Run: mvn test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {
    @Test
    public void launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        OpenVPNClient screen = (OpenVPNClient) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
        System.out.println("status: " + screen.statusText.getText());
        System.out.println("server mode: " + (screen.serverToggle.isChecked() ? "servers" : "networks"));
        System.out.println("spinner items: " + screen.serverSpinner.getCount());
        for (int i = 0; i < screen.serverSpinner.getCount(); i++) {
            System.out.println("spinner item: " + screen.serverSpinner.getItemAtPosition(i));
        }
        // With no radio button checked the id would be -1 and findViewById would return null.
        RadioButton protocol = screen.findViewById(screen.protocolGroup.getCheckedRadioButtonId());
        System.out.println("protocol: " + protocol.getText());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream fails if target does not
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/main-screen.png");
    }
}
