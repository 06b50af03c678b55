package uk.co.quarator.iplayer.downloads;

import app.result.Result2;

import java.net.URI;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UrlResolver {
    /**
     * Delivers the resolved URI or a DownloadFailure through the callback instead of returning
     * it.
     */
    void resolve(String url, Function1<? super Result2<URI, DownloadFailure>, Unit> callback);
}
