/*
 * Creates a stream view inside a given parent; StreamController uses it.
 */
package app.stream;

import android.view.ViewGroup;

public interface StreamViewProvider {
    StreamView createView(ViewGroup parent);
}
