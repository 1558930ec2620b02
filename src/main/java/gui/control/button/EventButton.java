package gui.control.button;

import app.event.Event;
import app.resources.UiIcons;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Generates a small event button a simple jbutton with an icon which
 * is minified and optimized for the use outside menu bars or popups
 * as tool bar buttons.
 */
public class EventButton extends JButton {


    private static final long serialVersionUID = 1493410610906701904L;
    public static final EventButtonCompanion Companion = new EventButtonCompanion(null);

    private final transient Event dispatcher;


    public EventButton(
            String evtName, String params, Icon icon, String tooltipText) {

        // The event is resolved once by name and reused for every click.
        dispatcher = Event.INSTANCE.getEvent(evtName);
        // A null icon is replaced by the no-icon image, so the button always has an icon.
        setIcon(icon != null ? icon : UiIcons.INSTANCE.getNoIcon());
        if (tooltipText != null) {
            setToolTipText(tooltipText);
        }
        setMargin(new Insets(1, 1, 1, 1));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // A fixed 40 by 40 size and a 1-pixel margin keep tool bar buttons uniform.
        setPreferredSize(new Dimension(40, 40));
        setAlignmentX(Component.CENTER_ALIGNMENT);
        setAlignmentY(Component.CENTER_ALIGNMENT);

        addActionListener(evt -> dispatch(this, evt));
    }


    /**
     * Every click posts the same event with this button as source.
     */
    private static void dispatch(EventButton button, ActionEvent evt) {
        // Fires the event with the default event params
        button.dispatcher.fire(button, null);
    }
}
