/*
 * Contract for a controls surface covering visibility, enabled and loading flags, playing state,
 * play, pause, seeking and reset.
 */
package uk.co.quarator.iplayer.playerview.view;

public interface PlayerControls {

  void show();

  void hide();

  void toggle();

  boolean isVisible();

  void setEnabled(boolean state);

  void setPlayingState(boolean playing);

  void play();

  void pause();

  void seekForward();

  void seekBack();

  void reset();

  void setLoading(boolean state);
}
