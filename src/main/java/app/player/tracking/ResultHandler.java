/*
 * Declares a handler that receives one UserAction, shaped like ResultCallback2.
 */
package app.player.tracking;

import app.analytics2.UserAction;

public interface ResultHandler {
    void onResult(UserAction action);
}
