/*
 * Holds a programme's episode list alongside the IblProgramme it belongs to.
 */
package uk.co.quarator.iplayer.common.ibl.model

import uk.co.quarator.iplayer.common.model.Programme

class IblProgrammeEpisodes(
    val elements: List<Programme>,
    val programme: IblProgramme
)
