/*
 * Converts the parsed config and the policy object into one KidsConfig2. Each unsupported-OS entry
 * becomes an UnsupportedOsConfig. The downloads denylist is folded into a LayoutConfig that
 * includes a map from build model to OS version. The numeric policy.p is mapped to an
 * UpdatePolicy, and d, k, g and v are turned into booleans. The three policy messages are taken
 * from the config unchanged.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.quarator.iplayer.common.config.policy.UpdatePolicy;
import uk.co.quarator.iplayer.kids.configuration.gson.BuildModel_OS_Combo;
import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.gson.config.Unsupported_os_version;
import uk.co.quarator.iplayer.kids.configuration.gson.policy.KidsPolicy;
import uk.co.quarator.iplayer.kids.configuration.model.KidsConfig2;
import uk.co.quarator.iplayer.kids.configuration.model.LayoutConfig;
import uk.co.quarator.iplayer.kids.configuration.model.UnsupportedOsConfig;

public class PolicyMapper {
    public KidsConfig2 toPolicy(KidsConfig config, KidsPolicy policy) {
        // Keeps the order of config.unsupported_os_versions; an empty list gives an empty result,
        // while a null list throws NullPointerException in the loop.
        List<UnsupportedOsConfig> toUnsupportedOsConfig = new ArrayList<>();
        for (Unsupported_os_version version : config.unsupported_os_versions) {
            toUnsupportedOsConfig.add(
                    new UnsupportedOsConfig(
                            version.os_versions,
                            version.message,
                            version.positive_prompt.title,
                            version.positive_prompt.url
                    )
            );
        }

        List<BuildModel_OS_Combo> buildModelAndOsCombos =
                config.downloads_denylist.build_model_and_os_version_combinations;
        // Keyed by build model, so if two combinations share a model the later OS version replaces
        // the earlier: (X, 27) then (X, 29) leaves X mapped to 29.
        Map<String, Integer> osCombos = new HashMap<>();

        for (BuildModel_OS_Combo combo : buildModelAndOsCombos)
            osCombos.put(combo.buildModel, combo.osVersion);

        LayoutConfig layout = new LayoutConfig(
                config.downloads_denylist.build_models,
                config.downloads_denylist.os_versions,
                osCombos);

        UpdatePolicy updatePolicy;
        // Values 0 to 3 pick the matching policy; any other value, such as 7 or -1, falls back to
        // UPDATE_NONE just like 0.
        switch (policy.p) {
            case 0:
                updatePolicy = UpdatePolicy.UPDATE_NONE;
                break;
            case 1:
                updatePolicy = UpdatePolicy.UPDATE_OPTIONAL;
                break;
            case 2:
                updatePolicy = UpdatePolicy.UPDATE_MANDATORY;
                break;
            case 3:
                updatePolicy = UpdatePolicy.UPDATE_BETA_EXPIRED;
                break;
            default:
                updatePolicy = UpdatePolicy.UPDATE_NONE;
                break;
        }

        // Each of d, k, g and v becomes true only when it equals exactly 1; 0, 2 or any other
        // value gives false.
        return new KidsConfig2(
                toUnsupportedOsConfig,
                layout,
                policy.d == 1,
                policy.k == 1,
                policy.g == 1,
                policy.v == 1,
                updatePolicy,
                config.policy_messages.kill_switch_message,
                config.policy_messages.mandatory_update_message,
                config.policy_messages.optional_update_message
        );
    }
}
