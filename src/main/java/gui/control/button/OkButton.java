/*
 * Defines an event button with the ok icon that fires the event named "OK" unless another event
 * name is given. A null title falls back to the localized "OkButton.Title" message, used as the
 * tooltip.
 */
package gui.control.button;

import app.i18n.Messages;
import app.resources.UiIcons;

/**
 * Ok button which can be used together with a
 * dialog approve process.
 */
public final class OkButton extends EventButton {


    private static final long serialVersionUID = -3295654206902881015L;
    public final static OkButtonCompanion Companion = new OkButtonCompanion(null);
    public final static String okEvent = "OK";


    public OkButton(String evtName, String title) {
        super(
                evtName, null,
                UiIcons.INSTANCE.getOkIcon(),
                title == null ? Messages.INSTANCE.getMessage("OkButton.Title") : title
        );
    }


    public OkButton() {
        this(okEvent, null);
    }


    public OkButton(String title) {
        this(okEvent, title);
    }

}
