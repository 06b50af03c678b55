/*
 * Carries a client name and version, sent as fields in each license request's analytics.
 */
package uk.co.quarator.smpan

class ClientInfo(val name: String, val version: String)
