package uk.co.quarator.iplayer.kids.configuration;

import app.tracking.model.AvailabilityItem;
import app.tracking.model.DetailedItem;
import app.tracking.model.FlagSource;
import app.core.common.platform.settings.flags.config.model.IblConfig;
import app.tracking.model.IdentifiedItem;
import app.tracking.model.ItemDetails;
import app.tracking.model.ItemFlags;
import app.tracking.model.ItemInfo;
import app.tracking.model.ItemList;
import app.tracking.model.NamedItem;
import app.tracking.model.PlayableItem;
import app.tracking.model.PlaybackHolder;
import app.tracking.model.PolicyConfig;
import app.tracking.model.SunsetItem;
import app.tracking.model.TitledItem;

/**
 * Return types, not getter names, identify each component: getImageConfig returns an IblConfig and
 * getCoreConfig a PolicyConfig.
 */
public interface ConfigComponents {
    IblConfig getImageConfig();

    TitledItem getAnalyticsConfig();

    DetailedItem getMediaSelectorConfig();

    ItemDetails getSubtitleSettings();

    IdentifiedItem getDisplayConfig();

    ItemInfo getCommonConfig();

    NamedItem getLanguageSettings();

    PlayableItem getAccessPolicy();

    ItemFlags getFeatureConfig();

    ItemList getAudioSettings();

    PlaybackHolder getPlaybackRules();

    FlagSource getAppFlags();

    AvailabilityItem getNetworkConfig();

    SunsetItem getTimeouts();

    ConfigLists getContentLists();

    PolicyConfig getCoreConfig();


}
