package app.result

/**
 * Holds only the success payload.
 */
class Success<out SuccessPayload, out FailurePayload>(val success: SuccessPayload) : Result2<SuccessPayload, FailurePayload>()
