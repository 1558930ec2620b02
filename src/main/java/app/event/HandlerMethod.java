/*
 * Describes one reflective handler method and builds its argument list for a given firing. The
 * constructor asks ParamInfoResolver for one ParamInfo per parameter, and that step throws when a
 * parameter cannot be bound. resolveArguments then maps each parameter's kind to the event,
 * source, context, parameter map or a named value. It returns null when any needed piece is
 * missing or has the wrong type, so callers can skip a method that does not fit.
 */
package app.event;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

final class HandlerMethod {
   private final Method method;
   private final boolean voidReturn;
   private final ParamInfo[] params;

   public HandlerMethod(Method method) {
      this.method = method;
      this.voidReturn = this.method.getReturnType() == void.class;
      Class<?>[] parameterTypes = this.method.getParameterTypes();
      int count = parameterTypes.length;
      Annotation[][] parameterAnnotations = this.method.getParameterAnnotations();
      ParamInfo[] infos = new ParamInfo[count];
      // The resolver reads annotations and types by index, so both arrays line up with the
      // parameter positions.
      ParamInfoResolver resolver = this.bindParameters(parameterAnnotations, parameterTypes);

      for (int index = 0; index < count; ++index) {
         infos[index] = resolver.createParamInfo(index);
      }

      this.params = infos;
   }

   public final Method getMethod() {
      return this.method;
   }

   public final boolean isVoid() {
      return this.voidReturn;
   }

   private final ParamInfoResolver bindParameters(Annotation[][] annotations, Class<?>[] types) {
      return new ParamInfoResolver(annotations, this, types);
   }

   // Returns null when the event does not supply what the method needs
   public final Object[] resolveArguments(Event event, Object source, EventContext context, EventParams eventParams) {
      int count = this.params.length;
      Object[] arguments = new Object[count];
      // A method without parameters gets an empty array, never null, so it always matches.
      if (count == 0) {
         return arguments;
      }

      for (int index = 0; index < count; ++index) {
         ParamInfo param = this.params[index];
         switch (param.getKind()) {
            // The event itself is always at hand, so this kind never rejects.
            case Event:
               arguments[index] = event;
               break;
            case ParamObject:
               // Parameters are nullable unless marked Required, so a missing parameter map is
               // passed as null by default.
               if (eventParams == null && !param.isNullable()) {
                  return null;
               }

               arguments[index] = eventParams;
               break;
            case ContextObject:
               if (context == null && !param.isNullable()) {
                  return null;
               }

               arguments[index] = context;
               break;
            case Source:
               if (source == null && !param.isNullable()) {
                  return null;
               }

               // The source must be an instance of the declared type; for example, a String source
               // given to an Integer parameter returns null.
               if (source != null && !param.getType().isAssignableFrom(source.getClass())) {
                  return null;
               }

               arguments[index] = source;
               break;
            case ParamValue: {
               String name = param.getName();
               if (name == null) {
                  throw new AssertionError("BUG: Missing parameter name");
               }

               // Named values cannot be supplied without a parameter map, whatever the
               // nullability.
               if (eventParams == null) {
                  return null;
               }

               // A key stored with a null value passes this check and then falls through to the
               // nullability check below.
               if (!eventParams.has(name)) {
                  return null;
               }

               Object value = eventParams.get(name);
               if (value == null && !param.isNullable()) {
                  return null;
               }

               // Values are not converted: a stored String "5" for an int parameter fails here,
               // and the method is skipped.
               if (!this.isCompatible(value, param.getType())) {
                  return null;
               }

               arguments[index] = value;
               break;
            }
            case ContextValue: {
               String name = param.getName();
               if (name == null) {
                  throw new AssertionError("BUG: Missing context name");
               }

               if (context == null) {
                  return null;
               }

               if (!context.has(name)) {
                  return null;
               }

               Object value = context.get(name);
               if (value == null && !param.isNullable()) {
                  return null;
               }

               if (!this.isCompatible(value, param.getType())) {
                  return null;
               }

               arguments[index] = value;
               break;
            }
            default:
               break;
         }
      }

      return arguments;
   }

   // Primitive types accept only their non-null wrapper
   private final boolean isCompatible(Object value, Class<?> type) {
      // For example, a null value for a non-Required int parameter passes the caller's nullability
      // check but fails here, because null is no Integer.
      if (type == boolean.class) {
         return value instanceof Boolean;
      }
      if (type == char.class) {
         return value instanceof Character;
      }
      if (type == byte.class) {
         return value instanceof Byte;
      }
      if (type == short.class) {
         return value instanceof Short;
      }
      if (type == int.class) {
         return value instanceof Integer;
      }
      if (type == long.class) {
         return value instanceof Long;
      }
      if (type == float.class) {
         return value instanceof Float;
      }
      if (type == double.class) {
         return value instanceof Double;
      }
      // Reference types accept null, since nullability was already checked by the caller, or any
      // instance of the type or one of its subtypes.
      return value == null || type.isAssignableFrom(value.getClass());
   }

   @Override
   public String toString() {
      return this.method.toString();
   }
}
