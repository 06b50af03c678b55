package uk.co.quarator.smpan

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs licence requests one at a time on a background thread of its own.
 */
class IOExecutor(private val executor: Executor = Executors.newSingleThreadExecutor()) : Executor by executor
