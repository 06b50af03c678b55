package uk.co.quarator.smpan.ui.transportcontrols;

/**
 * What the user does with the seek bar, as TransportControls reports it.
 */
public interface ScrubEventListener {
    void onScrubStarted(int progress);
    void onScrubProgressChanged(int progress);
    void onScrubStopped(long progress, int max);
    void onScrubEnded();
    void onScrubForward();
    void onScrubBackward();
}
