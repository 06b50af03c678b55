package uk.co.quarator.httpclient;

/**
 * A request that failed: either the server answered with an error status (response holds it), or
 * no response came at all (response is null and statusCode is NO_STATUS).
 */
public final class ClientError {
    public static final int NO_STATUS = -1;

    public final int statusCode;
    public final HttpResponse<byte[]> response;

    public ClientError(int statusCode, HttpResponse<byte[]> response) {
        this.statusCode = statusCode;
        this.response = response;
    }
}
