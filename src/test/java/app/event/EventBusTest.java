/*
 * Checks the event bus's dispatch rules. A handler posted for one source hears only that source,
 * while one posted without a source hears all of them. Parameters come from the fire's params, the
 * post's context or the source. A handler returning false stops the ones after it, but a throwing
 * handler does not. Each test uses its own event names because Event.INSTANCE is shared by every
 * test in the run.
 */
package app.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import event.annotation.ActionBinding;
import event.annotation.Context;
import event.annotation.Param;
import event.annotation.Required;
import event.annotation.Source;

public class EventBusTest {

    /**
     * Its three Test.Values methods need different things, so a single fire shows which of them
     * apply.
     */
    public static class Recorder {
        public final List<String> calls = new ArrayList<>();

        @ActionBinding("Test.Ping")
        public void ping(@Source Object source) {
            calls.add("ping " + source);
        }

        @ActionBinding("Test.Values")
        public void values(@Param("text") String text, @Context("tag") String tag) {
            calls.add(text + "/" + tag);
        }

        @ActionBinding("Test.Values")
        public void required(@Required @Param("count") Integer count) {
            calls.add("count " + count);
        }

        /**
         * The types attribute limits this handler to fires whose source is an Integer.
         */
        @ActionBinding(value = "Test.Values", types = Integer.class)
        public void onlyIntegers(@Source Integer source) {
            calls.add("integer " + source);
        }

        @ActionBinding("Test.Throw")
        public void after() {
            calls.add("after");
        }
    }

    public static class Stopper {
        public int calls;

        /**
         * Returning false ends the dispatch for every handler posted after this one.
         */
        @ActionBinding("*")
        public boolean stop() {
            calls++;
            return false;
        }
    }

    public static class Thrower {
        @ActionBinding("Test.Throw")
        public void fail() {
            throw new IllegalStateException("handler failure");
        }
    }

    @Test
    public void firesReachHandlersForTheirSourceAndForAnySource() {
        Recorder forSource = new Recorder();
        Recorder forAny = new Recorder();
        String source = "button";
        Event.INSTANCE.post("Test.Ping", source, forSource);
        Event.INSTANCE.post("Test.Ping", forAny);

        // fire returns true here because no handler returned false.
        assertTrue(Event.INSTANCE.fire("Test.Ping", source));
        assertTrue(Event.INSTANCE.fire("Test.Ping", "other"));

        assertEquals(List.of("ping button"), forSource.calls);
        assertEquals(List.of("ping button", "ping other"), forAny.calls);
    }

    @Test
    public void parametersBindFromParamsContextAndSourceOrMakeTheMethodInapplicable() {
        Recorder recorder = new Recorder();
        Event event = Event.INSTANCE.getEvent("Test.Values");
        // Posted with a null source and a context holding tag, which fills the @Context parameter.
        event.post(null, recorder, new EventContext().with("tag", "ctx"));

        // Only values applies: count is missing and the source is a String, so the other two
        // methods are skipped.
        event.fire("source", new EventParams().with("text", "hello"));
        assertEquals(List.of("hello/ctx"), recorder.calls);

        recorder.calls.clear();
        // A null value for a @Required parameter, and a source of another type, are skipped.
        event.fire("source", new EventParams().with("count", (Object) null));
        assertEquals(List.of(), recorder.calls);

        // With no text in the params and an Integer source, values is skipped and the other two
        // run, in the order listed.
        event.fire(7, new EventParams().with("count", 3));
        assertEquals(List.of("count 3", "integer 7"), recorder.calls);
    }

    @Test
    public void aHandlerReturningFalseStopsTheRest() {
        Stopper first = new Stopper();
        Stopper second = new Stopper();
        Event.INSTANCE.post("Test.Stop", first);
        Event.INSTANCE.post("Test.Stop", second);

        // The first Stopper's false makes fire return false before the second Stopper is called.
        assertFalse(Event.INSTANCE.fire("Test.Stop"));
        assertEquals(1, first.calls);
        assertEquals(0, second.calls);
    }

    @Test
    public void aThrowingHandlerDoesNotStopTheOthers() {
        Thrower thrower = new Thrower();
        Recorder recorder = new Recorder();
        Event.INSTANCE.post("Test.Throw", thrower);
        Event.INSTANCE.post("Test.Throw", recorder);

        // The exception is absorbed, so fire still returns true and the next handler runs.
        assertTrue(Event.INSTANCE.fire("Test.Throw"));
        assertEquals(List.of("after"), recorder.calls);
    }
}
