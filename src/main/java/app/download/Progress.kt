/*
 * Pairs the bytes downloaded so far with the total byte count.
 */
package app.download

data class Progress(val bytesDownloaded: BytesDownloaded, val totalBytes: TotalBytes)
