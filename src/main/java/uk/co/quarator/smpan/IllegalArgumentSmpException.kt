package uk.co.quarator.smpan

/**
 * A DRM call refused its arguments (IllegalArgumentException).
 */
class IllegalArgumentSmpException(@Suppress("unused") private val description: String = "IllegalArgumentException") : SmpException
