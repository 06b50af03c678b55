package uk.co.quarator.smpan.ui.fullscreen;

/**
 * Handed to the playout window's presenters; the player keeps no full-screen state of its own.
 */
public interface FullScreenNavigationController {
}
