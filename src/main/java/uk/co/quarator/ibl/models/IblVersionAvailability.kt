/*
 * Availability window with a required start Calendar, an optional end and optional remaining text.
 */
package uk.co.quarator.ibl.models

import java.util.Calendar

data class IblVersionAvailability(
    val start: Calendar,
    val end: Calendar?,
    val remaining: String?
)
