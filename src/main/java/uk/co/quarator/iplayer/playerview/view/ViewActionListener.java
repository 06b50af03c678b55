/*
 * Single-method contract for registering a no-argument Kotlin callback as the action handler.
 */
package uk.co.quarator.iplayer.playerview.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ViewActionListener {

    public void setOnAction(Function0<Unit> action);
}
