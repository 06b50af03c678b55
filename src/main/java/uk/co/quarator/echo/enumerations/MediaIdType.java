package uk.co.quarator.echo.enumerations;

/**
 * What a media id names: a version (VPID), an episode, a clip, a series, a service, or an id from
 * outside the programme catalogue.
 */
public enum MediaIdType {
    VPID,
    EPISODE,
    CLIP,
    SERIES,
    SERVICE,
    NON_PIPS
}
