/*
 * Declares a callback that hands one UserAction result to its implementer.
 */
package app.player.events;

import app.analytics2.UserAction;

public interface ResultCallback2 {
    void onResult(UserAction action);
}
