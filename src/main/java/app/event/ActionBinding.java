/*
 * Pairs an event handler with an optional context for one subscription. A dispatcher is held by
 * strong reference, while any other handler and the context are held only by weak reference, so a
 * binding alone does not keep them alive. Once those referents are collected, getHandler and
 * getContext return null, and Event.invokeHandlers skips a binding whose handler is gone.
 */
package app.event;

import java.lang.ref.WeakReference;

public final class ActionBinding {
   private final WeakReference<EventHandler> handlerRef;
   private final EventDispatcher dispatcher;
   private final Class<?> actionClass;
   /**
    * Null when no context was given, so getContext then returns null as well.
    */
   private final WeakReference<EventContext> contextRef;

   // Dispatchers are held strongly, any other handler and the context only weakly
   public ActionBinding(EventHandler handler, EventContext context) {
      if (handler instanceof EventDispatcher) {
         this.actionClass = null;
         this.handlerRef = null;
         this.dispatcher = (EventDispatcher)handler;
      } else {
         this.actionClass = handler.getClass();
         this.handlerRef = new WeakReference<>(handler);
         this.dispatcher = null;
      }

      this.contextRef = context == null ? null : new WeakReference<>(context);
   }

   public final EventHandler getHandler() {
      // handlerRef is null exactly when the handler was a dispatcher.
      if (this.handlerRef == null) {
         return this.dispatcher;
      } else {
         return this.handlerRef.get();
      }
   }

   public final EventContext getContext() {
      return this.contextRef == null ? null : this.contextRef.get();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("EventActionBean [");
      // actionClass was recorded up front, so this text can still name the handler's class after
      // the handler itself has been collected.
      if (this.handlerRef != null) {
         builder.append("action=").append(this.actionClass);
      }

      if (this.dispatcher != null) {
         builder.append(this.dispatcher);
      }

      if (this.contextRef != null) {
         builder.append(", ");
         EventContext context = this.contextRef.get();
         if (context == null) {
            builder.append("!! Context has been garbage !!");
         } else {
            builder.append("context=").append(context);
         }
      }

      builder.append("]");
      return builder.toString();
   }
}
