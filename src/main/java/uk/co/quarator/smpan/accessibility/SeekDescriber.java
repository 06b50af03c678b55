/*
 * Builds the spoken text for a seek by reading the player's position and duration and formatting
 * both through TimeDisplay into one sentence.
 */
package uk.co.quarator.smpan.accessibility;

import uk.co.quarator.smpan.playercontroller.media.MediaProgress;
import uk.co.quarator.smpan.util.TimeDisplay;

public class SeekDescriber implements TextProvider {
    private MediaProgress player;

    public SeekDescriber(MediaProgress player) {
        this.player = player;
    }

    public String describe() {
        // Both values are read fresh on every call, so repeated calls follow the player as it
        // moves.
        TimeDisplay position = TimeDisplay.of(player.getPosition());
        TimeDisplay duration = TimeDisplay.of(player.getDuration());

        return String.format("Seeking to %s of %s", position.toDisplayString(), duration.toDisplayString());
    }
}
