/*
 * Posts a GraphQL query body as JSON to one fixed endpoint through the request repository and
 * turns the HTTP outcome into a Result2 of the raw response text or a GraphQlResult reason.
 */
package app.data.query

import app.data.request.ErrorType
import app.data.request.HttpError
import app.data.request.Request
import app.data.request.RequestRepository
import app.result.Failure
import app.result.Result2
import app.result.Success

class GraphQlFetcher(
        private val httpGateway: RequestRepository,
        private val endpoint: String
) : QueryPort {

    private val contentType = "application/json"

    private fun mapResult(httpError: HttpError): Result2<String, GraphQlResult> = when (httpError.errorType) {
        ErrorType.Network -> Failure(GraphQlResult.NetworkUnavailable)
        ErrorType.Client -> Failure(GraphQlResult.ClientError)
        // A server error that carries a body comes back as Success with that body, so the caller
        // parses it like any other response; with no body it becomes EmptyResponse.
        ErrorType.Server -> httpError.responseBody?.let { Success(it) } ?: Failure(GraphQlResult.EmptyResponse)
        ErrorType.Timeout -> Failure(GraphQlResult.TimedOut)
        is ErrorType.Unknown -> Failure(GraphQlResult.UnknownFailure)
    }

    override fun executeViewQuery(queryBody: String, headers: Map<String, String>): Result2<String, GraphQlResult> =
            when (val httpResult = httpGateway.postRequest(Request(endpoint, queryBody, contentType, headers))) {
                is Success -> Success(httpResult.success)
                is Failure -> mapResult(httpResult.failure)
            }
}
