package uk.co.quarator.iplayer.iblclient.model

/**
 * data and errors are independent: a response may carry either, both or neither.
 */
data class IblResponse<T>(val data: IblData<T>?, val errors: List<IblError>?)
