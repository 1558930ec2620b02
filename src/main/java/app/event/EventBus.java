/*
 * Convenience front end that finds events by name and fires or posts them, with each overload
 * passing null for the omitted source, parameters or context. The fire overloads return the result
 * of Event.fire.
 */
package app.event;

import org.slf4j.Logger;

public final class EventBus {
   EventBus() {
   }

   public final Logger getEventLogger() {
      return Event.getEventLogger();
   }

   public final Logger getTraceLogger() {
      return Event.getTraceLogger();
   }

   public final Event getEvent(String name) {
      return EventRegistry.INSTANCE.getEvent(name);
   }

   public final boolean fire(String event) {
      // Event.INSTANCE is the shared EventBus, so the name is resolved by getEvent above.
      return Event.INSTANCE.getEvent(event).fire(null, null);
   }

   public final boolean fire(String event, Object source) {
      return Event.INSTANCE.getEvent(event).fire(source, null);
   }

   public final boolean fire(String event, EventParams params) {
      return Event.INSTANCE.getEvent(event).fire(null, params);
   }

   public final void post(String event, Object action) {
      Event.INSTANCE.getEvent(event).post(null, action, null);
   }

   public final void post(String event, Object source, Object action) {
      Event.INSTANCE.getEvent(event).post(source, action, null);
   }
}
