/*
 * Wires up the GraphQL stack: each client gets its own GraphQlFetcher over the shared request
 * repository and endpoint, paired with the parser for its response type, and createRepository
 * combines a view client and a programme client.
 */
package app.data.query

import app.data.request.RequestRepository
import uk.co.quarator.iplayer.iblclient.parser.IblResponseParser
import uk.co.quarator.iplayer.iblclient.parser.ProgrammeResponseParser

fun createRepository(httpGateway: RequestRepository, iblGraphQlEndpoint: String): QueryRepository =
        GraphQlRepository(createViewClient(httpGateway, iblGraphQlEndpoint), createProgrammeClient(httpGateway, iblGraphQlEndpoint))

fun createProgrammeClient(httpGateway: RequestRepository, iblGraphQlEndpoint: String): ProgrammeClient =
        ProgrammeClient(GraphQlFetcher(httpGateway, iblGraphQlEndpoint), ProgrammeResponseParser())

fun createViewClient(httpGateway: RequestRepository, iblGraphQlEndpoint: String): ViewClient =
        ViewClient(GraphQlFetcher(httpGateway, iblGraphQlEndpoint), IblResponseParser())
