/*
 * Single callback run by Event.fire; returning false stops the remaining handlers for that firing.
 */
package app.event;

public interface EventHandler {
   boolean process(Event event, Object source, EventContext context, EventParams params);
}
