/*
 * Keeps each download as an immutable DownloadEntity record in one ordered map, and each item's
 * worker object in a second map built from the providers. enqueue fills both and calls
 * processQueue, which checks policies and free storage before marking one download DOWNLOADING.
 * runNextItem then starts its first unfinished item, whose listener chains to the next item until
 * finish or a failure. Every record change goes through put, which rewrites the JSON store. The
 * running and runningListener fields decide which item callbacks still count.
 */
package uk.co.quarator.downloadmanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import uk.co.quarator.downloadmanager.DashDownloadItem.Companion.STATUS_COMPLETE
import uk.co.quarator.downloadmanager.DashDownloadItem.Companion.STATUS_DOWNLOADING
import uk.co.quarator.downloadmanager.DashDownloadItem.Companion.STATUS_FAILED
import uk.co.quarator.downloadmanager.DashDownloadItem.Companion.STATUS_PAUSED
import uk.co.quarator.downloadmanager.DashDownloadItem.Companion.STATUS_QUEUED
import uk.co.quarator.downloadmanager.items.FileDownloadItem
import uk.co.quarator.downloadmanager.listener.DownloadManagerListener
import uk.co.quarator.downloadmanager.queue.QueueDownloadItem

/**
 * Queues downloads and runs them one at a time, each download's items one after another in the
 * order its request lists them. Downloads are kept in a file, so they last across restarts (one
 * that was running then is queued again). Work and listener calls happen on the main thread.
 */
class DownloadManager internal constructor(
    private val context: Context,
    private val onServiceStart: () -> Unit,
    providers: List<DownloadItemProvider>
) {
    private val providers = providers.associateBy { it.getProviderId() }
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<DownloadManagerListener>()
    private val policies = CopyOnWriteArrayList<DownloadAvailability>()
    private val storeFile = File(context.filesDir, "download-manager/downloads.json")
    /**
     * Insertion order is the queue order, since processQueue takes the first waiting entry, and
     * put on an existing id keeps its place. The map is locked for the public lists, which may be
     * read off the main thread.
     */
    private val entities = LinkedHashMap<String, DownloadEntity>()
    /**
     * Item objects per download, not stored on disk. After a restart, liveItem rebuilds them on
     * first use.
     */
    private val liveItems = HashMap<String, MutableMap<String, DownloadItem>>()
    /**
     * Maps "downloadId/itemKey" to bytes done and total. It lives in memory only, so after a
     * restart a half-done item counts as zero until it reports again.
     */
    private val itemProgress = HashMap<String, Pair<Long, Long>>()
    private var running: String? = null
    /**
     * The identity of the listener of the item now running. Callbacks from any other listener,
     * such as one from a stopped run, are dropped.
     */
    private var runningListener: DownloadItem.Listener? = null

    init {
        load()
    }

    val completedDownloads: List<DownloadEntity> get() = inState(STATUS_COMPLETE)
    val failedDownloads: List<DownloadEntity> get() = inState(STATUS_FAILED)
    val incompleteDownloads: List<DownloadEntity> get() = inState(STATUS_QUEUED, STATUS_DOWNLOADING, STATUS_PAUSED)
    /** Downloads waiting in the queue, not running. */
    val cancelledDownloads: List<DownloadEntity> get() = inState(STATUS_QUEUED, STATUS_PAUSED)

    fun addListener(listener: DownloadManagerListener) {
        listeners.addIfAbsent(listener)
    }

    fun addPolicy(policy: DownloadAvailability) {
        // All policies must allow. With none added, all() is true and downloads run.
        policies.add(policy)
    }

    /**
     * Queues a download. A request for a download that failed or finished replaces it.
     */
    fun enqueue(request: DownloadRequest) = onMain {
        val existing = entities[request.getId()]
        // A download that is queued, running or paused is left as it is, and the request is
        // dropped.
        if (existing != null && existing.state != STATUS_FAILED && existing.state != STATUS_COMPLETE) return@onMain
        val id = request.getId()
        val live = LinkedHashMap<String, DownloadItem>()
        val records = LinkedHashMap<String, DashDownloadItem>()
        for ((key, requestItem) in request.getItems()) {
            // An unknown item type throws before anything is stored, so a bad request leaves the
            // queue unchanged.
            val provider = providers[requestItem.type]
                ?: throw IllegalArgumentException("No provider for items of type ${requestItem.type}")
            val item = provider.createDownloadItem(id, requestItem.uri)
            live[key] = item
            records[key] = record(requestItem.type, item, STATUS_QUEUED)
        }
        liveItems[id] = live
        itemProgress.keys.removeAll { it.startsWith("$id/") }
        val entity = DownloadEntity(id, HashMap(request.getCustomData()), records, STATUS_QUEUED)
        put(entity)
        listeners.forEach { it.onDownloadDeleted(entity) }
        processQueue()
    }

    /**
     * Stops and deletes a download and everything its items wrote.
     */
    fun removeDownload(id: String) = onMain {
        val entity = entities[id] ?: return@onMain
        // Stopping first clears runningListener, so a late callback from the running item is
        // ignored.
        if (running == id) stopRunning()
        // liveItem creates item objects that do not exist yet, for example after a restart, so
        // every item is cancelled.
        entity.downloadItems.keys.forEach { key -> liveItem(entity, key).cancel() }
        entities.remove(id)
        liveItems.remove(id)
        itemProgress.keys.removeAll { it.startsWith("$id/") }
        save()
        listeners.forEach { it.onDownloadRemoved(entity) }
        processQueue()
    }

    /**
     * Pauses the running download while a policy refuses, otherwise starts the next one waiting.
     */
    fun processQueue() = onMain {
        val current = running?.let { entities[it] }
        if (!policiesAllow()) {
            // Only the running download is paused. Queued ones wait, and nothing new starts until
            // the policies allow again.
            if (current != null) pause(current, DownloadManagerPauseReason.NETWORK)
            return@onMain
        }
        if (current != null) return@onMain
        // Takes the first waiting download in map order; a paused one resumes the same way as a
        // queued one.
        val next = entities.values.firstOrNull { it.state == STATUS_QUEUED || it.state == STATUS_PAUSED } ?: return@onMain
        if (storageLow()) {
            // Below MIN_FREE_BYTES the next download is paused once. If it is paused already, no
            // second pause event is sent.
            if (next.state != STATUS_PAUSED) pause(next, DownloadManagerPauseReason.STORAGE)
            return@onMain
        }
        // Set before the listeners run, so a nested processQueue call from one of them sees a
        // running download and starts no other.
        running = next.id
        val started = next.with(state = STATUS_DOWNLOADING)
        put(started)
        onServiceStart()
        listeners.forEach { it.onDownloadStarted(started) }
        runNextItem(started.id)
    }

    private fun runNextItem(id: String) {
        val entity = entities[id] ?: return
        // Takes the first item in record order that is not complete, so an item stopped part way
        // is started again when its download resumes.
        val key = entity.downloadItems.entries.firstOrNull { it.value.status != STATUS_COMPLETE }?.key
        if (key == null) {
            finish(entity)
            return
        }
        val item = liveItem(entity, key)
        // An item already on disk is marked complete with full progress. The walk then moves on by
        // recursion, one level per such item.
        if (item.isDownloaded()) {
            itemProgress["$id/$key"] = item.getTotalBytes().let { it to it }
            updateItem(entity, key, STATUS_COMPLETE, item)
            runNextItem(id)
            return
        }
        val listener = object : DownloadItem.Listener {
            override fun onProgress(item: DownloadItem, bytesDownloaded: Long, totalBytes: Long) = onMain {
                if (runningListener !== this) return@onMain
                itemProgress["$id/$key"] = bytesDownloaded to totalBytes
                val current = entities[id] ?: return@onMain
                listeners.forEach { it.onDownloadProgress(current, progressOf(current)) }
            }

            override fun onComplete(item: DownloadItem) = onMain {
                if (runningListener !== this) return@onMain
                val current = entities[id] ?: return@onMain
                updateItem(current, key, STATUS_COMPLETE, item)
                runNextItem(id)
            }

            override fun onFailure(failure: DownloadFailure<*>) = onMain {
                if (runningListener !== this) return@onMain
                val current = entities[id] ?: return@onMain
                // Cleared before processQueue so the next download can start. The failed one is
                // not picked again, since processQueue takes only queued or paused downloads.
                runningListener = null
                running = null
                val failed = current.with(state = STATUS_FAILED, items = current.downloadItems + (key to current.downloadItems.getValue(key).withStatus(STATUS_FAILED)))
                put(failed)
                val error = DownloadManagerError(errorType(failure.error), failure.error, failure.failureReason)
                listeners.forEach { it.onDownloadError(failed, error) }
                processQueue()
            }
        }
        // Set before download(), because a callback made on the main thread during that call runs
        // at once and must pass the identity check.
        runningListener = listener
        updateItem(entity, key, STATUS_DOWNLOADING, item)
        item.setListener(listener)
        item.download()
    }

    private fun finish(entity: DownloadEntity) {
        running = null
        runningListener = null
        val finished = entity.with(state = STATUS_COMPLETE)
        put(finished)
        listeners.forEach { it.onDownloadFinished(finished) }
        processQueue()
    }

    private fun pause(entity: DownloadEntity, reason: Int) {
        if (running == entity.id) stopRunning()
        val paused = entity.with(state = STATUS_PAUSED)
        put(paused)
        listeners.forEach { it.onDownloadPaused(paused, DownloadManagerPauseReason(reason)) }
    }

    private fun stopRunning() {
        val entity = running?.let { entities[it] }
        running = null
        runningListener = null
        entity?.downloadItems?.filterValues { it.status == STATUS_DOWNLOADING }?.keys?.forEach { liveItem(entity, it).pause() }
    }

    private fun updateItem(entity: DownloadEntity, key: String, status: Int, item: DownloadItem) {
        val records = entity.downloadItems + (key to entity.downloadItems.getValue(key).withStatus(status, item.getUri()))
        put(entity.with(items = records))
    }

    /**
     * Every item of the download is an equal share: a finished one counts whole, a running one by
     * the part of its bytes it has reported, one not run yet as nothing. So the download reaches
     * 100 % only when its last item has.
     */
    private fun progressOf(entity: DownloadEntity): DownloadProgress {
        // Example: with three items, the first complete, the second at 250 of 1000 bytes and the
        // third not started, the result is 1000 + 250 + 0 = 1250 of 3000. minOf keeps an item that
        // reports more than its total at one share.
        val done = entity.downloadItems.entries.sumOf { (key, item) ->
            val (bytes, total) = itemProgress["${entity.id}/$key"] ?: (0L to 0L)
            when {
                item.status == STATUS_COMPLETE -> ITEM_SHARE
                total > 0 -> minOf(bytes, total) * ITEM_SHARE / total
                else -> 0L
            }
        }
        return DownloadProgress(done, ITEM_SHARE * entity.downloadItems.size)
    }

    private fun errorType(error: Any?) =
        if (error is FileDownloadError) DownloadManagerError.Type.FILE else DownloadManagerError.Type.ITEM

    private fun liveItem(entity: DownloadEntity, key: String): DownloadItem =
        liveItems.getOrPut(entity.id) { HashMap() }.getOrPut(key) {
            val record = entity.downloadItems.getValue(key)
            val provider = providers[record.type] ?: throw IllegalStateException("No provider for items of type ${record.type}")
            // Only file records hand their URI back to the provider; other types are rebuilt with
            // null.
            provider.createDownloadItem(entity.id, if (record is FileDownloadItem) record.uri else null)
        }

    private fun record(type: Int, item: DownloadItem, status: Int): DashDownloadItem =
        if (item is QueueDownloadItem) FileDownloadItem(type, item.getUri(), status, item.localFile.toURI())
        else DashDownloadItem(type, item.getUri(), status)

    private fun policiesAllow() = policies.all { it.isAvailable() }

    private fun storageLow() = (context.getExternalFilesDir(null) ?: context.filesDir).usableSpace < MIN_FREE_BYTES

    private fun inState(vararg states: Int) = synchronized(entities) { entities.values.filter { it.state in states } }

    private fun put(entity: DownloadEntity) {
        synchronized(entities) { entities[entity.id] = entity }
        // Each record change rewrites the whole store. Progress callbacks do not call put, so they
        // cause no writes.
        save()
    }

    private fun onMain(block: () -> Unit) {
        // On the main thread the block runs at once, re-entrantly. From any other thread it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    private class StoredItem(val type: Int, val uri: String, val status: Int, val localUri: String?)
    private class StoredEntity(val id: String, val customData: Map<String, String>, val state: Int, val items: Map<String, StoredItem>)

    private fun save() {
        val stored = synchronized(entities) {
            entities.values.map { entity ->
                StoredEntity(entity.id, entity.customData, entity.state, entity.downloadItems.mapValues { (_, item) ->
                    StoredItem(item.type, item.uri.toString(), item.status, (item as? FileDownloadItem)?.localUri?.toString())
                })
            }
        }
        storeFile.parentFile?.mkdirs()
        storeFile.writeText(Gson().toJson(stored))
    }

    private fun load() {
        if (!storeFile.exists()) return
        val stored: List<StoredEntity> = Gson().fromJson(storeFile.readText(), object : TypeToken<List<StoredEntity>>() {}.type) ?: return
        for (entity in stored) {
            val items = LinkedHashMap<String, DashDownloadItem>()
            entity.items.forEach { (key, item) ->
                val status = if (item.status == STATUS_DOWNLOADING) STATUS_QUEUED else item.status
                items[key] = if (item.localUri != null) FileDownloadItem(item.type, URI(item.uri), status, URI(item.localUri))
                else DashDownloadItem(item.type, URI(item.uri), status)
            }
            val state = if (entity.state == STATUS_DOWNLOADING) STATUS_QUEUED else entity.state
            entities[entity.id] = DownloadEntity(entity.id, entity.customData, items, state)
        }
    }

    private companion object {
        /**
         * 50 MiB, that is 52,428,800 bytes of usable space.
         */
        const val MIN_FREE_BYTES = 50L * 1024 * 1024
        /**
         * Each item counts 1000 units, so progress moves in steps of a thousandth of an item.
         */
        const val ITEM_SHARE = 1000L
    }
}
