/*
 * Answers view queries by handing the query text and headers straight to the ViewClient.
 */
package app.data.query

class GraphQlRepository(
        private val viewClient: ViewClient,
        private val programmeClient: ProgrammeClient
) : QueryRepository {
    override fun executeViewQuery(query: String, headers: Map<String, String>) =
            viewClient.fetchView(query, headers)
}
