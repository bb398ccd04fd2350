/*
 * On each start, records the start time, reports CONNECTING and builds a tun interface with a /24
 * from AddressAllocator and a default IPv4 route; it reports CONNECTED if establish gives a
 * descriptor, or DISCONNECTED and stops itself otherwise. onDestroy closes the descriptor and
 * reports STOPPED.
 */
package com.belnono.tunnel.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import cidr.AddressAllocator;

import com.belnono.dpvip5gnet.ovpn3.R;

import java.io.IOException;
import java.net.InetAddress;

import notify.Notifier;
import notify.NotifyConstants;

/**
 * The other protocol's service: it sets up the tun interface and reports the connection's levels.
 * Its protocol engine is not part of this project, so the interface carries no traffic.
 */
public class VPNService extends VpnService {
    public static final String TAG = "VPNService";
    /**
     * Static and reset on every start, as milliseconds since boot from elapsedRealtime.
     */
    public static long startTime = 0;
    public ParcelFileDescriptor tunFd;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTime = SystemClock.elapsedRealtime();
        Notifier.show(TAG, getString(R.string.connecting), R.string.app_name, NotifyConstants.CONNECTING);
        try {
            AddressAllocator.Allocation allocation = AddressAllocator.allocate();
            tunFd = new Builder()
                    .addAddress(InetAddress.getByName(allocation.address), allocation.prefixLength)
                    .addRoute(InetAddress.getByAddress(new byte[4]), 0)
                    .setSession(getString(R.string.app_name))
                    .establish();
        } catch (IOException e) {
            // establish itself returns null when VPN consent is missing, so both failure paths end
            // in the same null check.
            tunFd = null;
        }
        if (tunFd != null) {
            Notifier.show(TAG, getString(R.string.connected), R.string.app_name, NotifyConstants.CONNECTED);
        } else {
            Notifier.show(TAG, getString(R.string.disconnected), R.string.app_name, NotifyConstants.DISCONNECTED);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (tunFd != null) {
            try {
                tunFd.close();
            } catch (IOException ignored) {
            }
        }
        Notifier.show(TAG, getString(R.string.disconnected), R.string.app_name, NotifyConstants.STOPPED);
        super.onDestroy();
    }
}
