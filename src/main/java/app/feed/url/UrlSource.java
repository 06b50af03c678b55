package app.feed.url;

/**
 * Supplies a URL string on demand; SearchFetcher reads it per fetch.
 */
public interface UrlSource {
    String getUrl();
}
