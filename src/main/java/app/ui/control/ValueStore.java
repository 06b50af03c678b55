/*
 * Declares storage for a single int value that can be read and written.
 */
package app.ui.control;

public interface ValueStore {
    void setValue(int value);

    int getValue();
}
