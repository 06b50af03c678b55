package app.search.ui;

/**
 * Supplies the current search text that SearchFetcher reads on each fetch.
 */
public interface QueryProvider {
    String getQuery();
}
