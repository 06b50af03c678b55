/*
 * Gson wrapper holding the optional onward journeys settings.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config

import com.google.gson.annotations.SerializedName

class NewPlayer(
        @SerializedName("onward_journeys")
        var onwardJourneys: NewPlayerOnwardJourneys?
)
