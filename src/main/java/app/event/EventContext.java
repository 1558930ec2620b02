/*
 * Named values attached to a subscription and handed to its handlers as their context; with and
 * put both store into the inherited map and return this instance for chaining.
 */
package app.event;

public final class EventContext extends EventMap {
   public EventContext with(String name, boolean value) {
      // super.put is required here: put is overridden to call with, so calling this.put would
      // recurse without end.
      super.put(name, value);
      return this;
   }

   public EventContext with(String name, int value) {
      super.put(name, value);
      return this;
   }

   public EventContext with(String name, Object value) {
      super.put(name, value);
      return this;
   }

   @Override
   public EventMap put(String name, boolean value) {
      return this.with(name, value);
   }

   @Override
   public EventMap put(String name, int value) {
      return this.with(name, value);
   }

   @Override
   public EventMap put(String name, Object value) {
      return this.with(name, value);
   }
}
