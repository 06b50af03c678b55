package uk.co.quarator.smpan;

abstract class DrmResponse {
    static class DrmResponseWithData extends DrmResponse {
        public final String url;
        public final SmpException keyData;

        public DrmResponseWithData(String url, SmpException keyData) {
            this.url = url;
            this.keyData = keyData;
        }

        /**
         * url is set to an empty string rather than null.
         */
        public DrmResponseWithData(SmpException keyData) {
            this.url = "";
            this.keyData = keyData;
        }
    }

    static class DrmByteResponse extends DrmResponse {
        public final byte[] bytes;

        /**
         * The array is stored as passed, so later changes to the caller's array show through here.
         */
        public DrmByteResponse(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
