package uk.co.quarator.smpan.ui.subtitle;

/**
 * Keeps subtitles clear of the transport bar while it shows.
 */
public interface SubtitleSpacerScene {
    void showSubtitleSpacer();

    void hideSubtitleSpacer();
}
