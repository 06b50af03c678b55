package uk.co.quarator.iplayer.kids.profile;

/**
 * Implemented by the activity that hosts the profile screens; they report whether the footer with
 * the privacy and info links belongs on screen.
 */
public interface ProfileOperationListener {
    void onComplete();

    void onFailed();
}
