/*
 * Result of a DRM licence request in one of two shapes: a message with an SmpException cause, or
 * raw response bytes.
 */
package uk.co.quarator.smpan;

public abstract class DrmResponse {
    public static class DrmResponseWithData extends DrmResponse {
        public final String message;
        public final SmpException cause;

        public DrmResponseWithData(String message, SmpException cause) {
            this.message = message;
            this.cause = cause;
        }

        /**
         * message is set to an empty string rather than null.
         */
        public DrmResponseWithData(SmpException cause) {
            this.message = "";
            this.cause = cause;
        }
    }

    public static class DrmByteResponse extends DrmResponse {
        /**
         * Holds the caller's array as given; the constructor does not copy it.
         */
        public final byte[] bytes;

        public DrmByteResponse(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
