// Stand-in for the AT Internet tracker library (com.atinternet.tracker), which the registry does not serve.
package com.atinternet.tracker;

/**
 * Stand-in for the AT Internet tracker library's MediaPlayer (the library is not served): one
 * player of a tracker, known to the collector by its id.
 */
public class MediaPlayer {

    private final int playerId;

    MediaPlayer(int playerId) {
        this.playerId = playerId;
    }

    public int getPlayerId() {
        return playerId;
    }
}
