package uk.co.quarator.smpan.ui.playoutwindow;

/**
 * The scene implements this interface. ScreenLockController switches it as loading and playing
 * start and stop.
 */
public interface ScreenLock {
    /**
     * Instruct the player window class to disable automatic (time-triggered) screen lock
     */
    void disableAutomaticScreenLock();

    /**
     * Instruct the player window class to enable automatic screen lock
     */
    void enableAutomaticScreenLock();
}
