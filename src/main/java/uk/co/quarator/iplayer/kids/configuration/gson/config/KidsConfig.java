/*
 * Root Gson target for the app's configuration JSON: each field maps one top-level key to a nested
 * settings class or a list. Gson fills only the keys that are present, so any missing section
 * stays null and must be checked before reading into it. The three lists also start as null and
 * stay so when their keys are absent.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KidsConfig {

    @SerializedName("onwardjourneys")
    public Onwardjourneys onwardjourneys;

    @SerializedName("new_player")
    public NewPlayer newPlayer;

    @SerializedName("autoplay")
    public Autoplay autoplay;

    @SerializedName("amazon_appstore")
    public Amazon_appstore amazon_appstore;

    @SerializedName("google_play_store")
    public Google_play_store google_play_store;

    @SerializedName("downloads_denylist")
    public Downloads_denylist downloads_denylist;

    /**
     * Holds any number of rules, each carrying its own OS versions, message and prompt.
     */
    @SerializedName("unsupported_os_versions")
    public List<Unsupported_os_version> unsupported_os_versions = null;

    @SerializedName("policy_messages")
    public Policy_messages policy_messages;

    @SerializedName("smp_monitoring")
    public Smp_monitoring smp_monitoring;

    @SerializedName("billshock")
    public Billshock billshock;

    /**
     * The JSON key is upper-case IBL, unlike the field name iBL.
     */
    @SerializedName("IBL")
    public IBL iBL;

    @SerializedName("sunset")
    public Sunset sunset;

    @SerializedName("mediaselector")
    public Mediaselector mediaselector;

    @SerializedName("monitoring")
    public Monitoring monitoring;

    @SerializedName("in_app_messages")
    public In_app_messages in_app_messages;

    @SerializedName("BBCStats")
    public BBCStats bBCStats;

    @SerializedName("channels")
    public List<String> channels = null;

    @SerializedName("stats")
    public Stats stats;

    @SerializedName("cast")
    public Cast cast;
}
