/*
 * A SeekBar that sends its callbacks and its accessibility scroll actions to one ScrubListener.
 * setOnSeekBarChangeListener stores that listener and registers this bar as the platform listener.
 * The three forwarding methods then pass each platform callback on. The accessibility delegate
 * turns scroll-forward and scroll-backward actions into scrubForward and scrubBackward calls and
 * drops selection events. The long overloads of setMax and setProgress narrow their argument to
 * int and redraw.
 */
package uk.co.quarator.smpan.ui.transportcontrols;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class AccessibleSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    private TransportControlsView.ContentDescriptionProvider contentDescriptionProvider;

    /**
     * This is read without a null check by the forwarding callbacks and the delegate, so
     * setOnSeekBarChangeListener must run before the bar receives input.
     */
    private ScrubListener scrubListener;
    private AccessibilityDelegate accessibilityDelegate = new AccessibilityDelegate() {
        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // Scroll actions are consumed by returning true, so the default step change does not
            // happen. The listener decides what a scrub means.
            if(action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                scrubListener.scrubForward();
                return true;
            } else if(action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                scrubListener.scrubBackward();
                return true;
            }
            return super.performAccessibilityAction(host, action, args);
        }

        // Selection events are swallowed so the seek bar is not announced on every change.
        @Override
        public void sendAccessibilityEvent(final View host, final int eventType) {
            if (eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                return;
            }
            super.sendAccessibilityEvent(host, eventType);
        }
    };


    public AccessibleSeekBar(Context context, AttributeSet attrs) {
        // This chains to the three-argument constructor with the standard seekBarStyle attribute.
        // Both paths therefore install the accessibility delegate.
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    /**
     * setProgress(int) already reports through the platform callback. The listener is called
     * directly here only when fromUser is true and a listener is set. setProgress(long) passes
     * false.
     */
    private void applyProgress(long value, boolean fromUser) {
        int newProgress = (int)value;
        setProgress(newProgress);
        invalidate();
        if(fromUser && scrubListener!=null) {
            scrubListener.onProgressChanged(this, newProgress, true);
        }
    }

    /**
     * The delegate field is built before this body runs, so it is ready to install.
     */
    public AccessibleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAccessibilityDelegate(accessibilityDelegate);
    }

    @Override
    public final AccessibilityDelegate getAccessibilityDelegate() {
        return accessibilityDelegate;
    }

    @Override
    public CharSequence getContentDescription() {
        if(contentDescriptionProvider!=null){
            return contentDescriptionProvider.getContentDescription();
        } else {
            return "";
        }
    }

    public final ScrubListener getListener() {
        return scrubListener;
    }

    public ProgressBar getPlayedProgressBar() {
        return this;
    }

    /**
     * These are the bounds of the thumb drawable. TransportControls uses their center to place the
     * floating progress label.
     */
    public Rect getThumbBounds(){
        return this.getThumb().getBounds();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        scrubListener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        scrubListener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        scrubListener.onStopTrackingTouch(seekBar);
    }

    public void setContentDescriptionProvider(TransportControlsView.ContentDescriptionProvider contentDescriptionProvider) {
        this.contentDescriptionProvider = contentDescriptionProvider;
    }

    public void setMax(long max) {
        int newMax = (int)max;
        setMax(newMax);

        invalidate();
    }

    /**
     * This overload takes a ScrubListener. It keeps the listener and registers this bar as the
     * platform listener, so platform callbacks reach it through the methods above.
     */
    public void setOnSeekBarChangeListener(ScrubListener listener){
        scrubListener = listener;
        super.setOnSeekBarChangeListener(this);
    }

    public void setProgress(long value) {
        applyProgress(value, false);
    }
}
