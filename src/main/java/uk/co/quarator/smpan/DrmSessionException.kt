/*
 * Declares an SmpException whose description defaults to the class name string.
 */
package uk.co.quarator.smpan

class DrmSessionException(private val description: String = "DrmSessionException") : SmpException
