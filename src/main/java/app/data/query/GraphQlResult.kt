/*
 * Failure reasons that GraphQL fetching returns on the Failure side of Result2.
 */
package app.data.query

sealed class GraphQlResult {
    sealed class GraphQlFailure: GraphQlResult() {
        object ConnectionFailure : GraphQlFailure()
        object ServerFailure : GraphQlFailure()
    }
    object NetworkUnavailable : GraphQlResult()
    object TimedOut : GraphQlResult()
    object ClientError : GraphQlResult()
    object EmptyResponse : GraphQlResult()
    /**
     * Extends GraphQlFailure although declared outside it, so checks for that group also match it.
     */
    object UnknownFailure : GraphQlFailure()
}
