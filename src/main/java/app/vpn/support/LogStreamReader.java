/*
 * Runs as its own thread, reading the stream a line at a time and passing each line to the
 * listener on that thread; a read error just ends the thread.
 */
package app.vpn.support;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a process's output and hands on each line until the end or until stopped
 */
public class LogStreamReader extends Thread {

    public interface Listener {
        void onOutput(String line);
    }

    public final InputStream input;
    public final Listener listener;
    public volatile boolean stopped;

    public LogStreamReader(InputStream input, Listener listener) {
        this.input = input;
        this.listener = listener;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            String line;
            // stopped is checked before each read, so setting it halts the loop only once the
            // pending readLine returns.
            while (!stopped && (line = reader.readLine()) != null) {
                listener.onOutput(line);
            }
        } catch (IOException ignored) {
        }
    }
}
