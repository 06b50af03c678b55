/*
 * Two failure kinds: Permissive lets a subtitles download finish, and Terminal fails it.
 */
package uk.co.quarator.iplayer.downloads

sealed class DownloadFailure {
        data class Permissive(private val message: String): DownloadFailure()
        data class Terminal(val message: String): DownloadFailure()
    }
