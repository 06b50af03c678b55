/*
 * Copies from R the styleable attribute arrays of LiveView and PlayCtaView, and the index of each
 * attribute within its array.
 */
package app.image;

import uk.co.quarator.iplayer.kids.R;

/**
 * Styleable attribute sets of the toolkit views and the indexes of their attributes.
 */
public final class ResStyleable {
    /**
     * An index such as LiveView_liveViewIsThrobbing is only valid in a TypedArray obtained with
     * the LiveView array, not with PlayCtaView.
     */
    public static final int[] LiveView = R.styleable.LiveView;
    public static final int LiveView_liveViewBackgroundColour = R.styleable.LiveView_liveViewBackgroundColour;
    public static final int LiveView_liveViewIsThrobbing = R.styleable.LiveView_liveViewIsThrobbing;
    public static final int LiveView_liveViewLabelTextColour = R.styleable.LiveView_liveViewLabelTextColour;
    public static final int[] PlayCtaView = R.styleable.PlayCtaView;
    public static final int PlayCtaView_useWatchedStyling = R.styleable.PlayCtaView_useWatchedStyling;
}
