/*
 * Wraps a directory path that must end with a slash.
 */
package app.download

data class DownloadDirectory(val path: String) {
    init {
        // Throws IllegalArgumentException when the path lacks a trailing '/'; an empty path throws
        // NoSuchElementException from last().
        require(path.last() == '/')
    }
}
