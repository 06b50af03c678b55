package uk.co.quarator.iplayer.common.model;

/**
 * The kind of top-level item, brand, series or episode, which Programme reads from its series.
 */
public enum TleoType {
    BRAND,
    SERIES,
    EPISODE;

}
