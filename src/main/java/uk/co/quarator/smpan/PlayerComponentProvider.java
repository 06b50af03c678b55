/*
 * Exposes a FeatureFlag through a single getComponents call.
 */
package uk.co.quarator.smpan;

public interface PlayerComponentProvider {
    FeatureFlag getComponents();
}
