/*
 * Blocks the calling thread until the callback passed to asyncFunc delivers a non-null value, then
 * returns that value.
 */
package uk.co.quarator.iplayer.asynctosyncadapter

fun <T> toSync(asyncFunc: (consumer: (T) -> Unit) -> Unit): T {
    var t: T? = null
    val lock = Object()
    asyncFunc { result ->
        synchronized(lock) {
            t = result
            lock.notifyAll()
        }
    }

    synchronized(lock) {
        while (t == null) {
            lock.wait()
        }
    }

    return t!!
}
