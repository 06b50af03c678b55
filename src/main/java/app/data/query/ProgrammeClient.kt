/*
 * Pairs a QueryPort fetcher with a parser for Programme responses, as built by
 * createProgrammeClient.
 */
package app.data.query

import uk.co.quarator.ibl.models.Programme
import uk.co.quarator.iplayer.iblclient.parser.IblResponseParser2

class ProgrammeClient(
        private val fetcher: QueryPort,
        private val parser: IblResponseParser2<Programme>
) {

}
