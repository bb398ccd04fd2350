package request;

import app.vpn.RequestErrorListener;

import s0.o_2;

import t0.h_2;

import task.RequestTask;

/**
 * A GET request whose body goes to a ResultListener
 */
public class JsonRequest extends h_2 {
    public JsonRequest(String url, final RequestTask.ResultListener listener, RequestErrorListener errorListener) {
        super(url, new o_2.b_2() {
            @Override
            public void a(Object response) {
                listener.onResult(response);
            }
        }, errorListener);
    }
}
