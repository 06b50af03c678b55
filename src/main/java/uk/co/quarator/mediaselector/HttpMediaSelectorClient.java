/*
 * Turns a request configuration into a URL, sends it as a byte-array HTTP request through the
 * given HttpClient and hands the outcome to one callback. A successful reply is decoded as UTF-8
 * and parsed. A failed one is turned into a MediaSelectorError by errorFor. Either way, the
 * callback is called directly from HttpClient's listeners, on whatever thread those run.
 */
package uk.co.quarator.mediaselector;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.quarator.httpclient.ClientError;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.httpclient.request.HttpRequest;
import uk.co.quarator.httpclient.request.HttpRequestBuilder;
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorError;
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorErrorCode;
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorIOException;
import uk.co.quarator.mediaselector.request.MediaSelectorRequestConfiguration;

/**
 * Sends GET {base}/mediaset/{media set}/vpid/{id}[/transferformat/{f1,f2}]/format/json with the
 * configured user agent, and parses the JSON answer into a MediaSelectorResponse. An error answer
 * ({"result": "geolocation"} and the like) becomes a MediaSelectorError with its code, no answer at
 * all a MediaSelectorIOException.
 */
final class HttpMediaSelectorClient implements MediaSelectorClient {
    private final MediaSelectorClientConfiguration configuration;
    private final HttpClient httpClient;

    HttpMediaSelectorClient(MediaSelectorClientConfiguration configuration, HttpClient httpClient) {
        this.configuration = configuration;
        this.httpClient = httpClient;
    }

    @Override
    public void request(MediaSelectorRequestConfiguration requestConfiguration, final MediaSelectorCallback callback) {
        HttpRequestBuilder<byte[]> builder = HttpRequestBuilder.forUrl(urlFor(requestConfiguration));
        String userAgent = configuration.getUserAgent();
        // A missing or empty user agent sends no User-Agent header at all rather than a blank one.
        if (userAgent != null && !userAgent.isEmpty()) {
            builder.header("User-Agent", userAgent);
        }
        HttpRequest<byte[]> request = builder.build();
        httpClient.sendRequest(request, response -> {
            MediaSelectorResponse parsed;
            try {
                parsed = MediaSelectorResponse.parse(text(response.responseData));
            } catch (JSONException e) {
                // A body that parse rejects yields a BadResponse error carrying the JSON message.
                // The return keeps onResponse from also being called.
                callback.onError(new MediaSelectorError(MediaSelectorErrorCode.BadResponse, e.getMessage()));
                return;
            }
            callback.onResponse(parsed);
        }, error -> callback.onError(errorFor(error)));
    }

    String urlFor(MediaSelectorRequestConfiguration requestConfiguration) {
        String base = configuration.getBaseUrl();
        // Trailing slashes are stripped one at a time so the joined path has single slashes. For
        // example, a base of "api//" becomes "api", giving "api/mediaset/...".
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        StringBuilder url = new StringBuilder(base)
                .append("/mediaset/").append(configuration.getMediaSet())
                .append("/vpid/").append(requestConfiguration.getMediaIdentifier());
        // The request's formats are copied so that adding defaults never changes the request's own
        // list. Defaults apply only when the request names none, so a request for [hls] with
        // defaults [dash, hls] sends just hls.
        List<String> transferFormats = new ArrayList<>(requestConfiguration.getParameters().getTransferFormats());
        if (transferFormats.isEmpty() && configuration.getDefaultParameters() != null) {
            transferFormats.addAll(configuration.getDefaultParameters().getTransferFormats());
        }
        // With no formats from either source, the transferformat segment is left out entirely.
        // Otherwise the formats are joined with commas, as in dash,hls.
        if (!transferFormats.isEmpty()) {
            url.append("/transferformat/").append(String.join(",", transferFormats));
        }
        return url.append("/format/json").toString();
    }

    private static MediaSelectorError errorFor(ClientError error) {
        // With no response or no body there is nothing to parse, so the status code is the only
        // detail kept.
        if (error.response == null || error.response.responseData == null) {
            return new MediaSelectorIOException("No answer from the media selector (status " + error.statusCode + ")");
        }
        try {
            // optString does not throw when "result" is missing, so a JSON body without that key
            // still reaches fromResult.
            return new MediaSelectorError(MediaSelectorErrorCode.fromResult(
                    new JSONObject(text(error.response.responseData)).optString("result")), null);
        } catch (JSONException e) {
            // A body that is not JSON keeps only the HTTP status in the message.
            return new MediaSelectorError(MediaSelectorErrorCode.BadResponse, "status " + error.statusCode);
        }
    }

    private static String text(byte[] body) {
        // A null body becomes empty text instead of throwing.
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }
}
