/*
 * Marker type for objects passed to MediaPlayer3.addExtension; it declares no methods.
 */
package uk.co.quarator.smpan;

public interface PlayerExtension {
}
