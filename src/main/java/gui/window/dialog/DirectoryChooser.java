/*
 * Wraps JFileChooser to pick one directory. The constructor limits selection to folders with no
 * all-files filter, and createDialog puts a folder icon on the window that Swing builds.
 * chooseDirectory opens the chooser with no parent, then returns the absolute path of the choice
 * or null.
 */
package gui.window.dialog;

import app.resources.UiIcons;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DirectoryChooser extends JFileChooser {
    
    public static final DirectoryChooserCompanion Companion = new DirectoryChooserCompanion(null);
    
    private static final long serialVersionUID = -9019310594537625205L;
    
    public DirectoryChooser(@NotNull String dialogTitle) {
        super();
        setDialogTitle(dialogTitle);
        setFileSelectionMode(DIRECTORIES_ONLY);
        setAcceptAllFileFilterUsed(false);
    }
    
    @Override
    protected @NotNull JDialog createDialog(Component parent) {
        final @NotNull JDialog dialog = super.createDialog(parent);
        dialog.setIconImage(UiIcons.INSTANCE.getFolderBuffered());
        return dialog;
    }
    
    
    public final @Nullable String chooseDirectory(@Nullable String initialDir) {
        
        // A null initialDir makes JFileChooser start in the user's default directory.
        setCurrentDirectory((initialDir == null) ? null : new File(initialDir));
        
        // Cancel, closing the window and an error all return null. Only approval reads the
        // selected file.
        return (
                (showOpenDialog(null) == JFileChooser.APPROVE_OPTION) ?
                getSelectedFile().getAbsolutePath() :
                null
                );
    }
    
}
