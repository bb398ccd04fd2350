/*
 * Only a holder for the ResultListener interface, which JsonRequest calls with the response body.
 */
package task;

/**
 * A request's result callback
 */
public class RequestTask {
    public interface ResultListener {
        void onResult(Object obj);
    }
}
