package gui.control.button;

import app.event.Event;
import app.event.EventParams;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A two state event button which generates events and swaps
 * the button images as well as the button tool tips. Use this
 * button to create simple checkbox buttons. The current state of the
 * button is sent along with the event params.
 */
public class TwoStateButton extends JButton {


    private static final long serialVersionUID = 6679101652908793730L;
    public static final TwoStateButtonCompanion Companion = new TwoStateButtonCompanion(null);
    public final static String stateParam = "2StateButtonStateParam";

    private final Icon iconUp;
    private final String toolTipUp;
    private final Icon iconDown;
    private final String toolTipDown;
    private final transient Event dispatcher;
    /**
     * Changed only through setPressed. A click does not flip it.
     */
    private boolean pressed;

    public TwoStateButton(
            String event,
            Icon iconUp, String toolTipUp,
            Icon iconDown, String toolTipDown) {

        this.iconUp = iconUp;
        this.toolTipUp = toolTipUp;

        this.iconDown = iconDown;
        this.toolTipDown = toolTipDown;

        this.dispatcher = Event.INSTANCE.getEvent(event);

        // Common button setup for the event buttons
        setMargin(new Insets(1, 1, 1, 1));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setPreferredSize(new Dimension(40, 40));
        setAlignmentX(Component.CENTER_ALIGNMENT);
        setAlignmentY(Component.CENTER_ALIGNMENT);

        // The field starts false, so this call is not skipped and sets the up icon and tooltip.
        setPressed(true);
        addActionListener(evt -> dispatch(this, evt));
    }


    /**
     * Visual button state.
     */
    public final boolean isPressed() {
        return pressed;
    }


    /**
     * Set the button state to up or down. Up equals pressed state.
     *
     * @param pressed Pressed or not?
     */
    public final void setPressed(boolean pressed) {
        // An unchanged state returns early and leaves the icon and tooltip as they are.
        if (this.pressed == pressed) {
            return;
        }
        this.pressed = pressed;
        // Pressed true shows iconUp and toolTipUp; false shows the down pair.
        setIcon(pressed ? iconUp : iconDown);
        setToolTipText(pressed ? toolTipUp : toolTipDown);
    }


    private static void dispatch(TwoStateButton button, ActionEvent evt) {
        // Sends the current state, not a toggled one. The listener must call setPressed to change
        // what the button shows.
        EventParams params = new EventParams().with(stateParam, button.isPressed());
        button.dispatcher.fire(button, params);
    }
}
