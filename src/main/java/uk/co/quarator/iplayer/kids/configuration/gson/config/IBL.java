/*
 * Gson target holding a key string and a GraphQL endpoint. The JSON keys IBLKey and
 * graphQl_endpoint must match exactly.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config;

import com.google.gson.annotations.SerializedName;

public class IBL {
    @SerializedName("IBLKey")
    public String iBLKey;
    @SerializedName("graphQl_endpoint")
    public String graphQlEndpoint;
}
