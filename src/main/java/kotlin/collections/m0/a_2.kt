package kotlin.collections.m0

public abstract class a_2<E : Map.Entry<K, V>, K, V> : kotlin.collections.f<E>() {
    // Returns whether the given entry is present.
    abstract fun d(element: Map.Entry<K, V>): Boolean
    // Removes the given entry and returns whether anything changed.
    abstract fun e(element: Map.Entry<K, V>): Boolean
    /**
     * These are final, so subclasses supply membership and removal only through d and e.
     */
    final override fun contains(element: E): Boolean = d(element)
    final override fun remove(element: E): Boolean = e(element)
}
