package uk.co.quarator.iplayer.common.episode;

/**
 * Provides a string label.
 */
public interface LabelProvider {
    String getLabel();
}
