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
        try {
            JSONObject jobj = new JSONObject(responseStr);
            boolean isSuccessful = jobj.getString(AppUtils.decode("", "")).equals(AppUtils.decode("", ""));
            if (isSuccessful || jobj.getString(AppUtils.decode("", "")).equals(AppUtils.decode("", ""))) {
                tunnel.service.stopVpn();
            }
        } catch (final Exception ex) {
        }
    }
}
