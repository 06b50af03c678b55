/*
 * Declares sixteen accessors, fifteen typed from app.tracking.model plus the local ConfigLists.
 * ConfigComponentsImpl implements it by returning constructor-supplied objects, and ConfigFactory
 * has a getter for each of these sixteen types.
 */
package uk.co.quarator.iplayer.kids.configuration;

import app.tracking.model.AvailabilityItem;
import app.tracking.model.DetailedItem;
import app.tracking.model.FlagSource;
import app.tracking.model.IblConfig;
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
 * Return types, not getter names, identify each component: getIblConfig returns an IblConfig and
 * getCoreConfig a PolicyConfig.
 */
public interface ConfigComponents {
    IblConfig getIblConfig();

    TitledItem getAnalyticsConfig();

    DetailedItem getMediaSelectorConfig();

    ItemDetails getSubtitleSettings();

    IdentifiedItem getMediaSetConfig();

    ItemInfo getBillShockConfig();

    NamedItem getDownloadsConfig();

    PlayableItem getMonitoringConfig();

    ItemFlags getNetworkConfig();

    ItemList getMessagingConfig();

    PlaybackHolder getPlayerConfig();

    FlagSource getAppFlags();

    AvailabilityItem getFeatureConfig();

    SunsetItem getSunsetConfig();

    /**
     * The one return type declared in this package rather than in app.tracking.model.
     */
    ConfigLists getContentLists();

    PolicyConfig getCoreConfig();


}
