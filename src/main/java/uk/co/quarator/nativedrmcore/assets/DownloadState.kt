package uk.co.quarator.nativedrmcore.assets

/**
 * Where the download of one DASH asset stands.
 */
enum class DownloadState {
    COMPLETE, INCOMPLETE, FAILED
}
