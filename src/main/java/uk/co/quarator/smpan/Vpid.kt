package uk.co.quarator.smpan

/**
 * toString returns the raw id string, so the value prints as the bare id.
 */
inline class Vpid(val vpidString: String) {

    override fun toString(): String {
        return vpidString
    }
}
