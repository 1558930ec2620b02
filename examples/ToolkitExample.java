/*
 * Runs a demo of toolkit windows. main creates a temporary file through TempFiles and prints its
 * path, then schedules show on the Swing event thread. show builds a maximized frame with a close
 * button and a CornerBorder panel, shows an EulaDialog and prints whether it was accepted, then
 * fills a ButtonBarWindow with OK, Cancel and Reset buttons and fades it in. The frame and each
 * button are passed to Event.INSTANCE.post together with the shared Handlers, whose ActionBinding
 * methods print button clicks and end the process on the window-closed event.
 */
import app.event.Event;
import app.resources.ResetIcon;
import app.tempfiles.TempFiles;
import event.annotation.ActionBinding;
import event.annotation.Source;
import gui.border.CornerBorder;
import gui.control.ButtonBarWindow;
import gui.control.button.CancelButton;
import gui.control.button.EventButton;
import gui.control.button.OkButton;
import gui.window.ClosableFrame;
import gui.window.dialog.EulaDialog;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The toolkit parts the program doesn't use: a maximized ClosableFrame with a CornerBorder panel,
 * a ButtonBarWindow whose OK, Cancel and reset clicks are printed, an EulaDialog, and a temporary
 * file that is gone once the example exits. Close the frame to end it.
 */
public class ToolkitExample {

    public static class Handlers {
        /**
         * The three names must match the event names the buttons use; "Reset" is the last
         * constructor argument of the third button in show.
         */
        @ActionBinding({OkButton.okEvent, CancelButton.cancelEvent, "Reset"})
        public void clicked(Event event, @Source Object button) {
            System.out.println("Clicked: " + event);
        }

        @ActionBinding(ClosableFrame.WINDOW_CLOSED_EVENT)
        public void closed() {
            System.exit(0);
        }
    }

    public static class ExampleFrame extends ClosableFrame {
        public ExampleFrame() {
            super("Toolkit example", null);
        }
    }

    /**
     * One shared instance, kept reachable for the whole run, because the registry drops
     * dispatchers whose weakly held action has been collected.
     */
    static final Handlers handlers = new Handlers();

    public static void main(String[] args) throws Exception {
        // The first TempFiles call registers the shutdown hook that receives the file, so it is
        // gone once the process exits.
        File temp = TempFiles.createTempFile("toolkit", ".txt");
        System.out.println("Temporary file: " + temp + " (exists: " + temp.exists() + ")");
        SwingUtilities.invokeLater(ToolkitExample::show);
    }

    static void show() {
        ClosableFrame frame = new ExampleFrame();
        JPanel panel = new JPanel();
        panel.setBorder(new CornerBorder());
        panel.add(new JLabel("A panel with a corner shadow border"));
        frame.getContentPane().add(frame.getCloseButton(), "North");
        frame.getContentPane().add(panel, "Center");
        frame.fitToScreen();
        frame.setVisible(true);
        frame.maximize();
        Event.INSTANCE.post(ClosableFrame.WINDOW_CLOSED_EVENT, frame, handlers);

        EulaDialog eula = new EulaDialog(frame, "Example licence text.\n\nTick the box to accept it.");
        eula.setVisible(true);
        // isAccepted is read as soon as setVisible returns.
        System.out.println("EULA accepted: " + eula.isAccepted());

        ButtonBarWindow bar = new ButtonBarWindow(frame);
        EventButton[] buttons = {new OkButton(), new CancelButton(),
                new EventButton("Reset", null, ResetIcon.INSTANCE.getResetIcon(), "Reset")};
        for (EventButton button : buttons) {
            bar.add(button);
        }
        // The indexes follow the array order: 0 is OK, 1 is Cancel, 2 is Reset.
        Event.INSTANCE.post(OkButton.okEvent, buttons[0], handlers);
        Event.INSTANCE.post(CancelButton.cancelEvent, buttons[1], handlers);
        Event.INSTANCE.post("Reset", buttons[2], handlers);
        bar.setDisplayDuration(-1);
        bar.startFadeIn();
    }
}
