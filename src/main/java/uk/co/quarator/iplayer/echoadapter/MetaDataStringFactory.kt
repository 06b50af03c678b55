/*
 * Builds the metadata string from a fixed prefix, then an optional position part, then each
 * additional entry as ~key=value in list order.
 */
package uk.co.quarator.iplayer.echoadapter

import app.analytics2.UserAction

object MetaDataStringFactory {
    fun buildMetaData(userAction: UserAction): String =
            "APP=mobile-app::iplayer${formatPosition(userAction)}${formattedParameters(userAction)}"

    private fun formattedParameters(userAction: UserAction) =
            userAction.additionalMetaData.joinToString(separator = "") {
                "~${it.key}=${it.value}"
            }


    /**
     * Example: vertical 2 and horizontal 5 give ~POS=2::5; with no horizontal value, the result is
     * ~POS=2.
     */
    private fun formatPosition(userAction: UserAction) =
            userAction.userActionContext?.position?.run {
                "~POS=${verticalPosition}${horizontalPosition?.let { "::${it}" } ?: ""}"
            } ?: ""
}
