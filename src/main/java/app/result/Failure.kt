package app.result

/**
 * Holds only the failure payload.
 */
class Failure<out SuccessPayload, out FailurePayload>(val failure: FailurePayload) : Result2<SuccessPayload, FailurePayload>()
