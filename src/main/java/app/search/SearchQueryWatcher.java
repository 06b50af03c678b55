/*
 * Tracks the latest non-empty text from a SearchView and tells a listener each time it changes.
 * attach must run before any text events arrive.
 */
package app.search;

import androidx.appcompat.widget.SearchView;

import app.grid.QueryChangeListener;
import app.search.ui.QueryProvider;

public class SearchQueryWatcher implements QueryProvider {
    /**
     * Null until the first non-empty text. Empty text never overwrites it, so clearing the box
     * keeps the previous query.
     */
    private String query;
    private SearchView searchView;
    private QueryChangeListener listener;

    public SearchQueryWatcher(SearchView searchView, QueryChangeListener listener) {
        this.searchView = searchView;
        this.listener = listener;
    }

    @Override
    public String getQuery() {
        return query;
    }

    public void attach() {
        // Opens the search view's action view before the text listener is installed.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (s.isEmpty()) {
                    // Returning true marks the submit as handled, so the SearchView takes no
                    // default action of its own.
                    return true;
                }

                query = s;
                listener.onQueryChanged();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (s.isEmpty()) {
                    return true;
                }

                query = s;
                listener.onQueryChanged();
                return true;
            }
        });
    }
}
