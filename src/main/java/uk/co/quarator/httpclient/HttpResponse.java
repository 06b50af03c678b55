package uk.co.quarator.httpclient;

/**
 * A response with its status code. responseData is the body after the request's response
 * processors; for an error response it is the raw body, or null when the server sent none.
 */
public final class HttpResponse<RESPONSE_TYPE> {
    public final int responseCode;
    public final RESPONSE_TYPE responseData;

    public HttpResponse(int responseCode, RESPONSE_TYPE responseData) {
        this.responseCode = responseCode;
        this.responseData = responseData;
    }
}
