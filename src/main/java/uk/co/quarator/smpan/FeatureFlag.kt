/*
 * Holds one on/off switch, which is off unless the constructor says otherwise.
 */
package uk.co.quarator.smpan

class FeatureFlag(val enabled: Boolean = false)
