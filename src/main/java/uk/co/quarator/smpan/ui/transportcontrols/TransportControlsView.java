package uk.co.quarator.smpan.ui.transportcontrols;

/**
 * The transport bar as its presenter drives it.
 */
public interface TransportControlsView {
    interface ContentDescriptionProvider {
        CharSequence getContentDescription();
    }
}
