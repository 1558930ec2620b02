/*
 * Adapts an action object into an EventHandler. At construction it scans the action class's public
 * methods for ActionBinding annotations that match the given event and source. At dispatch it
 * invokes each kept method in turn. The action is held only weakly: once it is collected, process
 * does nothing and getAction returns null, which EventRegistry's purge uses to drop the
 * dispatcher.
 */
package app.event

import event.annotation.ActionBinding
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.util.LinkedList

/**
 * Transform EventHandler into suite of methods configured with the
 * [ActionBinding] annotation.
 */
internal class EventDispatcher(event: Event, source: Any?, action: Any) : EventHandler {
    private val actionRef = WeakReference(action)
    /**
     * Held as a strong class reference, so the logging and toString calls that use it still work
     * after the action is collected.
     */
    private val actionClass = action.javaClass
    /**
     * Methods are invoked in the order Class.getMethods returned them, which Java does not
     * specify, so handlers should not rely on running before one another.
     */
    private val methods = LinkedList<HandlerMethod>()

    init {
        if (!Modifier.isPublic(actionClass.modifiers)) {
            Event.getEventLogger().warn(
                "Action $actionClass MUST be public, else its methods could not be called safely.\n"
                    + "Please consider to set this class as public."
            )
        }
        for (method in actionClass.methods) {
            val annotation = method.getAnnotation(ActionBinding::class.java) ?: continue

            // The wildcard applies only when "*" is the sole entry. Otherwise the event must be
            // the identical instance returned by Event.INSTANCE.getEvent.
            val eventMatch = annotation.value.size == 1 && annotation.value[0] == "*"
                || annotation.value.any { event === Event.INSTANCE.getEvent(it) }

            if (!eventMatch) continue

            // A null source, or an empty types list, accepts any source; otherwise a listed type
            // matches when the source's class is that type or a subclass of it, e.g. a listed
            // superclass of the source's class.
            val targetMatch = source == null
                || annotation.types.isEmpty()
                || annotation.types.any { it.java.isAssignableFrom(source.javaClass) }

            if (!targetMatch) continue

            val returnType = method.returnType
            if (returnType != Void.TYPE && returnType != java.lang.Boolean.TYPE) {
                Event.getEventLogger().warn(
                    "Method ${method.name} for event \"$event\" in $actionClass does not return void nor a boolean.\n"
                        + "Non null or primitive return value will be interpreted as true, and null return value as false.\n"
                        + "Consider to change the return type of the method to void or boolean."
                )
            }

            if (Event.getTraceLogger().isDebugEnabled) {
                Event.getTraceLogger().debug("... Found processor for $event as method ${method.name} in actionClass")
            }

            methods.add(HandlerMethod(method))
        }
    }

    fun getAction(): Any? = actionRef.get()

    fun hasMethods(): Boolean = !methods.isEmpty()

    override fun process(event: Event, source: Any?, context: EventContext?, params: EventParams?): Boolean {
        // A collected action counts as handled, so it never vetoes the event.
        val action = getAction() ?: return true

        for (handlerMethod in methods) {
            // A null argument array means this method does not apply to the event
            val arguments = handlerMethod.resolveArguments(event, source, context, params) ?: continue

            try {
                val result = handlerMethod.method.invoke(action, *arguments)
                // Unless isVoid is set, a null or false result returns false at once and skips
                // later methods; true or any other non-null value lets the loop continue.
                if (!handlerMethod.isVoid && (result == null || result == false)) {
                    return false
                }
            } catch (e: IllegalArgumentException) {
                throw RuntimeException("Bug", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Bug", e)
            } catch (e: InvocationTargetException) {
                // Runtime exceptions thrown by the handler are rethrown unwrapped; checked ones
                // are wrapped together with their cause.
                val rootCause = e.cause
                if (rootCause is RuntimeException) {
                    throw rootCause
                }
                throw RuntimeException("Exception in Event processing method", rootCause ?: e)
            }
        }
        return true
    }

    override fun toString(): String = "EventDispatcher [action=$actionClass, Methods=$methods]"
}
