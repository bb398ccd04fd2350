/*
 * Launches OpenVPNClient from the manifest's launcher intent before each test and destroys it
 * after, clearing the process-wide crash handler that onCreate installs. The tests drive the real
 * screen: the toggle swaps spinner adapters, protocol and server choices show or hide option
 * views, Notifier levels change status text, colors and locks, connect goes through consent to
 * VPNService, and the crash handler opens ExceptionActivity with the trace.
 */
package com.belnono.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.NetworkAdapter;
import app.adapter.ServerAdapter;
import app.util.AppUtils;

import com.belnono.dpvip5gnet.ovpn3.R;
import com.belnono.tunnel.activities.ExceptionActivity;
import com.belnono.tunnel.activities.OpenVPNClient;
import com.belnono.tunnel.service.VPNService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import notify.Notifier;
import notify.NotifyConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    ActivityController<OpenVPNClient> controller;
    OpenVPNClient screen;

    @Before
    public void launchFromManifest() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails at once if the manifest launcher is not OpenVPNClient, which every test here
        // depends on.
        assertEquals(OpenVPNClient.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(OpenVPNClient.class, launcher).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        // destroy runs onDestroy, which removes the screen's observer from Notifier's static list;
        // otherwise later tests would also reach old screens.
        controller.destroy();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void toggleProtocolAndServerChoiceActOnTheScreen() {
        assertTrue(screen.serverSpinner.getAdapter() instanceof ServerAdapter);
        // Each click flips the check and the toggle listener swaps the spinner's adapter; two
        // clicks return to the server list.
        screen.serverToggle.performClick();
        assertTrue(screen.serverSpinner.getAdapter() instanceof NetworkAdapter);
        screen.serverToggle.performClick();
        assertTrue(screen.serverSpinner.getAdapter() instanceof ServerAdapter);

        // check fires the group's listener, so the stored protocol and visible views change as on
        // a tap.
        screen.protocolGroup.check(R.id.ssl_websocket_btn);
        assertEquals(View.VISIBLE, screen.sslWebsocketView.getVisibility());
        assertFalse(screen.preferences.isUdp());
        screen.protocolGroup.check(R.id.udp_btn);
        assertEquals(View.GONE, screen.sslWebsocketView.getVisibility());
        assertTrue(screen.preferences.isUdp());

        // The listener is called directly with positions 1 and 2; position 1 shows the extra
        // options and 2 hides them.
        screen.serverSpinner.getOnItemSelectedListener().onItemSelected(screen.serverSpinner, null, 1, 1);
        assertEquals(View.VISIBLE, screen.extraOptionsView.getVisibility());
        screen.serverSpinner.getOnItemSelectedListener().onItemSelected(screen.serverSpinner, null, 2, 2);
        assertEquals(View.GONE, screen.extraOptionsView.getVisibility());
    }

    @Test
    public void connectionLevelsReachTheScreen() {
        // The status is checked right after show, since the test runs on the main thread, where
        // runOnUiThread runs the update at once.
        Notifier.show("test", "", R.string.app_name, NotifyConstants.WAITING);
        assertEquals(screen.getString(R.string.wait), screen.statusText.getText().toString());
        Notifier.show("test", "", R.string.app_name, NotifyConstants.CONNECTING);
        assertEquals(screen.getString(R.string.connecting), screen.statusText.getText().toString());
        assertFalse(screen.serverSpinner.isEnabled());

        Notifier.show("test", "", R.string.app_name, NotifyConstants.CONNECTED);
        assertEquals(screen.getString(R.string.connected), screen.statusText.getText().toString());
        assertEquals(screen.getColor(R.color.belnono_stop_bg), screen.statusText.getCurrentTextColor());
        assertFalse(screen.serverToggle.isEnabled());
        assertTrue(Notifier.isConnected());

        Notifier.show("test", "", R.string.app_name, NotifyConstants.DISCONNECTED);
        assertEquals(screen.getString(R.string.disconnected), screen.statusText.getText().toString());
        assertEquals(screen.getColor(R.color.belnono_start_bg), screen.statusText.getCurrentTextColor());
        assertTrue(screen.serverToggle.isEnabled());

        // STOPPED after CONNECTED must also reset the status and unlock the inputs.
        Notifier.show("test", "", R.string.app_name, NotifyConstants.CONNECTED);
        Notifier.show("test", "", R.string.app_name, NotifyConstants.STOPPED);
        assertEquals(screen.getString(R.string.disconnected), screen.statusText.getText().toString());
        assertTrue(screen.usernameInput.isEnabled());
    }

    @Test
    public void connectStartsVpnServiceThatReportsItsLevels() {
        List<NotifyConstants> levels = new ArrayList<>();
        Notifier.Listener recorder = (level, tag) -> levels.add(level);
        Notifier.addListener(recorder);
        try {
            // The SSL websocket button is not the UDP one, so the started service must be
            // VPNService.
            screen.protocolGroup.check(R.id.ssl_websocket_btn);
            screen.findViewById(R.id.connect_btn).performClick();
            assertTrue(screen.isConnecting);
            assertFalse(screen.serverSpinner.isEnabled());
            // The tap records a consent request; answering it with RESULT_OK runs
            // onActivityResult, which starts the service.
            Intent consent = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, null);
            Intent started = shadowOf(screen).getNextStartedService();
            assertEquals(VPNService.class.getName(), started.getComponent().getClassName());

            // Robolectric only records the started service, so it is built and started by hand.
            ServiceController<VPNService> service = Robolectric.buildService(VPNService.class, started)
                    .create().startCommand(0, 1);
            assertTrue(VPNService.startTime > 0);
            // No tun descriptor is expected here: CONNECTING, then DISCONNECTED, with the screen
            // showing disconnected.
            assertEquals(Arrays.asList(NotifyConstants.CONNECTING, NotifyConstants.DISCONNECTED), levels);
            assertEquals(screen.getString(R.string.disconnected), screen.statusText.getText().toString());
            service.destroy();
            assertEquals(NotifyConstants.STOPPED, levels.get(levels.size() - 1));
        } finally {
            Notifier.removeListener(recorder);
        }
    }

    @Test
    public void crashOpensTheCrashScreenWithTheTrace() {
        // The handler installed by onCreate is called directly, so no thread actually dies.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("broken job"));
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExceptionActivity.class.getName(), crash.getComponent().getClassName());
        // The trace extra is read under the same AppUtils.decryptString key that the handler
        // writes.
        assertTrue(crash.getStringExtra(AppUtils.decryptString("", "")).contains("broken job"));

        Activity crashScreen = Robolectric.buildActivity(ExceptionActivity.class, crash).setup().get();
        ViewGroup content = crashScreen.findViewById(android.R.id.content);
        // The crash screen is expected to hold a container, then a scroll, whose first child is
        // the text showing the trace.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().contains("broken job"));
    }
}
