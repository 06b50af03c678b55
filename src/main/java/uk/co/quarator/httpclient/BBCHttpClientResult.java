package uk.co.quarator.httpclient;

/**
 * The outcome of HttpClient.execute: a response, or else an error.
 */
public final class BBCHttpClientResult<RESPONSE_TYPE> {
    public final HttpResponse<RESPONSE_TYPE> response;
    public final ClientError error;

    BBCHttpClientResult(HttpResponse<RESPONSE_TYPE> response, ClientError error) {
        this.response = response;
        this.error = error;
    }
}
