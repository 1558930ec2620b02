/*
 * Defines an event button with the exit icon that fires the event named "Exit" unless another
 * event name is given. A null title falls back to the localized "ExitButton.Title" message, used
 * as the tooltip.
 */
package gui.control.button;

import app.i18n.Messages;
import app.resources.UiIcons;

/**
 * Exit button which fires the exit event.
 */
public final class ExitButton extends EventButton {


    private static final long serialVersionUID = 7747302041979891194L;
    public static final ExitButtonCompanion Companion = new ExitButtonCompanion(null);
    public static final String exitEvent = "Exit";


    public ExitButton(String evtName, String title) {
        super(
                evtName,
                null,
                UiIcons.INSTANCE.getExitIcon(),
                title == null ? Messages.INSTANCE.getMessage("ExitButton.Title") : title
        );
    }


    public ExitButton() {
        this(exitEvent, null);
    }


    public ExitButton(String title) {
        this(exitEvent, title);
    }
}
