/*
 * Top-level wrapper for a user recommendations response. Gson maps schema, version and the nested
 * user_recommendations object, which holds the element list.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IblUserRecommendationsRoot {

    @Expose
    @SerializedName("schema")
    private String schema;

    /**
     * Stays null when the response has no user_recommendations, so callers must check it before
     * reading elements.
     */
    @Expose
    @SerializedName("user_recommendations")
    private IblUserRecommendations userRecommendations;

    @Expose
    @SerializedName("version")
    private String version;

    public String getSchema() {
        return schema;
    }

    public IblUserRecommendations getUserRecommendations() {
        return userRecommendations;
    }

    public String getVersion() {
        return version;
    }

    public void setSchema(String str) {
        this.schema = str;
    }

    public void setUserRecommendations(IblUserRecommendations iblUserRecommendations) {
        this.userRecommendations = iblUserRecommendations;
    }

    public void setVersion(String str) {
        this.version = str;
    }
}
