/*
 * Tests Swing view parts and the overlay icons of GeoImage. It covers the list cell renderer's
 * thumbnail, the icons for position, title and time state, switching cards in CardPanel,
 * committing a title in EditorPanel, and the time shift shown by TrackView. Painting and event
 * handling run inside SwingUtilities.invokeAndWait. Listeners are called directly with hand-made
 * events instead of through the event queue.
 */
package pelmeNo.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Ui.find;
import static testutil.Ui.waitFor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pelmeNo.model.beans.GeoImage;
import pelmeNo.resources.IconResources;
import pelmeNo.util.DateFormats;

public class ViewTest {
    @TempDir
    File dir;

    @Test
    public void theRendererPaintsThePhotosThumbnail() throws Exception {
        // A solid red 280x210 PNG makes any painted thumbnail pixel easy to check.
        File file = new File(dir, "red.png");
        BufferedImage red = new BufferedImage(280, 210, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 280, 210);
        g.dispose();
        ImageIO.write(red, "png", file);
        GeoImage image = new GeoImage(file, Map.of());
        // The first call may still return null while the thumbnail loads, so waitFor polls until
        // an image is there.
        image.getThumbnail();
        assertTrue(waitFor(() -> image.getThumbnail() != null));

        // 148x113 matches the size given to the component, and its centre pixel (74, 56) must come
        // out red from the thumbnail.
        BufferedImage cell = new BufferedImage(148, 113, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            ImageCellRenderer renderer = new ImageCellRenderer();
            Component component = renderer.getListCellRendererComponent(new JList<GeoImage>(), image, 0, false, false);
            component.setSize(148, 113);
            Graphics2D cellGraphics = cell.createGraphics();
            component.paint(cellGraphics);
            cellGraphics.dispose();
        });
        assertEquals(Color.RED.getRGB(), cell.getRGB(74, 56));
    }

    @Test
    public void overlaysTellThePositionTitleAndTimeState() {
        // Tags as read give the plain icons, changes give the Mod icons, clearing GPS or emptying
        // the title gives the Rem icons, and resetGps brings back the plain waypoint icon.
        GeoImage image = new GeoImage(new File(dir, "a.jpg"), Map.of("GPSLatitude", "1", "GPSLongitude", "2", "Title", "T"));
        IconResources icons = IconResources.INSTANCE;
        assertSame(icons.getWaypointIcon(), image.getTopLeftImage());
        assertSame(icons.getTitleIcon(), image.getTopRightImage());
        assertSame(icons.getTimeOffsetIcon(), image.getBottomRightImage());
        image.setPosition(3, 4, new Date());
        image.setTitle("U");
        assertSame(icons.getWaypointModIcon(), image.getTopLeftImage());
        assertSame(icons.getTitleModIcon(), image.getTopRightImage());
        image.clearGps();
        image.setTitle("");
        assertSame(icons.getWaypointRemIcon(), image.getTopLeftImage());
        assertSame(icons.getTitleRemIcon(), image.getTopRightImage());
        image.resetGps();
        assertSame(icons.getWaypointIcon(), image.getTopLeftImage());
        // A photo that has only a time, with no GPS or title, shows none of the three overlays.
        GeoImage bare = new GeoImage(new File(dir, "b.jpg"), Map.of("DateTimeOriginal", "2024:05:01 10:00:00"));
        assertNull(bare.getTopLeftImage());
        assertNull(bare.getTopRightImage());
        assertNull(bare.getBottomRightImage());
    }

    @Test
    public void aCardLabelClickShowsItsCard() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            CardPanel panel = new CardPanel();
            JLabel first = new JLabel("first");
            JLabel second = new JLabel("second");
            panel.addCard("one", IconResources.INSTANCE.getImgTabIcon(), "One", first);
            panel.addCard("two", IconResources.INSTANCE.getGpsTabIcon(), "Two", second);
            panel.setSize(300, 200);
            panel.doLayout();
            // After layout only the first card added is visible.
            assertTrue(first.isVisible() && !second.isVisible());

            CardLabel label = find(panel, CardLabel.class).get(1);
            for (MouseListener listener : label.getMouseListeners()) {
                // Every mouse listener of the second label gets one click directly, so the label's
                // own handler switches the card.
                listener.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
            assertTrue(second.isVisible() && !first.isVisible());
            // The clicked label also takes the selected background colour.
            assertEquals(label.getBackground(), pelmeNo.theme.UiColors.INSTANCE.getSelectedBackground());
        });
    }

    @Test
    public void leavingTheTitleFieldSetsTheShownPhotosTitle() throws Exception {
        GeoImage image = new GeoImage(new File(dir, "a.jpg"), Map.of("Title", "Old"));
        SwingUtilities.invokeAndWait(() -> {
            EditorPanel editor = new EditorPanel();
            editor.setGeoImage(image);
            JTextField field = find(editor, JTextField.class).get(0);
            assertEquals("Old", field.getText());
            field.setText("New");
            // Calling focusLost on each listener acts as the user leaving the field. That commits
            // the text as the image's title and locks it.
            for (FocusListener listener : field.getFocusListeners()) {
                listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
        });
        assertEquals("New", image.getTitle());
        assertTrue(image.isTitleLocked());
    }

    @Test
    public void trackTimesAreShownShiftedByTheOffset() throws Exception {
        TrackView view = new TrackView();
        Date first = new Date(1714557600000L);
        view.addTrack("Walk", first, new Date(1714558200000L), 12);
        // An offset of 30000 ms moves the shown start time 30 seconds later.
        view.setTimeOffset(30000);
        // find returns the first JTable inside the view. Its rows are awaited with waitFor below
        // rather than read at once.
        JTable table = find(view, JTable.class).get(0);
        // The shared DateFormat is used on the Swing thread only.
        assertTrue(waitFor(() -> table.getRowCount() == 1 && table.getValueAt(0, 1).equals(
                DateFormats.INSTANCE.getDateFormat().format(new Date(first.getTime() + 30000)))));
        // Column 0 holds the track name and column 1 the shifted start time.
        assertEquals("Walk", table.getValueAt(0, 0));
    }
}
