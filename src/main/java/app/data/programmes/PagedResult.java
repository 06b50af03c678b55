/*
 * One parsed page: its elements, its page number and the total element count across all pages.
 */
package app.data.programmes;

import java.util.List;

public interface PagedResult<T> {

    List<T> getElements();

    int getPageNumber();

    int getTotalElementCount();
}
