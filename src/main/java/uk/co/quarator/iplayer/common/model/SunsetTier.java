package uk.co.quarator.iplayer.common.model;

/**
 * Three tier constants, TIER_ONE to TIER_THREE, with no behaviour attached.
 */
public enum SunsetTier {
    TIER_ONE,
    TIER_TWO,
    TIER_THREE
}
