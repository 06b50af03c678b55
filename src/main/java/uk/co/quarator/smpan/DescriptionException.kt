/*
 * Holds a private description, defaulting to a fixed label, as an SmpException.
 */
package uk.co.quarator.smpan

class DescriptionException( private val description : String = "OtherException") : SmpException {

}
