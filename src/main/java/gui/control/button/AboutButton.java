/*
 * Defines an event button with the about icon that fires the event named "About" unless another
 * event name is given. A null title falls back to the localized "AboutButton.Title" message, which
 * becomes the button's tooltip.
 */
package gui.control.button;

import app.i18n.Messages;
import app.resources.UiIcons;

/**
 * About button which fires the about event.
 */
public final class AboutButton extends EventButton {


    private static final long serialVersionUID = 7303542461261582476L;
    public final static String aboutEvent = "About";
    public final static AboutButtonCompanion Companion = new AboutButtonCompanion(null);


    public AboutButton(String evtName, String title) {
        super(
                evtName,
                null,
                UiIcons.INSTANCE.getAboutBuffered(),
                title == null ? Messages.INSTANCE.getMessage("AboutButton.Title") : title
        );
    }


    public AboutButton() {
        this(aboutEvent, null);
    }


    public AboutButton(String title) {
        this(aboutEvent, title);
    }
}
