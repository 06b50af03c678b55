/*
 * Builds the configuration adapters that expose parts of the shared Configuration, each typed as
 * an interface, most of them ones ConfigComponents returns. Every getter except getImageConfig
 * passes a Creator to the private create method, which instantiates the adapter, subscribes it to
 * the ConfigSubscribable store so it observes configuration updates, and returns it as the
 * requested interface. No instance is cached: each call builds and subscribes a new adapter, so
 * repeated calls add further observers to the store.
 */
package uk.co.quarator.iplayer.kids.configuration;

import android.content.Context;

import app.config.ConfigSubscribable;
import app.downloads.events.FeatureFlags;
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
import app.ui.labels.LabelSelector;

import uk.co.quarator.iplayer.kids.app.AppVersion;
import uk.co.quarator.iplayer.kids.configuration.adapter.AlwaysDisabledAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.ApiUrlAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.AnalyticsFlagsAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.AppVersionUrlAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.DevicePolicyAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.FeatureFlagAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.InAppMessagesAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.ListConfigAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.MediaLinksAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.MediaSetAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.MonitoringAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.PlaceholderConfigAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.PlayerUrlAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.SessionAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.StringConfigAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.StubConfigAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.SunsetAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.UpgradeAdapter;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;

public class ConfigFactory {
    /**
     * Shared store that every adapter built through create is subscribed to; the factory keeps no
     * reference to the adapters itself.
     */
    private final ConfigSubscribable<Configuration> configStore;
    private final Context context;

    public ConfigFactory(ConfigSubscribable<Configuration> configStore, Context context) {
        this.configStore = configStore;
        this.context = context;
    }

    /**
     * The returned ItemInfo is the type ConfigComponents exposes through getBillShockConfig;
     * method names here do not match accessor names there.
     */
    public ItemInfo getMediaConfig() {
        return create(new Creator<ApiUrlAdapter>() {
            @Override
            public ApiUrlAdapter create() {
                return new ApiUrlAdapter();
            }
        });
    }

    // Registers the new provider with the config store so it receives configuration updates.
    private <T extends ConfigProvider> T create(Creator<T> creator) {
        // The bound T extends ConfigProvider lets only configuration observers through, and each
        // public getter's return type further requires the adapter to implement that getter's
        // interface.
        ConfigProvider provider = creator.create();
        // Subscription happens before the adapter is returned, so adapters from create always
        // reach callers already registered with the store.
        configStore.subscribe(provider);
        // The cast cannot misstate the type because provider is exactly the T that creator
        // returned; it is held as ConfigProvider only to pass to subscribe.
        return (T) provider;
    }

    /**
     * ItemList is what ConfigComponents exposes as getMessagingConfig.
     */
    public ItemList getAudioConfig() {
        return create(InAppMessagesAdapter::new);
    }

    /**
     * One-method factory that lets create construct the adapter itself; both anonymous classes and
     * constructor references such as InAppMessagesAdapter::new satisfy it.
     */
    interface Creator<T> {
        T create();
    }

    public TitledItem getPlaybackConfig() {
        return create(new Creator<AppVersionUrlAdapter>() {
            @Override
            public AppVersionUrlAdapter create() {
                // AppVersion.current() is evaluated when the getter runs, inside create, and
                // passed to the adapter's constructor.
                return new AppVersionUrlAdapter(AppVersion.current());
            }
        });
    }

    /**
     * Supplies the list-ids component that ConfigComponents exposes through getContentLists.
     */
    public ConfigLists getEpisodeConfig() {
        return create(new Creator<ListConfigAdapter>() {
            @Override
            public ListConfigAdapter create() {
                return new ListConfigAdapter();
            }
        });
    }

    public NamedItem getAccessConfig() {
        return create(new Creator<StringConfigAdapter>() {
            @Override
            public StringConfigAdapter create() {
                return new StringConfigAdapter();
            }
        });
    }

    public DetailedItem getSearchConfig() {
        return create(new Creator<PlayerUrlAdapter>() {
            @Override
            public PlayerUrlAdapter create() {
                return new PlayerUrlAdapter();
            }
        });
    }

    public FlagSource getAutoplayConfig() {
        return create(new Creator<FeatureFlagAdapter>() {
            @Override
            public FeatureFlagAdapter create() {
                return new FeatureFlagAdapter();
            }
        });
    }

    public IblConfig getNavigationConfig() {
        return create(new Creator<MediaLinksAdapter>() {
            @Override
            public MediaLinksAdapter create() {
                return new MediaLinksAdapter();
            }
        });
    }

    public IdentifiedItem getDisplayConfig() {
        return create(new Creator<MediaSetAdapter>() {
            @Override
            public MediaSetAdapter create() {
                return new MediaSetAdapter();
            }
        });
    }

    public PlayableItem getMonitoringConfig() {
        return create(MonitoringAdapter::new);
    }

    public PlaybackHolder getRegionConfig(LabelSelector labelSelector) {
        return create(SessionAdapter::new);
    }

    /**
     * Bypasses create: this adapter is not subscribed to configStore, and a new one is returned on
     * every call.
     */
    public AvailabilityItem getImageConfig() {
        return new AlwaysDisabledAdapter();
    }

    /**
     * featureFlags is captured by the anonymous Creator and handed to DevicePolicyAdapter; the
     * result is the PolicyConfig that ConfigComponents exposes as getCoreConfig.
     */
    public PolicyConfig getAnalyticsConfig(FeatureFlags featureFlags) {
        return create(new Creator<DevicePolicyAdapter>() {
            @Override
            public DevicePolicyAdapter create() {
                return new DevicePolicyAdapter(featureFlags);
            }
        });
    }

    /**
     * MarkerOne and MarkerTwo, returned here and below, are not among the types ConfigComponents
     * exposes, though ConfigComponentsImpl takes both in its constructor.
     */
    public MarkerOne getNetworkConfig() {
        return create(new Creator<PlaceholderConfigAdapter>() {
            @Override
            public PlaceholderConfigAdapter create() {
                return new PlaceholderConfigAdapter();
            }
        });
    }

    public MarkerTwo getFeatureConfig() {
        return create(new Creator<StubConfigAdapter>() {
            @Override
            public StubConfigAdapter create() {
                return new StubConfigAdapter();
            }
        });
    }

    public ItemFlags getLanguageConfig() {
        return create(new Creator<AnalyticsFlagsAdapter>() {
            @Override
            public AnalyticsFlagsAdapter create() {
                return new AnalyticsFlagsAdapter();
            }
        });
    }

    /**
     * Supplies the SunsetItem type that ConfigComponents exposes through getSunsetConfig.
     */
    public SunsetItem getAppFlags() {
        return create(SunsetAdapter::new);
    }

    /**
     * Supplies the ItemDetails type that ConfigComponents exposes through getSubtitleSettings.
     */
    public ItemDetails getMediaSelectorConfig() {
        return create(new Creator<UpgradeAdapter>() {
            @Override
            public UpgradeAdapter create() {
                return new UpgradeAdapter();
            }
        });
    }
}
