package uk.co.quarator.iplayer.common.config.policy;

/**
 * The update policy read from the policy document's "p" value.
 */
public enum UpdatePolicy {
    UPDATE_NONE, UPDATE_OPTIONAL, UPDATE_MANDATORY, UPDATE_BETA_EXPIRED
}
