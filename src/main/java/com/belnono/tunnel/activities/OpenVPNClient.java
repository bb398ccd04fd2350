/*
 * Builds the main screen from the layout, fills the server list and network list from the loaded
 * files, and restores the saved server mode, protocol and login. The connect button either stops
 * or starts: connect saves the login, locks the controls and asks for VPN consent, then
 * onActivityResult starts UDPService or VPNService by the stored protocol. Levels come back from
 * Notifier through VpnStateObserver, and onVpnConnected starts a one-second Timer that stopVpn and
 * onDestroy cancel.
 */
package com.belnono.tunnel.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.NetworkAdapter;
import app.adapter.ServerAdapter;
import app.util.AppUtils;
import app.vpn.support.PreferenceStore;
import app.vpn.support.TrafficMonitor;

import com.belnono.dpvip5gnet.ovpn3.R;
import com.belnono.tunnel.service.UDPService;
import com.belnono.tunnel.service.VPNService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import notify.Notifier;

import org.json.JSONArray;
import org.json.JSONObject;

import vpn.ui.AdapterToggleListener;
import vpn.ui.BaseVpnActivity;
import vpn.ui.ConnectionTimerTask;
import vpn.ui.ProtocolChangeListener;
import vpn.ui.ServerSelectListener;
import vpn.ui.VpnStateObserver;
import widget.CircularProgressBar;

/**
 * The main screen: picks a server, a protocol and a server mode, connects and shows the connection
 */
public class OpenVPNClient extends BaseVpnActivity {
    /**
     * Preference key of the spinner mode; true, the default, means the server list rather than the
     * network list.
     */
    public static final String SERVER_MODE = "server_mode";
    public static final int VPN_CONSENT = 1;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public PreferenceStore preferences;
    public ArrayList<String[]> serverList = new ArrayList<>();
    public CheckBox serverToggle;
    public Spinner serverSpinner;
    public RadioGroup protocolGroup;
    public View sslWebsocketView;
    public View extraOptionsView;
    public EditText usernameInput;
    public EditText passwordInput;
    public TextView statusText;
    public TextView durationText;
    public TextView uploadText;
    public TextView downloadText;
    public CircularProgressBar progressBar;
    /**
     * Set from the connect tap until stopVpn; together with Notifier.isConnected it decides
     * whether the button stops or connects.
     */
    public boolean isConnecting;
    public VpnStateObserver stateObserver;
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout and lists load, so an uncaught failure later in onCreate, or
        // on any thread without its own handler, opens ExceptionActivity with the stack trace.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                StringWriter trace = new StringWriter();
                ex.printStackTrace(new PrintWriter(trace));
                startActivity(new Intent(getApplicationContext(), ExceptionActivity.class)
                        .putExtra(AppUtils.decryptString("", ""), trace.toString())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // The process is killed right after the crash screen is started, so the failed
                // state does not run on.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        setContentView(R.layout.activity_main);
        prefs = AppUtils.getAppPreferences(this);
        prefsEditor = prefs.edit();
        preferences = new PreferenceStore(this);
        statusText = findViewById(R.id.status_text);
        progressBar = findViewById(R.id.progress_bar);
        durationText = findViewById(R.id.duration_text);
        uploadText = findViewById(R.id.upload_text);
        downloadText = findViewById(R.id.download_text);
        serverSpinner = findViewById(R.id.server_spinner);
        serverToggle = findViewById(R.id.server_toggle);
        protocolGroup = findViewById(R.id.protocol_group);
        sslWebsocketView = findViewById(R.id.ssl_websocket_view);
        extraOptionsView = findViewById(R.id.extra_options_view);
        usernameInput = findViewById(R.id.username);
        passwordInput = findViewById(R.id.password);

        // A null result from loadServerList leaves serverList empty and the loop never runs.
        JSONArray servers = loadServerList();
        for (int i = 0; servers != null && i < servers.length(); i++) {
            JSONObject server = servers.optJSONObject(i);
            serverList.add(new String[]{server.optString(AppUtils.decryptString("", "")),
                    server.optString(AppUtils.decryptString("", ""))});
        }
        List<JSONObject> networkList = new ArrayList<>();
        JSONObject config = loadConfigFile();
        JSONArray networks = config == null ? null : config.optJSONArray(AppUtils.decryptString("", ""));
        for (int i = 0; networks != null && i < networks.length(); i++) {
            networkList.add(networks.optJSONObject(i));
        }

        serverSpinner.setOnItemSelectedListener(new ServerSelectListener(this));
        AdapterToggleListener toggleListener = new AdapterToggleListener(this,
                new ServerAdapter(this, serverList), new NetworkAdapter(this, networkList));
        // The listener is attached before the saved state is restored, and onClick is then called
        // directly because setChecked fires no click listener; that call is what gives the spinner
        // the adapter matching the saved mode.
        serverToggle.setOnClickListener(toggleListener);
        serverToggle.setChecked(prefs.getBoolean(SERVER_MODE, true));
        toggleListener.onClick(serverToggle);

        // The listener is attached before the saved index is checked, so restoring the protocol
        // passes through the same listener as a tap; the saved value is used as the child
        // position.
        protocolGroup.setOnCheckedChangeListener(new ProtocolChangeListener(this));
        ((RadioButton) protocolGroup.getChildAt(prefs.getInt(AppUtils.decryptString("", ""), 0))).setChecked(true);

        usernameInput.setText(preferences.getUsername());
        passwordInput.setText(preferences.getPassword());
        findViewById(R.id.connect_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isConnecting covers the time before the service reports CONNECTED, so a second
                // tap during setup stops instead of starting again.
                if (isConnecting || Notifier.isConnected()) {
                    stopVpn();
                } else {
                    connect();
                }
            }
        });
        stateObserver = new VpnStateObserver(this);
        Notifier.addListener(stateObserver);
    }

    public void connect() {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // later reads see the new login.
        prefsEditor.putString(PreferenceStore.USERNAME, usernameInput.getText().toString())
                .putString(PreferenceStore.PASSWORD, passwordInput.getText().toString()).apply();
        isConnecting = true;
        setControlsEnabled(false);
        // VpnService.prepare returns null when consent was already given, and the same result path
        // is then taken at once with RESULT_OK.
        Intent consent = VpnService.prepare(this);
        if (consent != null) {
            startActivityForResult(consent, VPN_CONSENT);
        } else {
            onActivityResult(VPN_CONSENT, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VPN_CONSENT) {
            return;
        }
        if (resultCode == RESULT_OK) {
            startService(new Intent(this, preferences.isUdp() ? UDPService.class : VPNService.class));
        } else {
            // A refused consent undoes connect: flag cleared and controls enabled.
            stopVpn();
        }
    }

    public void stopVpn() {
        isConnecting = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The class is chosen from the stored protocol again, so it matches the started one only
        // while the protocol is unchanged; the locked controls keep it fixed during a connection.
        stopService(new Intent(this, preferences.isUdp() ? UDPService.class : VPNService.class));
        setControlsEnabled(true);
    }

    public void setControlsEnabled(boolean enabled) {
        serverSpinner.setEnabled(enabled);
        serverToggle.setEnabled(enabled);
        for (int i = 0; i < protocolGroup.getChildCount(); i++) {
            protocolGroup.getChildAt(i).setEnabled(enabled);
        }
        usernameInput.setEnabled(enabled);
        passwordInput.setEnabled(enabled);
    }

    public void setServerMode(boolean serverMode) {
        prefsEditor.putBoolean(SERVER_MODE, serverMode).apply();
    }

    public void onVpnConnected() {
        // A repeated CONNECTED report replaces the running timer instead of adding a second one.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Runs ConnectionTimerTask at once and then every 1000 ms on the Timer's own thread, with
        // the shared TrafficMonitor counters.
        timer.schedule(new ConnectionTimerTask(this, TrafficMonitor.getInstance().stats), 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing the observer keeps Notifier's static list from holding this destroyed activity
        // and posting to it.
        Notifier.removeListener(stateObserver);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
