/*
 * A sealed destination type whose only variant uses its id as the name.
 */
package app.analytics2

sealed class Destination2(val name: String) {

    data class DestinationID(val id: String) : Destination2(id)
}
