/*
 * Lets a caller register a callback that receives a Result2 pairing the app component with player
 * state.
 */
package uk.co.quarator.iplayer.kids.newapp;

import app.player.state.PlayerState;
import app.result.Result2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ModelSource {

    void observe(final Function1<? super Result2<KidsAppComponent, PlayerState>, Unit> observer);

}
