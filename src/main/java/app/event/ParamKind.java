/*
 * How a handler parameter gets its value, chosen by ParamInfoResolver and read by
 * HandlerMethod.resolveArguments.
 */
package app.event;

enum ParamKind {
   Event,
   ParamObject,
   ContextObject,
   Source,
   ParamValue,
   ContextValue;
}
