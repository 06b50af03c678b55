package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * The GraphQL "view" response as Gson reads it; every property may be null.
 */
class IblJsonResponse(val data: IblJsonData?, val errors: List<IblJsonError>?)
