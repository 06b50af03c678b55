/*
 * Request body that Gson serialises as id plus variables for the view query.
 */
package uk.co.quarator.iplayer.playeribladapter

import com.google.gson.annotations.SerializedName

data class Query(
    @SerializedName("id")
    val id: String,
    @SerializedName("variables")
    val variables: Variables
)
