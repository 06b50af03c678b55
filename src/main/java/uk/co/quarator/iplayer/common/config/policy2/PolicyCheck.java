/*
 * A single pass/fail check. AppUpdatePolicy returns true only when no update or kill-switch case
 * applies.
 */
package uk.co.quarator.iplayer.common.config.policy2;

public interface PolicyCheck {

    boolean invoke();

}
