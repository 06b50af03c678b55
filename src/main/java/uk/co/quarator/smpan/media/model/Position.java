/*
 * MediaTime subtype for a playback position, created only through the of factory.
 */
package uk.co.quarator.smpan.media.model;

import uk.co.quarator.smpan.playercontroller.media.MediaTime;

public class Position extends MediaTime {

    /**
     * Shared instance built with time -1.
     */
    public static final Position INVALID = Position.of(-1L);
    private Position(long time) {
        super(time);
    }

    public static Position of(long startTime) {
        return new Position(startTime);
    }

}
