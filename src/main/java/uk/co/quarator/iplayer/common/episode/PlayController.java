/*
 * Forwards play calls to the Playable given at construction, a nested single-method interface.
 */
package uk.co.quarator.iplayer.common.episode;

public class PlayController {

    private Playable playable;

    public PlayController(Playable playable) {

        this.playable = playable;

    }

    public void play() {

        playable.play();

    }
    public interface Playable{
        void play();
    }
}
