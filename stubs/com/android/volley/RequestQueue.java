// Stand-in for Volley's request queue: runs each GET off the main thread with HttpURLConnection and
// delivers the body, or a VolleyError, on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so requests run one at a time in order added; Volley uses several network
     * dispatchers and a cache thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void add(final StringRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = get(request.url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.listener.onResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.errorListener.onErrorResponse(new VolleyError(e));
                        }
                    });
                }
            }
        });
    }

    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The resulting VolleyError carries no network response, unlike Volley's status
            // errors.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // Always decoded as UTF-8, where Volley's StringRequest takes the charset from
            // response headers.
            return body.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }
}
