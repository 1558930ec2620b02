/*
 * Clicks buttons on the dispatch thread and checks that the handler posted for each button
 * receives the click: the plain button arrives as the source, and the two-state button's state
 * arrives as a parameter.
 */
package gui.control.button;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.event.Event;
import event.annotation.ActionBinding;
import event.annotation.Param;
import event.annotation.Source;

public class EventButtonTest {

    public static class Handler {
        public Object clickedBy;
        public final List<Boolean> states = new ArrayList<>();

        @ActionBinding("ButtonTest.Click")
        public void click(@Source Object source) {
            clickedBy = source;
        }

        @ActionBinding("ButtonTest.Toggle")
        public void toggle(@Param(TwoStateButton.stateParam) boolean pressed) {
            states.add(pressed);
        }
    }

    @Test
    public void aClickReachesTheHandlerBoundToTheButtonsEvent() throws Exception {
        Handler handler = new Handler();
        EventButton[] button = new EventButton[1];
        SwingUtilities.invokeAndWait(() -> {
            button[0] = new EventButton("ButtonTest.Click", null, null, "tip");
            Event.INSTANCE.post("ButtonTest.Click", button[0], handler);
            // doClick dispatches the event synchronously inside invokeAndWait, so the handler has
            // already run when the assertion reads its field.
            button[0].doClick();
        });
        assertSame(button[0], handler.clickedBy);
    }

    @Test
    public void aTwoStateButtonClickSendsItsState() throws Exception {
        Handler handler = new Handler();
        SwingUtilities.invokeAndWait(() -> {
            TwoStateButton button = new TwoStateButton("ButtonTest.Toggle", null, "up", null, "down");
            Event.INSTANCE.post("ButtonTest.Toggle", button, handler);
            button.doClick();
            // Setting the state between the clicks fixes what the second click sends; together the
            // two clicks record true, then false.
            button.setPressed(false);
            button.doClick();
        });
        assertEquals(List.of(true, false), handler.states);
    }
}
