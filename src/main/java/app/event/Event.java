/*
 * Named events that handlers subscribe to and that callers fire. post wraps an action in an
 * EventDispatcher and registers it in EventRegistry under this event and an optional source. fire
 * fetches those subscriptions and runs their handlers in order, returning false as soon as one
 * handler returns false. Trace text goes to the EventTrace logger only when its debug level is
 * enabled, and handler failures go to the Event logger.
 */
package app.event;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Event implements Comparable {
   public static final EventBus INSTANCE = new EventBus();
   private final String eventName;
   private static final Logger eventLogger;
   private static final Logger traceLogger;

   static {
      eventLogger = LoggerFactory.getLogger("Event");
      traceLogger = LoggerFactory.getLogger("EventTrace");
   }

   public static final Logger getEventLogger() {
      return eventLogger;
   }

   public static final Logger getTraceLogger() {
      return traceLogger;
   }

   public Event(String eventName) {
      this.eventName = eventName;
   }

   /**
    * Returns true when every handler that ran returned true or threw, and false when one returned
    * false. For example, firing with source S runs the handlers bound to S first; if one of them
    * returns false, the handlers bound to any source are skipped and the result is false.
    */
   public final boolean fire(Object source, EventParams params) {
      if (traceLogger.isDebugEnabled()) {
         this.logFire("Fire ", source, params);
      }

      boolean result;
      // A null source runs only the handlers bound to any source, and they receive null as their
      // source.
      if (source == null) {
         result = this.invokeHandlers(null, null, params);
      } else {
         // Handlers bound to this source run first, then those bound to any source
         result = this.invokeHandlers(source, source, params);
         if (result) {
            result = this.invokeHandlers(null, source, params);
         }
      }

      return result;
   }

   /**
    * Bit 1 of mask drops the source and bit 2 drops the parameters, so mask 3 fires with neither;
    * marker is not read.
    */
   public static boolean fire$default(Event event, Object source, EventParams params, int mask, Object marker) {
      if ((mask & 1) != 0) {
         source = null;
      }

      if ((mask & 2) != 0) {
         params = null;
      }

      return event.fire(source, params);
   }

   private final void logFire(String prefix, Object source, EventParams params) {
      StringBuilder builder = new StringBuilder();
      builder.append(prefix).append(this);
      if (source == null) {
         builder.append(" from unspecified source");
      } else {
         builder.append(" from source object ").append(source).append(" (").append(source.getClass()).append(")");
      }

      if (params == null) {
         builder.append(" without parameters");
      } else {
         builder.append(" with parameter(s) ").append(params);
      }

      traceLogger.debug(builder.toString());
   }

   public final void post(Object source, Object action, EventContext context) {
      if (traceLogger.isDebugEnabled()) {
         this.logLink(source, action, context);
      }

      // The subscription is registered even when the dispatcher found no usable method, so this
      // warning is the only sign of that.
      EventDispatcher dispatcher = new EventDispatcher(this, source, action);
      if (!dispatcher.hasMethods()) {
         eventLogger.warn("No Compatible method found to process Event \"" + this.eventName + "\"{}",
               source == null ? "" : " on source " + source.getClass() + '.');
      }

      EventRegistry.INSTANCE.subscribe(this, source, dispatcher, context);
   }

   private final void logLink(Object source, Object action, EventContext context) {
      StringBuilder builder = new StringBuilder();
      builder.append("Link ").append(this);
      if (source == null) {
         builder.append(" for any source");
      } else {
         builder.append(" for source object ").append(source).append(" (").append(source.getClass()).append(")");
      }

      if (context == null) {
         builder.append(" without context");
      } else {
         builder.append(" with context ").append(context);
      }

      builder.append(". Processor is ").append(action).append(" (").append(action.getClass()).append(")");
      traceLogger.debug(builder.toString());
   }

   // Runs the handlers subscribed for the given key; stops when one of them returns false
   private final boolean invokeHandlers(Object subscriptionSource, Object source, EventParams params) {
      ActionBinding[] bindings = EventRegistry.INSTANCE.getSubscriptions(this, subscriptionSource);
      // No subscriptions for this key counts as success.
      if (bindings == null) {
         return true;
      } else {
         int index = 0;
         int count = bindings.length;

         while(index < count) {
            ActionBinding binding = bindings[index];
            ++index;

            try {
               EventHandler handler = binding.getHandler();
               // A null handler means its weak reference was cleared; the binding is skipped and
               // does not stop the run.
               if (handler != null) {
                  if (traceLogger.isDebugEnabled()) {
                     traceLogger.debug("...Execute " + handler + " with parameter(s) " + params);
                  }

                  if (!handler.process(this, source, binding.getContext(), params)) {
                     return false;
                  }
               }
            } catch (Throwable error) {
               // A throwing handler is logged and ignored, and the loop moves on to the next
               // binding as if that handler had returned true.
               eventLogger.error(">>>>>>>> Error processing event \"" + this.eventName + "\"{}.\n" + "The following error has been ignored:\n", source == null ? " without source" : " on " + source + " object", error);
            }
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      return this.eventName.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      return this == other;
   }

   public int compareByName(Event other) {
      return this.eventName.compareTo(other.eventName);
   }

   @Override
   public String toString() {
      return "Event '" + this.eventName + '\'';
   }

   @Override
   public int compareTo(Object other) {
      // The cast means that comparing with anything other than an Event throws ClassCastException.
      return this.compareByName((Event)other);
   }
}
