/*
 * Two-method contract to start and stop the player.
 */
package app.player.cast;

public interface PlayerControls {
    void start();

    void stop();

}
