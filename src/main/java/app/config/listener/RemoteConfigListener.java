package app.config.listener;

/**
 * Hears how a remote config request ended: the body, or the status code ("timeout" when the
 * request timed out).
 */
public interface RemoteConfigListener {
    void onResponse(String response);

    void onError(String error);
}
