package uk.co.quarator.mediaselector.networking.errors;

/**
 * Why a request failed. The first three come from the media selector's "result" field.
 */
public enum MediaSelectorErrorCode {
    GeoIPRestricted("geolocation"),
    SelectionUnavailable("selectionunavailable"),
    BadRequest("badrequest"),
    BadResponse(null),
    NetworkError(null),
    Unknown(null);

    private final String result;

    MediaSelectorErrorCode(String result) {
        this.result = result;
    }

    public static MediaSelectorErrorCode fromResult(String result) {
        for (MediaSelectorErrorCode code : values()) {
            if (code.result != null && code.result.equals(result)) {
                return code;
            }
        }
        return Unknown;
    }
}
