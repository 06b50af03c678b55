/*
 * Callback that receives one item of type T and returns nothing.
 */
package uk.co.quarator.iplayer.common.util;

public interface Consumer<T> {

    void accept(T item);

}
