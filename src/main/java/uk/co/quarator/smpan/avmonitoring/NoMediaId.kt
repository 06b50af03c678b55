package uk.co.quarator.smpan.avmonitoring

/**
 * No media id (or decoder library version) known; reported as "-".
 */
object NoMediaId : MediaId("-")
