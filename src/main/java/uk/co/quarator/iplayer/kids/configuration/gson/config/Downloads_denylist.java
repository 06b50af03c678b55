/*
 * Gson target listing devices to deny by model, by OS version, or by a model and version pair
 * together. Each list stays null, not empty, when its key is absent.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import uk.co.quarator.iplayer.kids.configuration.gson.BuildModel_OS_Combo;

public class Downloads_denylist {

    @SerializedName("build_models")
    public List<String> build_models = null;

    @SerializedName("os_versions")
    public List<Integer> os_versions = null;

    @SerializedName("build_model_and_os_version_combinations")
    public List<BuildModel_OS_Combo> build_model_and_os_version_combinations = null;
}
