/*
 * Gson model for the nested legal_links object, mapping its three snake_case URL keys onto
 * camelCase fields.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.endpoints;

import com.google.gson.annotations.SerializedName;

public class LegalLinks {


    @SerializedName("privacy_notice_url")
    public String privacyNoticeUrl;

    @SerializedName("privacy_and_cookies_url")
    public String privacyAndCookiesUrl;

    @SerializedName("terms_of_use_url")
    public String termsOfUseUrl;
}
