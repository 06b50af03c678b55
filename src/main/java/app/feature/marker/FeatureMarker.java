/*
 * Marker interface with no methods; implementers only declare the type.
 */
package app.feature.marker;

public interface FeatureMarker {
}
