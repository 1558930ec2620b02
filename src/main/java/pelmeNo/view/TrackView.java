/*
 * Shows the loaded tracks in a read-only table whose rows are rebuilt from a stored list whenever
 * tracks are added or cleared or the offset changes. Every public method queues its change with
 * invokeLater, so the stored list, the offset and the table are touched only on the dispatch
 * thread.
 */
package pelmeNo.view;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import app.i18n.Messages;
import pelmeNo.util.DateFormats;

/**
 * Lists the loaded tracks: name, first and last time (shifted by the camera offset) and point
 * count. May be called from any thread.
 */
public final class TrackView extends JPanel {
    private static final long serialVersionUID = 1L;

    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[]{
            Messages.INSTANCE.getMessage("TrackView.name"), Messages.INSTANCE.getMessage("TrackView.first"),
            Messages.INSTANCE.getMessage("TrackView.last"), Messages.INSTANCE.getMessage("TrackView.points")}, 0) {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean isCellEditable(int row, int column) {
            // Returning false for every cell makes the whole table read-only.
            return false;
        }
    };
    /**
     * Raw rows of name, first time, last time and point count; the times are kept unshifted so
     * that an offset change can reformat them.
     */
    private final List<Object[]> tracks = new ArrayList<>();
    private long timeOffset;

    public TrackView() {
        super(new BorderLayout());
        add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
    }

    public void addTrack(String name, Date first, Date last, int pointCount) {
        SwingUtilities.invokeLater(() -> {
            tracks.add(new Object[]{name, first, last, pointCount});
            refresh();
        });
    }

    public void clear() {
        SwingUtilities.invokeLater(() -> {
            tracks.clear();
            refresh();
        });
    }

    /**
     * Shows the times as the camera saw them: the track time plus the offset in ms.
     */
    public void setTimeOffset(long offsetMillis) {
        SwingUtilities.invokeLater(() -> {
            timeOffset = offsetMillis;
            refresh();
        });
    }

    private void refresh() {
        // Empties the table before adding every stored row back with the current offset.
        tableModel.setRowCount(0);
        for (Object[] track : tracks) {
            tableModel.addRow(new Object[]{track[0], shifted((Date) track[1]), shifted((Date) track[2]), track[3]});
        }
    }

    private String shifted(Date time) {
        // A null time shows as an empty cell; for example, an offset of 30000 ms shows each time
        // 30 seconds later.
        return time == null ? "" : DateFormats.INSTANCE.getDateFormat().format(new Date(time.getTime() + timeOffset));
    }
}
