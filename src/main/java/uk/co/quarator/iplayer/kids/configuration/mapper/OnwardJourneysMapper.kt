/*
 * Extension that copies the enabled flag, threshold adjustment and query id into OnwardJourneys,
 * throwing NullPointerException if any one of them is null.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper

import uk.co.quarator.iplayer.kids.configuration.gson.config.NewPlayerOnwardJourneys
import uk.co.quarator.iplayer.kids.configuration.model.OnwardJourneys

fun NewPlayerOnwardJourneys.toOnwardJourneysConfig(): OnwardJourneys {
    return OnwardJourneys(
        enabled = enabled!!,
        iblThresholdAdjustment = iblThresholdAdjustment!!,
        queryId = queryId!!
    )
}
