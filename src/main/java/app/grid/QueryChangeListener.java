/*
 * Callback contract fired when a watched search query takes a new value.
 */
package app.grid;

public interface QueryChangeListener {
    void onQueryChanged();
}
