/*
 * Implements RequestRepository on top of HttpClient: postRequest and getRequest each turn a
 * Request into an HttpRequest with the same URL, body, content type and extra headers, differing
 * only in method, and both hand it to fetch. fetch bridges the callback API of sendRequest into a
 * returned Result2, decoding a body to a String on success and turning a ClientError into an
 * HttpError whose ErrorType comes from mapStatusCode.
 */
package uk.co.quarator.iplayer.iblhttpadapter

import uk.co.quarator.httpclient.ClientError
import uk.co.quarator.httpclient.HttpClient
import uk.co.quarator.httpclient.HttpResponse
import uk.co.quarator.httpclient.request.HttpRequest
import uk.co.quarator.httpclient.request.HttpRequestBuilder
import uk.co.quarator.iplayer.asynctosyncadapter.toSync
import app.data.request.ErrorType
import app.data.request.HttpError
import app.data.request.Request
import app.data.request.RequestRepository
import app.result.Failure
import app.result.Result2
import app.result.Success

class HttpClientGateway(private val httpClient: HttpClient) : RequestRepository {

    override fun postRequest(request: Request): Result2<String, HttpError> {
        val httpRequest = HttpRequestBuilder
            .forUrl(request.url)
            .method("POST")
            .body(request.body)
            .header("Content-Type", request.contentType)
            .headers(request.headers)
            .build()
        return fetch(httpRequest)
    }

    override fun getRequest(request: Request): Result2<String, HttpError> {
        val httpRequest = HttpRequestBuilder
            .forUrl(request.url)
            .method("GET")
            .body(request.body)
            .header("Content-Type", request.contentType)
            .headers(request.headers)
            .build()
        return fetch(httpRequest)
    }

    /**
     * Whichever sendRequest callback fires passes its result to onComplete, and toSync returns
     * that value; a success callback with no response or no body still yields a Failure with a
     * default HttpError.
     */
    private fun fetch(httpRequest: HttpRequest<ByteArray>): Result2<String, HttpError> = toSync { onComplete ->
        httpClient.sendRequest(
            httpRequest,
            { response: HttpResponse<ByteArray>? ->
                response?.responseData?.let {
                    onComplete(Success(String(it)))
                } ?: onComplete(Failure(HttpError()))
            },
            { result: ClientError ->
                val response = result.response
                onComplete(
                    Failure(
                        if (response == null) {
                            // No response at all, so there is no status code to map
                            HttpError(ErrorType.Network)
                        } else {
                            // An error response keeps its body, decoded as UTF-8, alongside the
                            // mapped type.
                            HttpError(
                                mapStatusCode(response.responseCode),
                                response.responseData?.let { String(it) }
                            )
                        }
                    )
                )
            }
        )
    }

    /**
     * Only three codes are classified: 401 and 404 give Client, 500 gives Server, and anything
     * else, such as 403 or 503, gives Unknown.
     */
    private fun mapStatusCode(statusCode: Int): ErrorType {
        return when (statusCode) {
            401 -> ErrorType.Client
            404 -> ErrorType.Client
            500 -> ErrorType.Server
            else -> ErrorType.Unknown
        }
    }

}
