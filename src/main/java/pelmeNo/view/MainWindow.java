/*
 * Builds the program's main frame and routes its tool bar events to the image model, track model,
 * matcher and three selection tasks. The constructor lays out the tool bar, the three cards and
 * the status bar, then posts this window on the event bus, so its @ActionBinding methods answer
 * those events whatever fires them. A selection task runs against a snapshot of the selected
 * images that is kept in a volatile field, and the task reads it back through selectionIterator.
 * The TaskContext callbacks may come from worker threads, so each one that touches Swing state
 * queues its work with invokeLater, which also keeps the progress counter on the dispatch thread.
 */
package pelmeNo.view;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.event.Event;
import app.event.EventParams;
import app.i18n.Messages;
import app.i18n.ResourceBundleCache;
import app.language.LanguageDialog;
import event.annotation.ActionBinding;
import event.annotation.Param;
import event.annotation.Source;
import gui.control.MessageWindow;
import gui.control.button.AboutButton;
import gui.control.button.CancelButton;
import gui.control.button.EventButton;
import gui.control.button.TwoStateButton;
import gui.window.ClosableFrame;
import gui.window.dialog.DirectoryChooser;
import pelmeNo.PelmeNo;
import pelmeNo.model.BeanTask;
import pelmeNo.model.ImageModel;
import pelmeNo.model.MatchAndClearTask;
import pelmeNo.model.MatchTask;
import pelmeNo.model.MetadataWriteTask;
import pelmeNo.model.TaskContext;
import pelmeNo.model.TrackMatcher;
import pelmeNo.model.TrackModel;
import pelmeNo.model.beans.GeoImage;
import pelmeNo.model.beans.TrackPoint;
import pelmeNo.resources.IconResources;
import pelmeNo.util.FileDeleter;
import pelmeNo.util.ReverseGeoCoder;

/**
 * The program's window: a tool bar of the jobs, the images, editor and tracks cards, and a status
 * bar. It is the models' task context; its methods called by tasks may run on any thread.
 */
public final class MainWindow extends ClosableFrame implements TaskContext {
    private static final long serialVersionUID = 1L;

    /**
     * Event names bound to the tool bar buttons and to this window's handlers; PelmeNoTest fires
     * them directly on the event bus.
     */
    public static final String OPEN_EVENT = "OpenFolder";
    public static final String RECURSIVE_EVENT = "Recursive";
    public static final String MATCH_ALL_EVENT = "MatchAll";
    public static final String MATCH_SELECTED_EVENT = "MatchSelected";
    public static final String CLEAR_AND_MATCH_EVENT = "ClearAndMatchSelected";
    public static final String SAVE_EVENT = "SaveSelected";
    public static final String REVERSE_GEOCODE_EVENT = "ReverseGeocode";
    public static final String DELETE_EVENT = "DeleteSelected";
    public static final String LANGUAGE_EVENT = "Language";

    private final transient ImageModel imageModel;
    private final transient TrackModel trackModel;
    private final transient TrackMatcher matcher;
    private final transient BeanTask matchTask;
    private final transient BeanTask clearAndMatchTask;
    private final transient BeanTask writeTask = new MetadataWriteTask();

    private final DefaultListModel<GeoImage> listModel = new DefaultListModel<>();
    private final JList<GeoImage> list = new JList<>(listModel);
    private final EditorPanel editor = new EditorPanel();
    private final CardPanel cards = new CardPanel();
    private final JLabel directoryLabel = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar();
    /**
     * Camera offset in whole seconds, bounded to one day either way (86400 = 24 × 3600); it starts
     * at zero and steps by one.
     */
    private final JSpinner offsetSpinner = new JSpinner(new SpinnerNumberModel(0, -86400, 86400, 1));
    private final MessageWindow messageWindow = new MessageWindow(this);

    private boolean recursive = true;
    /**
     * The folder string last passed to load; the folder chooser opens there, and it stays null
     * until the first load.
     */
    private String lastDirectory;
    /**
     * Snapshot of the list selection, taken on the dispatch thread in submit; it is volatile
     * because task threads read it through selectionIterator.
     */
    private volatile List<GeoImage> selection = new ArrayList<>();
    /**
     * Running progress total; it is read and written only inside invokeLater blocks, so only on
     * the dispatch thread.
     */
    private int progress;

    public MainWindow(ImageModel imageModel, TrackModel trackModel, TrackMatcher matcher) {
        super("PelmeNo", IconResources.INSTANCE.getAppIcon());
        this.imageModel = imageModel;
        this.trackModel = trackModel;
        this.matcher = matcher;
        // Both match tasks wrap the same matcher, so the offset set through the spinner applies to
        // them and to match-all alike.
        matchTask = new MatchTask(matcher);
        clearAndMatchTask = new MatchAndClearTask(matcher);

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(getCloseButton());
        toolBar.addSeparator();
        addButton(toolBar, OPEN_EVENT, IconResources.INSTANCE.getOpenPictIcon(), "MainWindow.open");
        toolBar.add(new TwoStateButton(RECURSIVE_EVENT,
                IconResources.INSTANCE.getSearchImagesIcon(), Messages.INSTANCE.getMessage("MainWindow.recursiveOn"),
                IconResources.INSTANCE.getOpenFileIcon(), Messages.INSTANCE.getMessage("MainWindow.recursiveOff")));
        toolBar.addSeparator();
        addButton(toolBar, MATCH_ALL_EVENT, IconResources.INSTANCE.getParseGpsIcon(), "MainWindow.matchAll");
        offsetSpinner.setToolTipText(Messages.INSTANCE.getMessage("MainWindow.offset"));
        offsetSpinner.setMaximumSize(new Dimension(90, 40));
        // Each spinner change passes the new value straight to the matcher; the number model holds
        // Integer values, so the cast holds.
        offsetSpinner.addChangeListener(e -> matcher.setOffsetSeconds((Integer) offsetSpinner.getValue()));
        toolBar.add(offsetSpinner);
        addButton(toolBar, MATCH_SELECTED_EVENT, IconResources.INSTANCE.getRestoreIcon(), "MainWindow.matchSelected");
        addButton(toolBar, CLEAR_AND_MATCH_EVENT, IconResources.INSTANCE.getCleanIcon(), "MainWindow.clearAndMatchSelected");
        addButton(toolBar, SAVE_EVENT, IconResources.INSTANCE.getSaveImgIcon(), "MainWindow.saveSelected");
        addButton(toolBar, REVERSE_GEOCODE_EVENT, IconResources.INSTANCE.getSearchTitleIcon(), "MainWindow.reverseGeocode");
        addButton(toolBar, DELETE_EVENT, IconResources.INSTANCE.getCrossIcon(), "MainWindow.deleteSelected");
        toolBar.addSeparator();
        addButton(toolBar, LANGUAGE_EVENT, IconResources.INSTANCE.getLangTabIcon(), "MainWindow.language");
        toolBar.add(new AboutButton());

        list.setCellRenderer(new ImageCellRenderer());
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        // With horizontal wrap, a visible row count of -1 makes the list put as many cells in a
        // row as its width allows.
        list.setVisibleRowCount(-1);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // locationToIndex returns the nearest cell even for a click past the last one, and
                // -1 only for an empty list, so only that case needs the check.
                int index = list.locationToIndex(e.getPoint());
                if (e.getClickCount() == 2 && index >= 0) {
                    showInEditor(listModel.get(index));
                }
            }
        });
        cards.addCard("images", IconResources.INSTANCE.getImgTabIcon(), Messages.INSTANCE.getMessage("MainWindow.images"), new JScrollPane(list));
        cards.addCard("editor", IconResources.INSTANCE.getAltTabIcon(), Messages.INSTANCE.getMessage("MainWindow.editor"), editor);
        cards.addCard("tracks", IconResources.INSTANCE.getGpsTabIcon(), Messages.INSTANCE.getMessage("MainWindow.tracks"), trackModel.getTrackView());

        JPanel statusBar = new JPanel(new BorderLayout(5, 0));
        statusBar.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        statusBar.add(directoryLabel, BorderLayout.CENTER);
        JPanel statusRight = new JPanel();
        statusRight.add(progressBar);
        statusRight.add(new CancelButton());
        JLabel link = new JLabel("<html><u>" + Messages.INSTANCE.getMessage("MainWindow.exifTool") + "</u></html>");
        link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link.addMouseListener(new DownloadLinkListener());
        statusRight.add(link);
        statusBar.add(statusRight, BorderLayout.EAST);

        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(cards, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        // Posting without a source ties each event to this window whatever fires it; the list
        // mixes this window's own events with the about, cancel, error message and thumbnail
        // events raised by other classes.
        for (String event : new String[]{OPEN_EVENT, RECURSIVE_EVENT, MATCH_ALL_EVENT, MATCH_SELECTED_EVENT,
                CLEAR_AND_MATCH_EVENT, SAVE_EVENT, REVERSE_GEOCODE_EVENT, DELETE_EVENT, LANGUAGE_EVENT,
                AboutButton.aboutEvent, CancelButton.cancelEvent, "ErrMsg", GeoImage.THUMBNAIL_LOADED_EVENT}) {
            Event.INSTANCE.post(event, this);
        }
    }

    /**
     * Adds a tool bar button that passes no text, shows the icon with a translated tool tip, and
     * fires the given event when clicked.
     */
    private static void addButton(JToolBar toolBar, String event, javax.swing.Icon icon, String toolTipKey) {
        toolBar.add(new EventButton(event, null, icon, Messages.INSTANCE.getMessage(toolTipKey)));
    }

    /**
     * Clears the images and tracks and loads the folders (";" between them). Ignored while a load
     * or the matching runs, since both walk the image list.
     */
    public void load(String directories) {
        // The caller gets no sign that the request was dropped, which is why PelmeNoTest retries a
        // load until the list empties.
        if (imageModel.isActive() || matcher.isActive()) {
            return;
        }
        lastDirectory = directories;
        // The list, then the editor, then both models are cleared, so no old image stays visible
        // or editable while addImage refills the list.
        listModel.clear();
        editor.setGeoImage(null);
        imageModel.clearImages();
        trackModel.clear();
        imageModel.loadDirectories(directories, recursive);
    }

    private void showInEditor(GeoImage image) {
        editor.setGeoImage(image);
        // Switches the card panel to the editor card by firing its show-card event with the panel
        // as the source.
        CardPanel.getShowCardEvent().fire(cards, new EventParams().with("card", "editor"));
    }

    private void submit(BeanTask task) {
        // Reads the selection on the dispatch thread and stores it for selectionIterator before
        // the task starts.
        selection = list.getSelectedValuesList();
        // An empty selection, or a task that is still running, makes the click do nothing.
        if (!selection.isEmpty() && !task.isActive()) {
            // The progress maximum is the image count times the task's step; for example, 3 images
            // at step 2 give a maximum of 6.
            setFileCount(selection.size() * BeanTask.getProgressStep(task));
            // The task gets the first selected image; the others stay reachable through
            // selectionIterator over the same snapshot.
            task.submit(selection.get(0));
        }
    }

    @ActionBinding(OPEN_EVENT)
    public void onOpen() {
        // A null result from the chooser loads nothing and leaves the current images in place.
        String directory = new DirectoryChooser(Messages.INSTANCE.getMessage("MainWindow.open")).chooseDirectory(lastDirectory);
        if (directory != null) {
            load(directory);
        }
    }

    /**
     * The button shows recursive on while pressed; each click flips it.
     */
    @ActionBinding(RECURSIVE_EVENT)
    public void onRecursive(@Source TwoStateButton button, @Param(TwoStateButton.stateParam) boolean pressed) {
        recursive = !pressed;
        button.setPressed(recursive);
    }

    @ActionBinding(MATCH_ALL_EVENT)
    public void onMatchAll() {
        // The bar keeps spinning until setFileCount gives it a maximum or the finally block in run
        // resets it.
        progressBar.setIndeterminate(true);
        matcher.startMatching();
    }

    @ActionBinding(MATCH_SELECTED_EVENT)
    public void onMatchSelected() {
        submit(matchTask);
    }

    @ActionBinding(CLEAR_AND_MATCH_EVENT)
    public void onClearAndMatchSelected() {
        submit(clearAndMatchTask);
    }

    @ActionBinding(SAVE_EVENT)
    public void onSaveSelected() {
        submit(writeTask);
    }

    @ActionBinding(REVERSE_GEOCODE_EVENT)
    public void onReverseGeocode() {
        // The selection is read here on the dispatch thread, because the coroutine body runs later
        // in the task scope.
        List<GeoImage> images = list.getSelectedValuesList();
        BuildersKt.launch(PelmeNo.Companion.getTaskScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    // Images are geocoded one after another, and the list and editor refresh only
                    // once, after the last one.
                    for (GeoImage image : images) {
                        ReverseGeoCoder.INSTANCE.reverseGeocode(image);
                    }
                    // refresh touches Swing components, so it is sent back to the dispatch thread.
                    SwingUtilities.invokeLater(this::refresh);
                    return Unit.INSTANCE;
                });
    }

    @ActionBinding(DELETE_EVENT)
    public void onDeleteSelected() {
        // getSelectedValuesList returns a fresh list, so removing elements from the model does not
        // disturb this loop.
        for (GeoImage image : list.getSelectedValuesList()) {
            // An image leaves the list only when its file was deleted; after a failed delete it
            // stays shown.
            if (FileDeleter.INSTANCE.deleteFile(image.getFile())) {
                listModel.removeElement(image);
            }
        }
    }

    @ActionBinding(LANGUAGE_EVENT)
    public void onLanguage() {
        // The dialog offers three language codes, and only a non-null answer changes the locale.
        String language = new LanguageDialog("en", "fr", "de").getSelectedLanguage();
        if (language != null) {
            // Changing the cache's locale switches every message looked up after this point, as
            // MessagesTest checks.
            ResourceBundleCache.INSTANCE.setLocale(new Locale(language));
        }
    }

    @ActionBinding(AboutButton.aboutEvent)
    public void onAbout() throws Throwable {
        new AboutDialog(this).setVisible(true);
    }

    @ActionBinding(CancelButton.cancelEvent)
    public void onCancel() {
        // Cancel flags every worker at once, whichever of them is running.
        imageModel.setCancelled(true);
        matcher.setCancelled(true);
        matchTask.setCancelled(true);
        clearAndMatchTask.setCancelled(true);
        writeTask.setCancelled(true);
    }

    @ActionBinding("ErrMsg")
    public void onMessage(@Param("Message") String message) {
        // The error event can come from any thread, so the message window is updated on the
        // dispatch thread; the second argument is false for a blank message.
        SwingUtilities.invokeLater(() -> messageWindow.setMessage(
                HtmlWrapper.wrapHtmlFor(new HtmlWrapper(null), message), !message.isBlank()));
    }

    @ActionBinding(GeoImage.THUMBNAIL_LOADED_EVENT)
    public void onThumbnailLoaded() {
        // The event may arrive from any thread, so the repaint is queued onto the dispatch thread.
        SwingUtilities.invokeLater(list::repaint);
    }

    private void refresh() {
        list.repaint();
        // Setting the editor's current image again makes it show values that a task has just
        // changed.
        editor.setGeoImage(EditorPanel.getGeoImage(editor));
    }

    @Override
    public void run(Function0<Unit> body) {
        // This reset is posted before the body runs, and invokeLater runs work in posting order,
        // so it lands before any advanceProgress the body queues.
        SwingUtilities.invokeLater(() -> {
            progress = 0;
            progressBar.setValue(0);
        });
        try {
            // The body runs on the calling thread, not on the dispatch thread.
            body.invoke();
        } finally {
            // This is in finally so that the bar, the folder label and the views reset even when
            // the body throws.
            SwingUtilities.invokeLater(() -> {
                progressBar.setIndeterminate(false);
                progressBar.setValue(0);
                directoryLabel.setText(" ");
                refresh();
            });
        }
    }

    @Override
    public Iterator<GeoImage> selectionIterator() {
        // Iterates the snapshot stored by the last submit, not the live list selection.
        return selection.iterator();
    }

    @Override
    public void advanceProgress(int amount) {
        SwingUtilities.invokeLater(() -> {
            // Amounts add up on the dispatch thread; for example, two calls of 2 after a reset
            // leave the bar at 4.
            progress += amount;
            progressBar.setValue(progress);
        });
    }

    @Override
    public void setDirectory(File directory) {
        SwingUtilities.invokeLater(() -> directoryLabel.setText(directory.getPath()));
    }

    @Override
    public void setFileCount(int count) {
        SwingUtilities.invokeLater(() -> {
            // A known count ends the spinning that match-all started.
            progressBar.setIndeterminate(false);
            progressBar.setMaximum(count);
        });
    }

    @Override
    public void addImage(GeoImage image) {
        SwingUtilities.invokeLater(() -> listModel.addElement(image));
    }

    @Override
    public void addTrack(String name, List<List<TrackPoint>> segments) {
        // The call goes straight through to the track model on the calling thread.
        trackModel.addTrack(name, segments);
    }
}
