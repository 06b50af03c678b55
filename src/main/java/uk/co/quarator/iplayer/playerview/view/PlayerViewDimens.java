package uk.co.quarator.iplayer.playerview.view;

public final class PlayerViewDimens {

  // Combination of View.SYSTEM_UI_FLAG_* bits: layout stable, layout fullscreen and hide navigation,
  // low profile, hide navigation, fullscreen and immersive sticky.
  public static final int getWidth() {
    // Returns a fixed constant on every call; no view is measured.
    return 5895;
  }

  // Combination of View.SYSTEM_UI_FLAG_* bits: layout stable, layout fullscreen and hide navigation.
  public static final int getHeight() {
    return 1792;
  }
}
