package app.core.analytics;

/**
 * A running time in milliseconds; the absolute position adds the moment it started.
 */
public interface Chronometer {
    long getAbsolutePosition();

    long getPosition();
}
