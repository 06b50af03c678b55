/*
 * Measures milliseconds since construction or the last reset, using an injectable clock that
 * defaults to system time.
 */
package uk.co.quarator.iplayer.kids.newapp

class LoadTimeTracker(private val msTimeProvider: () -> Long = { System.currentTimeMillis() }) {
    private var startTime = msTimeProvider()

    fun elapsedMillis() = msTimeProvider() - startTime
    fun reset() {
        startTime = msTimeProvider()
    }
}
