package uk.co.quarator.smpan

/**
 * toString returns the raw id string, so the value prints as the bare id.
 */
inline class Vpid(val vpidString: String) {

    override fun toString(): String {
        return vpidString
    }

    companion object {
        /**
         * A vpid as the servers know it: without surrounding blanks, in lower case.
         */
        @JvmStatic
        fun toVpidString(vpid: String): String = vpid.trim().lowercase()
    }
}
