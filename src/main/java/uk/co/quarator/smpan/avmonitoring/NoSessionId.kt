package uk.co.quarator.smpan.avmonitoring

/**
 * No session id (or decoder library name) known; reported as "-".
 */
object NoSessionId : SessionId("-")
