package uk.co.quarator.smpan.avmonitoring

/**
 * The session id a play request carries when it names none.
 */
class DefaultSessionId : SessionId("-")
