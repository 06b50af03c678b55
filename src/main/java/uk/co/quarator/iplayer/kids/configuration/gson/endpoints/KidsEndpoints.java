/*
 * Gson model for an endpoints JSON object. Each public field is filled from the key named in its
 * SerializedName annotation. All fields are plain strings except the nested legal links object.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.endpoints;

import com.google.gson.annotations.SerializedName;

public class KidsEndpoints {
    /**
     * A key missing from the JSON leaves its field null, so code reading these fields must handle
     * null.
     */
    @SerializedName("more_apps")
    public String more_apps;

    @SerializedName("branding")
    public String branding;

    @SerializedName("channels_icon_url")
    public String channels_icon_url;

    @SerializedName("ibl_episodes_url")
    public String ibl_episodes_url;

    @SerializedName("ibl_channels")
    public String ibl_channels;

    @SerializedName("ibl_collection_episodes_url")
    public String ibl_collection_episodes_url;

    @SerializedName("ibl_recommendations_url")
    public String ibl_recommendations_url;

    @SerializedName("ibl_programme_episodes_url")
    public String ibl_programme_episodes_url;

    @SerializedName("ibl_home_highlights_url")
    public String ibl_home_highlights_url;

    @SerializedName("ibl_categories")
    public String ibl_categories;

    @SerializedName("ibl_search_url")
    public String ibl_search_url;

    @SerializedName("ibl_masterbrand_images")
    public String ibl_masterbrand_images;

    @SerializedName("mediaselector_url")
    public String mediaselector_url;

    @SerializedName("help_url")
    public String help_url;
    
    /**
     * This is the only field whose Java name differs from its JSON key. It is bound to the
     * legal_links object and parsed as LegalLinks.
     */
    @SerializedName("legal_links")
    public LegalLinks legalLinks;
}
