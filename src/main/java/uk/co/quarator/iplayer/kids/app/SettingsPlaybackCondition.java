/*
 * Adapts a Setting into a bill-shock acceptance: the rule counts as accepted exactly when the
 * setting reports itself enabled, queried on every call.
 */
package uk.co.quarator.iplayer.kids.app;

import uk.co.quarator.iplayer.common.settings.Setting;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.BillShockRule;

public class SettingsPlaybackCondition implements BillShockRule.BillShockAcceptance {
    private final Setting settings;

    public SettingsPlaybackCondition(Setting settings) {
        this.settings = settings;
    }

    @Override
    public boolean isAccepted() {
        return settings.isEnabled();
    }
}
