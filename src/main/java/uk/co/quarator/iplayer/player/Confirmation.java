/*
 * Asks for confirmation of a message, taking a Kotlin callback for the confirm click.
 */
package uk.co.quarator.iplayer.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Confirmation {
    void confirm(String message, Function0<Unit> onConfirmClicked);
}
