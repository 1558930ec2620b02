/*
 * Starts the whole program once against a temporary home folder that holds photos and track files,
 * finds its main window and image list, and drives it through the same events its buttons fire.
 * All tests share that one window, so each test reloads the folder it needs through the load
 * helper and waits for the list to settle. Helpers that read the list run on the dispatch thread,
 * and waitFor polls for the conditions that background tasks make true. One test also starts a
 * second JVM to check that a new start hands its folder to the running one.
 */
package pelmeNo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Ui.find;
import static testutil.Ui.waitFor;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.photo.metadata.MetadataStore;
import com.sun.net.httpserver.HttpServer;

import app.event.Event;
import app.i18n.Messages;
import app.i18n.ResourceBundleCache;
import app.language.LanguageDialog;
import gui.control.MessageWindow;
import gui.control.button.TwoStateButton;
import pelmeNo.model.beans.GeoImage;
import pelmeNo.view.AboutDialog;
import pelmeNo.view.EditorPanel;
import pelmeNo.view.MainWindow;
import testutil.Photos;

/**
 * The program started as a user starts it, its window driven through its tool bar's events.
 */
public class PelmeNoTest {
    @TempDir
    static File home;

    static File start;
    static MainWindow window;
    static JList<GeoImage> list;

    @BeforeAll
    static void startProgram() throws Exception {
        // Pointing user.home at the temporary folder keeps anything the program writes under the
        // home inside the test folder.
        System.setProperty("user.home", home.getPath());
        // Sets the JGroups bind address to loopback, the same value the last test passes to the
        // second start.
        System.setProperty("jgroups.bind_addr", "127.0.0.1");
        start = new File(home, "start");
        // One photo and one track file sit at the top and one of each in sub, so a recursive load
        // differs from a flat one.
        Photos.photo(start, "a.jpg", "-DateTimeOriginal=2024:05:01 10:05:30");
        Photos.photo(new File(start, "sub"), "b.jpg", "-DateTimeOriginal=2024:06:01 08:05:30");
        Photos.gpx(start, "walk.gpx");
        Photos.kml(new File(start, "sub"), "trip.kml");
        // The folder argument makes the program load that folder at start; the wait below looks
        // for the window among all frames.
        new PelmeNo(new String[]{start.getPath()});
        assertTrue(waitFor(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof MainWindow && frame.isShowing()) {
                    window = (MainWindow) frame;
                }
            }
            return window != null;
        }));
        list = find(window, JList.class).get(0);
        // Both photos must be listed before any test starts.
        assertTrue(waitFor(() -> list.getModel().getSize() == 2));
    }

    static GeoImage image(String name) throws Exception {
        GeoImage[] found = new GeoImage[1];
        Runnable search = () -> {
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (list.getModel().getElementAt(i).getFile().getName().equals(name)) {
                    found[0] = list.getModel().getElementAt(i);
                }
            }
        };
        // invokeAndWait throws an Error when called on the dispatch thread itself, so the search
        // runs directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            search.run();
        } else {
            SwingUtilities.invokeAndWait(search);
        }
        return found[0];
    }

    static void select(String... names) throws Exception {
        // The selection is rebuilt from scratch: it is cleared, then each named image is added as
        // a one-cell interval.
        SwingUtilities.invokeAndWait(list::clearSelection);
        for (String name : names) {
            GeoImage image = image(name);
            SwingUtilities.invokeAndWait(() -> list.addSelectionInterval(indexOf(image), indexOf(image)));
        }
    }

    static int indexOf(GeoImage image) {
        // The list's model is the window's DefaultListModel, so the cast holds.
        return ((javax.swing.DefaultListModel<GeoImage>) list.getModel()).indexOf(image);
    }

    static void fire(String event) throws Exception {
        // Fires on the dispatch thread and returns once the handlers have run; work they started
        // in the background may still be going.
        SwingUtilities.invokeAndWait(() -> Event.INSTANCE.fire(event));
    }

    static List<String> load(File dir, int count) throws Exception {
        // A load is ignored while the last one still runs; one that starts clears the list.
        assertTrue(waitFor(() -> {
            // Each poll tries the load again, and the poll passes only once an accepted load has
            // emptied the list.
            window.load(dir.getPath());
            return list.getModel().getSize() == 0;
        }));
        // Then it waits for the expected count; the names come back in list order.
        assertTrue(waitFor(() -> list.getModel().getSize() == count));
        List<String> names = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < list.getModel().getSize(); i++) {
                names.add(list.getModel().getElementAt(i).getFile().getName());
            }
        });
        return names;
    }

    static void tracks(int count) throws Exception {
        JTable table = find(window, JTable.class).get(0);
        // Track rows are added through invokeLater, so their count has to be polled.
        assertTrue(waitFor(() -> table.getRowCount() == count));
    }

    @Test
    public void foldersLoadWithTheirTracksAndTheRecursiveButtonDecidesOnSubFolders() throws Exception {
        // A recursive load lists both photos and the three tracks from both folders.
        assertEquals(List.of("a.jpg", "b.jpg"), load(start, 2));
        tracks(3);
        // Thumbnails load after the photos are listed, so the test waits for one of them.
        assertTrue(waitFor(() -> image("a.jpg").getThumbnail() != null));

        TwoStateButton recursive = find(window, TwoStateButton.class).get(0);
        // One click turns recursion off; the finally block clicks again so that later tests load
        // sub folders.
        SwingUtilities.invokeAndWait(recursive::doClick);
        try {
            assertEquals(List.of("a.jpg"), load(start, 1));
            // Without sub, one photo and one track remain, so sub holds two of the three tracks.
            tracks(1);
        } finally {
            SwingUtilities.invokeAndWait(recursive::doClick);
        }
        assertEquals(List.of("a.jpg", "b.jpg"), load(start, 2));
    }

    @Test
    public void matchingUsesTheOffsetAndTheSelection() throws Exception {
        load(start, 2);
        tracks(3);
        // A 30-second offset reaches the matcher through the spinner's change listener.
        SwingUtilities.invokeAndWait(() -> find(window, JSpinner.class).get(0).setValue(30));
        fire(MainWindow.MATCH_ALL_EVENT);
        assertTrue(waitFor(() -> image("a.jpg").getCoordinate() != null && image("b.jpg").getCoordinate() != null));
        // The expected latitudes come from the track fixtures that Photos writes.
        assertEquals(10.5, image("a.jpg").getCoordinate().getLatitude(), 1e-9);
        assertEquals(45.5, image("b.jpg").getCoordinate().getLatitude(), 1e-9);

        select("b.jpg");
        // Only b is selected, so a keeps the altitude that the first match gave it.
        fire(MainWindow.CLEAR_AND_MATCH_EVENT);
        assertTrue(waitFor(() -> Double.isNaN(image("b.jpg").getAltitude())));
        assertEquals(150.0, image("a.jpg").getAltitude(), 1e-9);
        // Plain matching of the same selection gives b its altitude back.
        fire(MainWindow.MATCH_SELECTED_EVENT);
        assertTrue(waitFor(() -> image("b.jpg").getAltitude() == 350.0));
    }

    @Test
    public void aPhotoOpenedInTheEditorGetsItsTitleAndPositionSaved() throws Exception {
        File dir = new File(home, "save");
        Photos.photo(dir, "a.jpg", "-DateTimeOriginal=2024:05:01 10:05:30");
        Photos.gpx(dir, "walk.gpx");
        load(dir, 1);
        tracks(1);
        fire(MainWindow.MATCH_ALL_EVENT);
        GeoImage a = image("a.jpg");
        assertTrue(waitFor(() -> a.getCoordinate() != null));
        SwingUtilities.invokeAndWait(() -> {
            int index = indexOf(a);
            // The click point is 5 pixels inside the cell's top-left corner, so locationToIndex
            // resolves to that cell.
            java.awt.Point point = list.indexToLocation(index);
            MouseEvent doubleClick = new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, point.x + 5, point.y + 5, 2, false);
            // A click count of 2 passes the window's double-click check.
            for (java.awt.event.MouseListener listener : list.getMouseListeners()) {
                listener.mouseClicked(doubleClick);
            }
            EditorPanel editor = find(window, EditorPanel.class).get(0);
            assertTrue(editor.isShowing());
            JTextField title = find(editor, JTextField.class).get(0);
            title.setText("Walk start");
            // The focus loss goes only to the editor's focus listener, which takes the typed title
            // into the image.
            for (java.awt.event.FocusListener listener : title.getFocusListeners()) {
                if (listener instanceof pelmeNo.view.EditorFocusListener) {
                    listener.focusLost(new java.awt.event.FocusEvent(title, java.awt.event.FocusEvent.FOCUS_LOST));
                }
            }
        });
        select("a.jpg");
        fire(MainWindow.SAVE_EVENT);
        // Both modified flags clear once the write task has saved the image.
        assertTrue(waitFor(() -> !a.isPositionModified() && !a.isTitleModified()));
        // The file's metadata is read back separately from the program's own view of the image.
        Map<String, String> saved = MetadataStore.INSTANCE.read(a.getFile());
        assertEquals("Walk start", saved.get("Title"));
        assertEquals(a.getCoordinate().getLatitude(), Double.parseDouble(saved.get("GPSLatitude")), 1e-9);
        assertEquals(10.0, a.getCoordinate().getLatitude(), 1.0);
    }

    @Test
    public void reverseGeocodingSetsTheTitleOrShowsWhyNot() throws Exception {
        // Port 0 lets the system pick a free port, and every path answers with the same JSON body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"display_name\":\"Near the walk\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/reverse";
        // Points the program's geocoding address at the local server.
        System.setProperty("pelmeNo.reverseGeocodeUrl", url);
        try {
            load(start, 2);
            // A position is set by hand so that b has something to geocode.
            image("b.jpg").setPosition(1, 2, null);
            select("b.jpg");
            fire(MainWindow.REVERSE_GEOCODE_EVENT);
            assertTrue(waitFor(() -> image("b.jpg").getTitle().equals("Near the walk")));

            // With the server stopped, the second request fails, and the window must show the
            // no-connection message among its owned windows.
            server.stop(0);
            fire(MainWindow.REVERSE_GEOCODE_EVENT);
            String expected = Messages.INSTANCE.getMessage("ReverseGeoCoding.noConnexion");
            assertTrue(waitFor(() -> {
                for (Window owned : window.getOwnedWindows()) {
                    if (owned instanceof MessageWindow && owned.isVisible()
                            && ((MessageWindow) owned).getLabel().getText().contains(expected)) {
                        return true;
                    }
                }
                return false;
            }));
        } finally {
            // Stopping again in finally covers a failure before the first stop, and clearing the
            // property keeps later tests from using it.
            server.stop(0);
            System.clearProperty("pelmeNo.reverseGeocodeUrl");
        }
    }

    @Test
    public void deletingRemovesTheFileAndItsPhoto() throws Exception {
        File dir = new File(home, "delete");
        File doomed = Photos.photo(dir, "doomed.jpg");
        Photos.photo(dir, "kept.jpg");
        load(dir, 2);
        select("doomed.jpg");
        fire(MainWindow.DELETE_EVENT);
        // The file is already gone when fire returns, because deletion runs inside the handler on
        // the dispatch thread.
        assertFalse(doomed.exists());
        // Reloading the folder proves that the deleted photo is not found again.
        assertEquals(List.of("kept.jpg"), load(dir, 1));
    }

    @Test
    public void theLanguageAndAboutDialogsAnswerTheirButtons() throws Exception {
        // The fire is queued rather than waited for, because the modal dialog blocks inside the
        // handler.
        SwingUtilities.invokeLater(() -> Event.INSTANCE.fire(MainWindow.LANGUAGE_EVENT));
        try {
            // clickIn keeps failing until the dialog shows, then clicks the French entry.
            assertTrue(waitFor(() -> clickIn(LanguageDialog.class, "Français")));
            assertTrue(waitFor(() -> Messages.INSTANCE.getMessage("CancelButton.Title").equals("Annuler")));
        } finally {
            // English is restored even if the switch failed, so other tests read English messages.
            ResourceBundleCache.INSTANCE.setLocale(Locale.ENGLISH);
        }
        SwingUtilities.invokeLater(() -> Event.INSTANCE.fire(gui.control.button.AboutButton.aboutEvent));
        // A null text clicks the first button found in the dialog.
        assertTrue(waitFor(() -> clickIn(AboutDialog.class, null)));
        // This passes once no about dialog is showing any more.
        assertTrue(waitFor(() -> {
            for (Window owned : Window.getWindows()) {
                if (owned instanceof AboutDialog && owned.isShowing()) {
                    return false;
                }
            }
            return true;
        }));
    }

    // Clicks the button with that text (or the only button) of the showing dialog of that type
    static boolean clickIn(Class<? extends Window> type, String text) {
        for (Window owned : Window.getWindows()) {
            if (type.isInstance(owned) && owned.isShowing()) {
                for (AbstractButton button : find(owned, AbstractButton.class)) {
                    // With a given text, any button whose text differs is passed over.
                    if (text == null || text.equals(button.getText())) {
                        button.doClick();
                        return true;
                    }
                }
            }
        }
        // There is no showing dialog of that type yet, or no matching button, so waitFor tries
        // again.
        return false;
    }

    @Test
    public void cancelStopsARunningLoad() throws Exception {
        File dir = new File(home, "many");
        File first = Photos.photo(dir, "p00.jpg");
        // Forty identical photos give the load enough work for it to be cancelled partway through.
        for (int i = 1; i < 40; i++) {
            Files.copy(first.toPath(), new File(dir, String.format("p%02d.jpg", i)).toPath());
        }
        // The load is started directly rather than through the helper, so the test can act while
        // it still runs.
        SwingUtilities.invokeAndWait(() -> window.load(dir.getPath()));
        assertTrue(waitFor(() -> list.getModel().getSize() > 0));
        fire(gui.control.button.CancelButton.cancelEvent);
        // After one second the load must have stopped short of all forty photos.
        Thread.sleep(1000);
        int size = list.getModel().getSize();
        assertTrue(size < 40, "loaded " + size);
        // A further half second with no change shows that the load did not continue after the
        // cancel.
        Thread.sleep(500);
        assertEquals(size, list.getModel().getSize());
    }

    @Test
    public void aSecondStartHandsItsFolderToTheFirstAndEnds() throws Exception {
        File other = new File(home, "other");
        Photos.photo(other, "handed.jpg");
        // Starts a second JVM of the same program with the same class path, home folder and bind
        // address, passing it a different folder.
        Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + home.getPath(),
                "-Djgroups.bind_addr=127.0.0.1", PelmeNo.class.getName(), other.getPath())
                .inheritIO().start();
        // The second start must end on its own within a minute and exit with status 0.
        assertTrue(second.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, second.exitValue());
        // The running window then shows only the photo from the handed folder.
        assertTrue(waitFor(() -> list.getModel().getSize() == 1
                && list.getModel().getElementAt(0).getFile().getName().equals("handed.jpg")));
    }
}
