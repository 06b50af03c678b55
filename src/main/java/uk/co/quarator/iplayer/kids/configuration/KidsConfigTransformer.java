/*
 * Turns three inputs, app config, endpoints and policy, into one Configuration. transform first
 * checks each input with ObjectFieldValidation and reports a NullFieldException as
 * TransformException, so no mapper runs on input that fails the check. It then runs eighteen
 * mappers, each reading only the inputs and none reading another mapper's output, and passes their
 * results positionally to the Configuration constructor.
 */
package uk.co.quarator.iplayer.kids.configuration;

import uk.co.quarator.iplayer.common.model.Sunset;
import uk.co.quarator.iplayer.common.util.ObjectFieldValidation;
import uk.co.quarator.iplayer.config.ConfigTransformer;
import uk.co.quarator.iplayer.config.TransformException;
import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.gson.endpoints.KidsEndpoints;
import uk.co.quarator.iplayer.kids.configuration.gson.policy.KidsPolicy;
import uk.co.quarator.iplayer.kids.configuration.mapper.AppStoresMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.AutoplayMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.BillshockMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.BrandingMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.CastMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.ChannelsMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.HelpAndLegalMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.IblMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.InAppMessagesMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.MediaSelectorConfigMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.MediasetMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.MonitoringConfigMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.NewPlayerConfigMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.PolicyMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.SmpMonitoringMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.StatsConfigMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.StatsMapper;
import uk.co.quarator.iplayer.kids.configuration.mapper.SunsetConfigMapper;
import uk.co.quarator.iplayer.kids.configuration.model.AppStoresConfig;
import uk.co.quarator.iplayer.kids.configuration.model.ChannelInfo;
import uk.co.quarator.iplayer.kids.configuration.model.ChannelSelection;
import uk.co.quarator.iplayer.kids.configuration.model.ConfigFlags;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.configuration.model.Credential;
import uk.co.quarator.iplayer.kids.configuration.model.ExternalUrlConfig;
import uk.co.quarator.iplayer.kids.configuration.model.FlagHolder;
import uk.co.quarator.iplayer.kids.configuration.model.IblConfig;
import uk.co.quarator.iplayer.kids.configuration.model.InAppMessages;
import uk.co.quarator.iplayer.kids.configuration.model.KidsConfig2;
import uk.co.quarator.iplayer.kids.configuration.model.MediaSelectorConfig;
import uk.co.quarator.iplayer.kids.configuration.model.Monitoring;
import uk.co.quarator.iplayer.kids.configuration.model.NewPlayer;
import uk.co.quarator.iplayer.kids.configuration.model.ServiceUrl;
import uk.co.quarator.iplayer.kids.configuration.model.ShowIdentifier;
import uk.co.quarator.iplayer.kids.configuration.model.Stats;
import uk.co.quarator.iplayer.kids.configuration.model.TimeRange;

public class KidsConfigTransformer implements ConfigTransformer<Configuration, KidsConfig, KidsEndpoints, KidsPolicy> {
    @Override
    public Configuration transform(KidsConfig config, KidsEndpoints endpoints, KidsPolicy policy) throws TransformException {
        try {
            // Checks run on config, endpoints and policy in that order, and the first failure
            // skips the rest since all three share one try block. Only NullFieldException is
            // converted; any other exception from validate propagates unchanged.
            ObjectFieldValidation.validate(config, false);
            ObjectFieldValidation.validate(endpoints, false);
            ObjectFieldValidation.validate(policy, false);
        } catch (ObjectFieldValidation.NullFieldException e) {
            // Wrapping means callers only need to handle the declared TransformException for a
            // validation failure.
            throw new TransformException(e);
        }

        // Each mapper is a fresh instance except MonitoringConfigMapper, which is called
        // statically; exceptions thrown by any mapper are not caught here. Channels, app stores
        // and ibl mapping combine config with endpoints.
        ChannelSelection channelSelection = new ChannelsMapper().toChannels(config, endpoints);
        // Media selector, branding and help-and-legal values come from endpoints alone.
        MediaSelectorConfig mediaSelectorConfig = new MediaSelectorConfigMapper().toMediaSelectorConfig(endpoints);
        Monitoring monitoringConfig = MonitoringConfigMapper.toMonitoringConfig(config);
        // StatsMapper yields the Credential; the Stats value is built separately by
        // StatsConfigMapper below.
        Credential credential = new StatsMapper().toStats(config);
        // The only step that reads policy, and it also takes config.
        KidsConfig2 kidsConfig2 = new PolicyMapper().toPolicy(config, policy);
        AppStoresConfig appStoresConfig = new AppStoresMapper().toAppStores(config, endpoints);
        InAppMessages inAppMessages = new InAppMessagesMapper().toInAppMessages(config);
        TimeRange timeRange = new MediasetMapper().toMediaset(config);
        FlagHolder flagHolder = new SmpMonitoringMapper().toSmpMonitoring(config);
        NewPlayer newPlayer = new NewPlayerConfigMapper().toNewPlayerConfig(config);
        ConfigFlags configFlags = new AutoplayMapper().toAutoplay(config);
        ServiceUrl serviceUrl = new CastMapper().toCast(config);
        ChannelInfo channelInfo = new BillshockMapper().toBillshock(config);
        ShowIdentifier showIdentifier = new BrandingMapper().toBranding(endpoints);
        ExternalUrlConfig externalUrlConfig = new HelpAndLegalMapper().toHelpAndLegal(endpoints);
        // This IblConfig is the model type from this app's configuration.model package, not the
        // app.tracking.model interface of the same simple name.
        IblConfig iblConfig = new IblMapper().toIbl(config, endpoints);
        Stats stats2 = new StatsConfigMapper().toStatsConfig(config);
        Sunset sunset = new SunsetConfigMapper().toSunsetConfig(config);
            // Arguments follow the Configuration constructor's order, not the order computed
            // above: credential precedes monitoringConfig, iblConfig is fifth and newPlayer
            // seventeenth, so keep this list aligned when adding a field.
            return new Configuration(
                    channelSelection,
                    mediaSelectorConfig,
                    credential,
                    monitoringConfig,
                    iblConfig,
                    kidsConfig2,
                    appStoresConfig,
                    inAppMessages,
                    timeRange,
                    flagHolder,
                    configFlags,
                    serviceUrl,
                    channelInfo,
                    showIdentifier,
                    externalUrlConfig,
                    stats2,
                    newPlayer,
                    sunset);
    }
}
