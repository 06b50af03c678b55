/*
 * Bundles the command, observation and window interfaces of a player. The secondary constructor
 * passes one SmpPlayer as all three, relying on it implementing each interface.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import uk.co.quarator.smpan.MediaPlayer2
import uk.co.quarator.smpan.PlayerWindow
import uk.co.quarator.smpan.SmpCommandable
import uk.co.quarator.smpan.SmpPlayer

data class SMPInterfaces(
    val smpCommandable: SmpCommandable,
    val smpObservable: MediaPlayer2,
    val smpUserInterface: PlayerWindow) {

    constructor(smp: SmpPlayer): this(smp, smp, smp)
}
