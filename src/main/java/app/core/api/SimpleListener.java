package app.core.api;

/**
 * Hears of a simple tracker's events (see ComponentFactory.createSimpleTracker).
 */
public interface SimpleListener {
}
