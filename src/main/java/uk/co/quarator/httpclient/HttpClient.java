package uk.co.quarator.httpclient;

import uk.co.quarator.httpclient.request.HttpRequest;

/**
 * Sends HttpRequests. execute runs the request on the calling thread; sendRequest returns at once
 * and later calls exactly one of its two listeners, unless the returned call is cancelled first.
 */
public interface HttpClient {

    <RESPONSE_TYPE> BBCHttpClientResult<RESPONSE_TYPE> execute(HttpRequest<RESPONSE_TYPE> request);

    <RESPONSE_TYPE> HttpCall sendRequest(HttpRequest<RESPONSE_TYPE> request, ResponseListener<RESPONSE_TYPE> responseListener, ErrorListener errorListener);

    interface ResponseListener<RESPONSE_TYPE> {
        void onResponse(HttpResponse<RESPONSE_TYPE> response);
    }

    interface ErrorListener {
        void onError(ClientError error);
    }
}
