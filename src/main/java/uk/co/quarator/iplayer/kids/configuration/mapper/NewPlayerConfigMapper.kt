/*
 * Builds the NewPlayer model by converting the onward-journeys section of the parsed configuration
 * with the toOnwardJourneysConfig extension; a null section throws NullPointerException here.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig
import uk.co.quarator.iplayer.kids.configuration.model.NewPlayer
import uk.co.quarator.iplayer.kids.configuration.model.OnwardJourneys

class NewPlayerConfigMapper {

    fun toNewPlayerConfig(iPlayerConfig: KidsConfig): NewPlayer {
        val onwardJourneysConfig: OnwardJourneys = iPlayerConfig.newPlayer.onwardJourneys!!.toOnwardJourneysConfig()
        return NewPlayer(onwardJourneysConfig)
    }

}
