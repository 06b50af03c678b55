/*
 * Holds one configuration component per ConfigComponents accessor, fixed at construction and
 * handed back unchanged. Nothing is copied, validated or computed; every getter reads a field that
 * only the constructor writes, so the object reflects exactly the instances its caller supplied.
 * Several field names echo other getters' names, so the declared type, not the name, shows which
 * field a getter exposes.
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
import app.tracking.model.MarkerOne;
import app.tracking.model.MarkerTwo;
import app.tracking.model.NamedItem;
import app.tracking.model.PlayableItem;
import app.tracking.model.PlaybackHolder;
import app.tracking.model.PolicyConfig;
import app.tracking.model.SunsetItem;
import app.tracking.model.TitledItem;

public class ConfigComponentsImpl implements ConfigComponents {
    /**
     * Fields are assigned only in the constructor and the class has no setters, so each reference
     * stays fixed for the object's lifetime.
     */
    private MarkerOne strings;
    private ItemList audioSettings;
    private PlaybackHolder imageConfig;
    private PlayableItem accessPolicy;
    private MarkerTwo languageSettings;
    private IdentifiedItem subtitleSettings;
    private DetailedItem mediaSelectorConfig;
    private FlagSource displaySettings;
    private ConfigLists lists;
    private PolicyConfig coreConfig;
    private ItemDetails timeouts;
    private AvailabilityItem appFlags;
    private TitledItem analyticsConfig;
    private NamedItem flags;
    private IblConfig playbackRules;
    private ItemInfo commonConfig;
    private ItemFlags featureConfig;
    private SunsetItem networkConfig;

    /**
     * Each parameter has its own declared type, and that type, not the name, links it to a getter:
     * timeouts is returned by getSubtitleSettings and networkConfig by getSunsetConfig.
     */
    public ConfigComponentsImpl(ConfigLists lists, NamedItem flags, MarkerOne strings, PlayableItem accessPolicy, IblConfig playbackRules, PolicyConfig coreConfig, ItemDetails timeouts, ItemList audioSettings, IdentifiedItem subtitleSettings, MarkerTwo languageSettings, FlagSource displaySettings, ItemInfo commonConfig, TitledItem analyticsConfig, DetailedItem mediaSelectorConfig, AvailabilityItem appFlags, ItemFlags featureConfig, PlaybackHolder imageConfig, SunsetItem networkConfig) {
        // Plain assignments with no null checks: a null argument is stored and later returned
        // as-is by the getter of its type.
        this.lists = lists;
        this.flags = flags;
        this.strings = strings;
        this.accessPolicy = accessPolicy;
        this.playbackRules = playbackRules;
        this.coreConfig = coreConfig;
        this.timeouts = timeouts;
        this.audioSettings = audioSettings;
        this.subtitleSettings = subtitleSettings;
        this.languageSettings = languageSettings;
        this.displaySettings = displaySettings;
        this.commonConfig = commonConfig;
        this.analyticsConfig = analyticsConfig;
        this.mediaSelectorConfig = mediaSelectorConfig;
        this.appFlags = appFlags;
        this.featureConfig = featureConfig;
        this.imageConfig = imageConfig;
        this.networkConfig = networkConfig;
    }

    /**
     * Backed by playbackRules, the fifth constructor argument.
     */
    @Override
    public IblConfig getIblConfig() {
        return this.playbackRules;
    }

    @Override
    public DetailedItem getMediaSelectorConfig() {
        return mediaSelectorConfig;
    }

    /**
     * Backed by displaySettings, the FlagSource passed eleventh; the field named appFlags instead
     * backs getFeatureConfig.
     */
    @Override
    public FlagSource getAppFlags() {
        return displaySettings;
    }

    /**
     * Backed by commonConfig, the ItemInfo passed twelfth.
     */
    @Override
    public ItemInfo getBillShockConfig() {
        return commonConfig;
    }

    /**
     * Backed by the subtitleSettings field, the ninth argument; getSubtitleSettings reads a
     * different field.
     */
    @Override
    public IdentifiedItem getMediaSetConfig() {
        return subtitleSettings;
    }

    /**
     * Backed by imageConfig, the PlaybackHolder passed seventeenth.
     */
    @Override
    public PlaybackHolder getPlayerConfig() {
        return imageConfig;
    }

    /**
     * Backed by accessPolicy, the fourth argument.
     */
    @Override
    public PlayableItem getMonitoringConfig() {
        return accessPolicy;
    }

    @Override
    public TitledItem getAnalyticsConfig() {
        return analyticsConfig;
    }

    /**
     * Backed by audioSettings, the ItemList passed eighth.
     */
    @Override
    public ItemList getMessagingConfig() {
        return audioSettings;
    }

    /**
     * Backed by the appFlags field, the AvailabilityItem passed fifteenth, not the FlagSource
     * behind getAppFlags.
     */
    @Override
    public AvailabilityItem getFeatureConfig() {
        return appFlags;
    }

    /**
     * Backed by lists, the first constructor argument.
     */
    @Override
    public ConfigLists getContentLists() {
        return lists;
    }

    @Override
    public SunsetItem getSunsetConfig() {
        return networkConfig;
    }

    @Override
    public ItemDetails getSubtitleSettings() {
        return timeouts;
    }

    /**
     * Backed by flags, the NamedItem passed second.
     */
    @Override
    public NamedItem getDownloadsConfig() {
        return flags;
    }

    /**
     * Backed by the featureConfig field, the ItemFlags passed sixteenth; getFeatureConfig reads
     * appFlags instead.
     */
    @Override
    public ItemFlags getNetworkConfig() {
        return featureConfig;
    }

    /**
     * Backed by coreConfig, the sixth argument.
     */
    @Override
    public PolicyConfig getCoreConfig() {
        return coreConfig;
    }
}
