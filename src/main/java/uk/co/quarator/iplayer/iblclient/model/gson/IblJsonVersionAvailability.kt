/*
 * The availability window's start, end and remaining, all as raw strings.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonVersionAvailability(val start: String?, val end: String?, val remaining: String?)
