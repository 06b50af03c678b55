/*
 * Gson-mapped element carrying an algorithm name, an episode and a type string. @Expose marks all
 * three fields for Gson when exposure filtering is enabled. Setters exist for algorithm and type
 * but not for episode.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import uk.co.quarator.iplayer.common.model.Programme;

public class IblElement {

    @Expose
    @SerializedName("algorithm") private String algorithm;
    @Expose
    @SerializedName("episode") private Programme episode;

    @Expose
    @SerializedName("type") private String type;

    public String getAlgorithm() {
        return algorithm;
    }

    public Programme getEpisode() {
        return episode;
    }

    public String getType() {
        return type;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setType(String type) {
        this.type = type;
    }
}
