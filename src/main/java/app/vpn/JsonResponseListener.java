/*
 * Handles the reply to a report posted by TunnelThread: the reply text is parsed as JSON, one
 * string field is compared against fixed values, and a match stops the VPN through the thread's
 * service.
 */
package app.vpn;

import org.json.JSONObject;

import app.util.AppUtils;

import task.RequestTask;

public class JsonResponseListener implements RequestTask.ResultListener {
    public final TunnelThread tunnel;

    public JsonResponseListener(TunnelThread thread) {
        this.tunnel = thread;
    }

    @Override
    public void onResult(Object obj) {
        String responseStr = (String) obj;
        // Malformed JSON, a missing field or a non-string cast all fall into the empty catch, so
        // the VPN keeps running.
        try {
            JSONObject jobj = new JSONObject(responseStr);
            boolean isSuccessful = jobj.getString(AppUtils.decryptString("", "")).equals(AppUtils.decryptString("", ""));
            if (isSuccessful || jobj.getString(AppUtils.decryptString("", "")).equals(AppUtils.decryptString("", ""))) {
                tunnel.service.stopVpn();
            }
        } catch (final Exception ex) {
        }
    }
}
