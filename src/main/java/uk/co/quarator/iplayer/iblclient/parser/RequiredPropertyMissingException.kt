/*
 * Parse failure naming a required property that was absent, built from its name or a KProperty
 * reference.
 */
package uk.co.quarator.iplayer.iblclient.parser

import kotlin.reflect.KProperty

internal class RequiredPropertyMissingException : ParseException {

    constructor(propertyName: String) : super("Required property missing: $propertyName")

    constructor(property: KProperty<*>) :
            super("Required property missing: ${property.name}")
}
