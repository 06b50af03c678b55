package uk.co.quarator.smpan.storage

/**
 * Values kept under string keys; read gives null for a key with no value.
 */
interface KeyValueStore {
    fun read(key: String): Any?
    fun write(key: String, data: Any)
}
