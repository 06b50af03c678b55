package app.core.api;

/**
 * Hears of a media tracker's events (see ComponentFactory.createMediaTracker).
 */
public interface MediaListener {
}
