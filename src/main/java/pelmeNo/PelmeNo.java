package pelmeNo;

import java.awt.EventQueue;

import app.event.Event;
import event.annotation.ActionBinding;
import gui.fading.FadingPopupFactory;
import gui.lifecycle.IpcSingleInstanceApp;
import gui.window.ClosableFrame;
import pelmeNo.model.ImageModel;
import pelmeNo.model.TaskContextHolder;
import pelmeNo.model.TrackMatcher;
import pelmeNo.model.TrackModel;
import pelmeNo.view.MainWindow;

/**
 * The program: one instance at a time; a second start hands its folders to the first.
 */
public final class PelmeNo extends IpcSingleInstanceApp {
    public static final PelmeNoCompanion Companion = new PelmeNoCompanion(null);

    // Set by initialize, which runs after the constructor; no initializers here.
    private MainWindow window;

    public PelmeNo(String[] args) {
        super("pelmeNo", args);
    }

    public static void main(String[] args) {
        new PelmeNo(args);
    }

    @Override
    protected void initialize() {
        FadingPopupFactory.helper.install();
        ImageModel imageModel = new ImageModel();
        TrackModel trackModel = new TrackModel();
        window = new MainWindow(imageModel, trackModel, new TrackMatcher(imageModel, trackModel));
        TaskContextHolder.set(window);
        Event.INSTANCE.post(ClosableFrame.WINDOW_CLOSED_EVENT, window, this);
    }

    @Override
    protected void show() {
        window.fitToScreen();
        window.setVisible(true);
    }

    /**
     * Loads the argument as folders (";" between them); a second start's arguments arrive here
     * too, on another thread.
     */
    @Override
    protected void handleArgument(String arg) {
        EventQueue.invokeLater(() -> window.load(arg));
    }

    /**
     * Closing the main window ends the program.
     */
    @ActionBinding(ClosableFrame.WINDOW_CLOSED_EVENT)
    public void onWindowClosed() {
        System.exit(0);
    }
}
