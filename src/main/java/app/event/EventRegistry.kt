package app.event

import java.util.HashMap
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Contains mapping between [Event] and [EventHandler].
 */
internal object EventRegistry {

    /** Milliseconds after creation before stale subscriptions start being purged (15 seconds). */
    private const val CLEANUP_INTERVAL_MS = 15000L

    /** Shared map of all events, safe to read while another thread inserts a name. */
    private val eventsByName = ConcurrentSkipListMap<String, Event>()

    /** Shared map of all subscription. */
    private val subscriptions = HashMap<Event, SubscriberMap>()

    /** Creation time of this event bus. */
    private val startTime = System.currentTimeMillis()

    /**
     * Get an event by its name.
     * If it does not exist yet, create it.
     *
     * @param name The event name
     * @return The event
     */
    fun getEvent(name: String): Event {
        eventsByName[name]?.let { return it }

        synchronized(eventsByName) {
            // The name is checked again under the lock so two callers asking for the same name get
            // one Event instance. Dispatchers match events by identity.
            eventsByName[name]?.let { return it }
            val event = Event(name)
            eventsByName[name] = event
            return event
        }
    }

    /**
     * Associate an event with an event handler.
     * The handler is bound to receive events from a specific source.
     *
     * @param event The event
     * @param source The source of the event to listen
     * @param action The event handler
     * @param filterExpr A filter expression, see [EventContext] documentation.
     */
    fun subscribe(event: Event, source: Any?, action: EventHandler, filterExpr: EventContext?) {
        synchronized(subscriptions) {
            // Stale entries are purged while holding the lock, because purging mutates the same
            // maps.
            purgeStaleEntries()
            val sourceMap = subscriptions[event] ?: SubscriberMap().also { subscriptions[event] = it }

            val actions = sourceMap[source] ?: ArrayList<ActionBinding>().also { sourceMap[source] = it }
            // Entries are never deduplicated, so subscribing the same handler twice stores two
            // subscriptions.
            actions.add(ActionBinding(action, filterExpr))
        }
    }

    /**
     * Return all the action bound to the specified [Event]
     * with the specified source.
     *
     * @param event An event
     * @param source A source
     * @return The list of associated event handlers.
     */
    fun getSubscriptions(event: Event, source: Any?): Array<ActionBinding>? {
        // The result is a copy, so callers can iterate it after the lock is released. No
        // subscriptions yields null, never an empty array.
        synchronized(subscriptions) {
            purgeStaleEntries()
            val sourceMap = subscriptions[event]
            if (sourceMap == null || sourceMap.size() == 0) {
                return null
            }
            val actions = sourceMap[source]
            return if (actions != null && !actions.isEmpty()) actions.toTypedArray() else null
        }
    }

    /**
     * Remove inactive subscriptions.
     *
     * Sources are removed of their subscriptions if they have been
     * garbage collected, or if all their subscriptions have lost
     * their action. Events without any source left are removed.
     *
     * EventDispatcher is removed if its action is null.
     */
    private fun purgeStaleEntries() {
        // Nothing is purged during the first 15 seconds after the bus is created.
        if (System.currentTimeMillis() - startTime < CLEANUP_INTERVAL_MS) {
            return
        }

        // Removal goes through the iterator, so entries can be dropped while the map is being
        // walked.
        val eventIt = subscriptions.entries.iterator()
        while (eventIt.hasNext()) {
            val eventEntry = eventIt.next()
            val event = eventEntry.key
            if (purgeEvent(event, eventEntry.value)) {
                if (Event.getTraceLogger().isDebugEnabled) {
                    Event.getTraceLogger().debug("Remove ${eventEntry.key} because all its associations has been removed.")
                }
                eventIt.remove()
            }
        }
    }

    private fun purgeEvent(event: Event, sourceMap: SubscriberMap?): Boolean {
        // A missing source map counts as empty, so the event is removed.
        if (sourceMap == null) {
            return true
        }

        val sourceIt = sourceMap.entries()
        while (sourceIt.hasNext()) {
            val sourceEntry = sourceIt.next()
            // Every key here is treated as a WeakSourceKey. A cleared referent means the source
            // was collected, and all its subscriptions are dropped.
            var sourceKey: WeakSourceKey? = sourceEntry.key
            val src = sourceEntry.key.get()
            if (src == null) {
                if (Event.getTraceLogger().isDebugEnabled) {
                    Event.getTraceLogger().debug("Remove entry for garbage source $sourceKey on $event")
                }
                sourceIt.remove()
                continue
            }

            // The shared placeholder key stands for "any source"
            if (src === SubscriberMap.anySource()) {
                // A null key is passed on so log messages report "any" instead of the placeholder.
                sourceKey = null
            }

            if (purgeSource(event, sourceKey, sourceEntry.value)) {
                if (Event.getTraceLogger().isDebugEnabled) {
                    Event.getTraceLogger().debug(
                        "Remove entry for {} source on $event because all actions has been garbage.",
                        sourceKey ?: "any",
                    )
                }
                sourceIt.remove()
            }
        }

        // True tells the caller to remove the event because no sources are left.
        return sourceMap.size() == 0
    }

    private fun purgeSource(event: Event, sourceKey: WeakSourceKey?, actions: MutableList<ActionBinding>?): Boolean {
        if (actions == null) {
            return true
        }

        val actionIt = actions.iterator()
        while (actionIt.hasNext()) {
            val subscription = actionIt.next()
            val handler = subscription.handler

            // A null handler means it was collected, as the log message states.
            if (handler == null) {
                if (Event.getTraceLogger().isDebugEnabled) {
                    Event.getTraceLogger().debug(
                        "Remove $subscription for {} source on $event because it has been garbage.",
                        sourceKey ?: "any",
                    )
                }
                actionIt.remove()
                continue
            }

            // A dispatcher is kept only while its weakly held action is still alive.
            if (handler is EventDispatcher) {
                if (handler.getAction() == null) {
                    if (Event.getTraceLogger().isDebugEnabled) {
                        Event.getTraceLogger().debug(
                            "Remove $handler for {} source on $event because it has been garbage.",
                            sourceKey ?: "any",
                        )
                    }
                    actionIt.remove()
                }
            }
        }

        // An empty list tells the caller to drop this source entry.
        return actions.size == 0
    }
}
