/*
 * Empty implementation of the empty FeatureMarker interface.
 */
package app.feature.marker;

public class DefaultFeatureMarker implements FeatureMarker {
}
