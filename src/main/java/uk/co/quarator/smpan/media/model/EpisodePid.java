/*
 * Final MediaValue type for an episode pid, adding nothing beyond its string value.
 */
package uk.co.quarator.smpan.media.model;

public final class EpisodePid extends MediaValue {
    public EpisodePid(String stringValue) {
        super(stringValue);
    }
}
