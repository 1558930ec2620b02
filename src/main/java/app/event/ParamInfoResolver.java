/*
 * Turns the annotations and declared type of one handler parameter into a ParamInfo. Event,
 * EventParams and EventContext parameters are recognised by their type and must carry no binding
 * annotation; any other parameter needs exactly one of Source, Param or Context. Required only
 * clears the nullable flag. Each rule violation throws a RuntimeException naming the method, so a
 * bad signature fails as soon as its HandlerMethod is built.
 */
package app.event;

import event.annotation.Context;
import event.annotation.Param;
import event.annotation.Required;
import event.annotation.Source;

import java.lang.annotation.Annotation;

final class ParamInfoResolver {
   final Annotation[][] annotations;
   final HandlerMethod handlerMethod;
   final Class<?>[] types;

   ParamInfoResolver(Annotation[][] annotations, HandlerMethod handlerMethod, Class<?>[] types) {
      this.annotations = annotations;
      this.handlerMethod = handlerMethod;
      this.types = types;
   }

   public final ParamInfo createParamInfo(int index) {
      Annotation binding = null;
      // Parameters may receive null unless a Required annotation is present.
      boolean nullable = true;

      for (int i = 0; i < this.annotations[index].length; ++i) {
         Annotation annotation = this.annotations[index][i];
         if (annotation instanceof Required) {
            nullable = false;
         } else if (annotation instanceof Source || annotation instanceof Param || annotation instanceof Context) {
            // A second binding annotation is rejected; for example, Source together with Param on
            // one parameter throws.
            if (binding != null) {
               throw new RuntimeException("Parameter #" + index + " have some incompatible annotations in parameters of method " + this.handlerMethod.getMethod());
            }

            binding = annotation;
         }
      }

      Class<?> type = this.types[index];
      ParamInfo info;
      if (type == Event.class) {
         if (binding != null) {
            throw new RuntimeException("Event parameter have an incompatible annotation " + binding + " in parameters #" + index + " of method " + this.handlerMethod.getMethod());
         }

         // Event parameters are never nullable, since resolveArguments always has an event to
         // pass.
         info = new ParamInfo(null, ParamKind.Event, type, false);
      } else if (EventParams.class.isAssignableFrom(type)) {
         if (binding != null) {
            throw new RuntimeException("EventParams parameter have an incompatible annotation " + binding + " in parameters #" + index + " of method " + this.handlerMethod.getMethod());
         }

         info = new ParamInfo(null, ParamKind.ParamObject, type, nullable);
      } else if (EventContext.class.isAssignableFrom(type)) {
         if (binding != null) {
            throw new RuntimeException("EventContext parameter have an incompatible annotation " + binding + " in parameters #" + index + " of method " + this.handlerMethod.getMethod());
         }

         info = new ParamInfo(null, ParamKind.ContextObject, type, nullable);
      } else {
         // Without a binding annotation there is no way to supply the value, so the signature is
         // rejected.
         if (binding == null) {
            throw new RuntimeException("Parameter #" + index + " could not be bound because it has no annotations " + "in method " + this.handlerMethod.getMethod());
         }

         if (binding instanceof Source) {
            info = new ParamInfo(null, ParamKind.Source, type, nullable);
         } else if (binding instanceof Param) {
            // The annotation's value becomes the key looked up in the event parameters.
            info = new ParamInfo(((Param)binding).value(), ParamKind.ParamValue, type, nullable);
         } else {
            if (!(binding instanceof Context)) {
               throw new AssertionError("BUG: Illegal parameter type");
            }

            // Here the annotation's value is the key looked up in the context.
            info = new ParamInfo(((Context)binding).value(), ParamKind.ContextValue, type, nullable);
         }
      }

      return info;
   }
}
