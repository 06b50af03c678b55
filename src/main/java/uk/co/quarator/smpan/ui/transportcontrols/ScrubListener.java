package uk.co.quarator.smpan.ui.transportcontrols;

import android.widget.SeekBar;

/**
 * Seek bar changes plus the accessibility scroll actions of AccessibleSeekBar.
 */
public interface ScrubListener extends SeekBar.OnSeekBarChangeListener {
    void scrubForward();
    void scrubBackward();
}
