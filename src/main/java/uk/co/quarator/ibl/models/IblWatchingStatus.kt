/*
 * The status a Heartbeat holds; it has no UNKNOWN value.
 */
package uk.co.quarator.ibl.models

enum class IblWatchingStatus {
    CURRENT, ENDED, NEXT
}
