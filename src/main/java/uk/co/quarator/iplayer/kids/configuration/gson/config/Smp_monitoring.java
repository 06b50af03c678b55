/*
 * Gson target for one flag. It is a boxed Boolean, so an absent key leaves null rather than false.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class Smp_monitoring {
    @SerializedName("smp_monitoring_enabled")
    public Boolean smp_monitoring_enabled;
}
