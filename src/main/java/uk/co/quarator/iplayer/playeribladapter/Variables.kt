/*
 * Variables that Gson nests inside Query under the annotated keys ageBracket, state and episodeId.
 */
package uk.co.quarator.iplayer.playeribladapter

import com.google.gson.annotations.SerializedName

data class Variables(
    @SerializedName("ageBracket")
    val ageBracket: String,

    @SerializedName("state")
    val state: String,

    @SerializedName("episodeId")
    val episodeId: String
)
