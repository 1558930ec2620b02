package app.event

import java.util.HashMap

/**
 * The subscriptions of one event, per source. Sources are held weakly, so a collected source can
 * be purged; a null source is stored under the [anySource] placeholder.
 */
internal class SubscriberMap {
    private val bySource = HashMap<WeakSourceKey, MutableList<ActionBinding>>()

    operator fun get(source: Any?): MutableList<ActionBinding>? = bySource[WeakSourceKey(source ?: ANY_SOURCE)]

    operator fun set(source: Any?, actions: MutableList<ActionBinding>) {
        bySource[WeakSourceKey(source ?: ANY_SOURCE)] = actions
    }

    fun size(): Int = bySource.size

    fun entries(): MutableIterator<MutableMap.MutableEntry<WeakSourceKey, MutableList<ActionBinding>>> =
        bySource.entries.iterator()

    companion object {
        private val ANY_SOURCE = Any()

        /** The placeholder key that stands for "any source". */
        fun anySource(): Any = ANY_SOURCE
    }
}

/**
 * A weak reference to an event source, equal to another key for the same referent (by identity).
 */
internal class WeakSourceKey(source: Any) : java.lang.ref.WeakReference<Any>(source) {
    private val hash = System.identityHashCode(source)

    override fun hashCode(): Int = hash

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val referent = get()
        return other is WeakSourceKey && referent != null && referent === other.get()
    }

    override fun toString(): String = "WeakSourceKey[${get()}]"
}
