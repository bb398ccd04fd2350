/*
 * Runs UDPService under Robolectric through create and one start command, then waits on its
 * monitor thread to check that a failed tunnel setup ends that thread and leaves vpnThread null.
 */
package com.belnono.tunnel.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class UDPServiceTest {
    @Test
    public void failedTunnelSetupStopsTheServiceAndItsThreads() throws InterruptedException {
        ServiceController<UDPService> controller = Robolectric.buildService(UDPService.class, new Intent()).create();
        UDPService udp = controller.get();
        // the service looks its manager up under a hidden name
        udp.notificationManager = udp.getSystemService(NotificationManager.class);
        controller.startCommand(0, 1);
        // The thread is read into a local before waiting, so the checks still hold it even if the
        // service drops its own reference while stopping.
        Thread monitor = udp.monitorThread;
        // with no server chosen, setup fails on the routes' hidden separator and stops the service
        monitor.join(5000);
        // join(5000) returns after five seconds even while the thread still runs, so this
        // assertion is what fails a setup that hangs instead of stopping.
        assertFalse(monitor.isAlive());
        assertNull(udp.vpnThread);
    }
}
