/*
 * Receives MediaProgress updates through its single accept method.
 */
package uk.co.quarator.smpan.stats.av;

import uk.co.quarator.smpan.playercontroller.media.MediaProgress;

public interface AvEventSink {

    void accept(MediaProgress progress);
}
