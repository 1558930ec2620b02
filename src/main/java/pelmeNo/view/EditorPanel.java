/*
 * Builds a two-column form of localized captions beside value components, and setGeoImage fills it
 * from one GeoImage. The shown image is kept in a field that the static getGeoImage reads. The
 * title field gets an EditorFocusListener made from this panel and that field.
 */
package pelmeNo.view;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import app.i18n.Messages;
import pelmeNo.model.beans.GeoImage;
import pelmeNo.util.DateFormats;

/**
 * Shows one image: its file, shot time, camera and position, and its title for editing.
 */
public final class EditorPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    private final JLabel fileLabel = new JLabel();
    private final JLabel timeLabel = new JLabel();
    private final JLabel cameraLabel = new JLabel();
    private final JLabel positionLabel = new JLabel();
    private final JTextField titleField = new JTextField();
    private GeoImage geoImage;

    public EditorPanel() {
        super(new BorderLayout());
        // With zero rows, GridLayout adds as many rows as needed, putting each caption beside its
        // value.
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.setBorder(new EmptyBorder(10, 10, 10, 10));
        addRow(form, "EditorPanel.file", fileLabel);
        addRow(form, "EditorPanel.time", timeLabel);
        addRow(form, "EditorPanel.camera", cameraLabel);
        addRow(form, "EditorPanel.position", positionLabel);
        addRow(form, "EditorPanel.title", titleField);
        add(form, BorderLayout.NORTH);
        titleField.addFocusListener(new EditorFocusListener(this, titleField));
    }

    private static void addRow(JPanel form, String key, java.awt.Component value) {
        form.add(new JLabel(Messages.INSTANCE.getMessage(key)));
        form.add(value);
    }

    /**
     * Shows the image, or nothing for null.
     */
    public void setGeoImage(GeoImage image) {
        geoImage = image;
        fileLabel.setText(image == null ? "" : image.getFile().getPath());
        Long time = image == null ? null : image.getTimestamp();
        timeLabel.setText(time == null ? "" : DateFormats.INSTANCE.getDateFormat().format(time));
        cameraLabel.setText(image == null ? "" : image.getCamera());
        // getCoordinate returns a position set on the image if there is one, otherwise the file's.
        // So the label shows changes made before this call, and it is left empty when the GPS data
        // was cleared.
        Object position = image == null ? null : image.getCoordinate();
        positionLabel.setText(position == null ? "" : position.toString());
        // Shows the current title, whether the program found it or the user typed it.
        titleField.setText(image == null ? "" : image.getTitle());
    }

    /**
     * Returns null before any image is set, or after setGeoImage(null).
     */
    public static GeoImage getGeoImage(EditorPanel editor) {
        return editor.geoImage;
    }
}
