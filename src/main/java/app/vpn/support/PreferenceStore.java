/*
 * Wraps the app's SharedPreferences with typed getters; each getter falls back to an empty string,
 * or to 0 for the protocol index, when nothing is stored yet.
 */
package app.vpn.support;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppUtils;

/**
 * The settings that the screen stores and the services read
 */
public class PreferenceStore {
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String LAST_ERROR = "last_error";
    /**
     * Static, so each new PreferenceStore replaces the editor that earlier instances shared.
     */
    public static SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = AppUtils.getAppPreferences(context);
        editor = prefs.edit();
    }

    // The server that ServerSelectListener stores
    public String getServerPort() {
        return prefs.getString(AppUtils.decryptString("", ""), "");
    }

    public String getUsername() {
        return prefs.getString(USERNAME, "");
    }

    public String getPassword() {
        return prefs.getString(PASSWORD, "");
    }

    public String getLastError() {
        return prefs.getString(LAST_ERROR, "");
    }

    // The protocol that ProtocolChangeListener stores: the UDP button is the first
    public boolean isUdp() {
        // A missing value reads as index 0, so a fresh install counts as UDP; any other stored
        // index gives false.
        return prefs.getInt(AppUtils.decryptString("", ""), 0) == 0;
    }
}
