/*
 * Notifier stores the latest of these values, and isConnected tests for CONNECTED alone.
 */
package notify;

/**
 * Connection levels reported through Notifier
 */
public enum NotifyConstants {
    DEFAULT, START, STOP, WAITING, CONNECTING, CONNECTED, DISCONNECTED, STOPPED
}
