/*
 * Keeps the latest level in a static field and calls every listener with it synchronously on the
 * thread that called show. The copy-on-write list lets listeners be added or removed during a
 * dispatch without a ConcurrentModificationException.
 */
package notify;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Status hub: the services report each connection level here and the screen listens
 */
public class Notifier {

    public interface Listener {
        void onStateChanged(NotifyConstants level, String tag);
    }

    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public static volatile NotifyConstants level = NotifyConstants.DEFAULT;

    public static void show(String tag, String message, int resId, NotifyConstants newLevel) {
        level = newLevel;
        for (Listener listener : listeners) {
            listener.onStateChanged(newLevel, tag);
        }
    }

    /**
     * True only while the latest level shown is CONNECTED.
     */
    public static boolean isConnected() {
        return level == NotifyConstants.CONNECTED;
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
