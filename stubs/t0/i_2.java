// Stand-in for the HTTP library's request queue (obfuscated name t0.i_2): runs each GET off the main
// thread with HttpURLConnection and delivers the body, or an s0.r, on the main thread.
package t0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import s0.r;

public class i_2 {
    public static i_2 queue;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized i_2 a(Context context) {
        if (queue == null) {
            queue = new i_2();
        }
        return queue;
    }

    public void a(final h_2 request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = get(request.url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.listener.a(body);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.errorListener.a(new r(e));
                        }
                    });
                }
            }
        });
    }

    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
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
            return body.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }
}
