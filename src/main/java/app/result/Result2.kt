/*
 * Sealed base for results carrying a success or a failure payload, covariant in both.
 */
package app.result

sealed class Result2<out SuccessPayload, out FailurePayload>
