/*
 * Single-method callback that receives one value of type T.
 */
package uk.co.quarator.iplayer.common.downloads.list;

public interface ValueCallback<T> {
    void accept(T value);
}
