/*
 * Turns fetched data into cells: withParams sets the input, and getCells builds the cells.
 */
package app.stream;

public interface PageSource<T> {
    PageSource withParams(T items);

    CellList getCells();
}
