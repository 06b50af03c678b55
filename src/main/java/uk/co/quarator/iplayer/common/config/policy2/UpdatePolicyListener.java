/*
 * Receives the single outcome that AppUpdatePolicy.invoke picks, with one callback per case.
 */
package uk.co.quarator.iplayer.common.config.policy2;

public interface UpdatePolicyListener {

    void onKillSwitch();
    void onUnsupportedOs();
    void onMandatoryUpdate();
    void onOptionalUpdate();

}
