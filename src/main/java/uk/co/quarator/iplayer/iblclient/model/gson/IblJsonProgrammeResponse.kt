package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * The GraphQL "programme" response as Gson reads it; every property may be null.
 */
class IblJsonProgrammeResponse(val data: IblJsonProgrammeData?, val errors: List<IblJsonError>?)
