/*
 * Stateless companion holder for DirectoryChooser, created once as its static Companion field.
 */
package gui.window.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DirectoryChooserCompanion {
    
    private DirectoryChooserCompanion() { }
    
    public DirectoryChooserCompanion(DefaultConstructorMarker marker) {
        this();
    }
    
}
