/*
 * Declares a source that exposes a String id and a String state.
 */
package app.data.query;

public interface StateSource {
    String getId();

    String getState();
}
