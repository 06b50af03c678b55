/*
 * Failure classes: I/O exceptions in queued downloads are network, bad HTTP statuses general.
 */
package uk.co.quarator.downloadmanager.errors

enum class DownloadFailureReason { network, general }
