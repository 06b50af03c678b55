package uk.co.quarator.smpan.avmonitoring

/**
 * The media id a play request carries when it names none.
 */
class DefaultMediaId : MediaId("-")
