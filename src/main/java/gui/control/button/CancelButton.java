/*
 * Defines an event button with the cancel icon that fires the event named "Cancel" unless another
 * event name is given.
 */
package gui.control.button;

import app.i18n.Messages;
import app.resources.UiIcons;

/**
 * Cancel button which can be used together with a
 * dialog approve process.
 */
public final class CancelButton extends EventButton {


    private static final long serialVersionUID = 2963609352157484968L;
    public final static CancelButtonCompanion Companion = new CancelButtonCompanion(null);
    public final static String cancelEvent = "Cancel";


    /**
     * The title is passed as tooltip text; null selects the localized "CancelButton.Title"
     * message, so the tooltip is filled from the messages even when no title is given.
     */
    public CancelButton(String evtName, String title) {
        super(
                evtName,
                null,
                UiIcons.INSTANCE.getCancelIcon(),
                title == null ? Messages.INSTANCE.getMessage("CancelButton.Title") : title
        );
    }


    public CancelButton() {
        this(cancelEvent, null);
    }


    public CancelButton(String title) {
        this(cancelEvent, title);
    }

}
