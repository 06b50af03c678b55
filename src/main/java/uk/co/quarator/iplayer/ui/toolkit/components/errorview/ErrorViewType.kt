/*
 * A sealed pair of error variants, each carrying whether the downloads button is enabled.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.errorview

sealed class ErrorViewType(val goToDownloadsEnabled: Boolean) {
    class Standard(goToDownloadsEnabled: Boolean) : ErrorViewType(goToDownloadsEnabled)
    class Limited(goToDownloadsEnabled: Boolean) : ErrorViewType(goToDownloadsEnabled)
}
