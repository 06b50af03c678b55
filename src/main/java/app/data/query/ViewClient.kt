/*
 * Runs a view query through the fetcher and parses the returned text into an IblView, passing
 * fetch failures through unchanged.
 */
package app.data.query

import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.ibl.models.IblView
import uk.co.quarator.iplayer.iblclient.model.IblResponse
import uk.co.quarator.iplayer.iblclient.parser.IblResponseParser2
import uk.co.quarator.iplayer.iblclient.parser.ParseException

class ViewClient(
        private val fetcher: QueryPort,
        private val parser: IblResponseParser2<IblView>
) {
    fun fetchView(query: String, headers: Map<String, String>): Result2<IblView, GraphQlResult> =
            when (val response = fetcher.executeViewQuery(query, headers)) {
                is Success -> try {
                    val iblResponse: IblResponse<IblView> = parser.parse(response.success)
                    // A response that parses but has null data is reported as ServerFailure rather
                    // than as an empty success.
                    iblResponse.data?.let { Success(it.payload) }
                            ?: Failure(GraphQlResult.GraphQlFailure.ServerFailure)
                } catch (throwable: ParseException) {
                    // Only ParseException is caught and mapped to ConnectionFailure; any other
                    // exception from the parser reaches the caller.
                    Failure(GraphQlResult.GraphQlFailure.ConnectionFailure)
                }
                is Failure -> Failure(response.failure)
            }

}
