/*
 * Wraps a media identifier string so that ids compare, hash and print by that string alone.
 */
package uk.co.quarator.smpan.avmonitoring

open class MediaId(val value: String) {

    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Classes must match exactly, so a subclass never equals a plain MediaId that has the same
        // value.
        if (other == null || javaClass != other.javaClass) return false

        val mediaId = other as MediaId

        return value == mediaId.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }


}
