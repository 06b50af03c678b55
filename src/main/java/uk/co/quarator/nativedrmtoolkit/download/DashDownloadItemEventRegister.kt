/*
 * Registers DashDownloadItems by vpid so downloader events can reach them.
 */
package uk.co.quarator.nativedrmtoolkit.download

interface DashDownloadItemEventRegister {
    fun register(vpid: String, dashDownloadItem: DashDownloadItem)
}
