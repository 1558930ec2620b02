/*
 * Copies a text field's contents into the editor's current GeoImage when the field loses focus.
 * Gaining focus does nothing, and a null image skips the write.
 */
package pelmeNo.view;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

import pelmeNo.model.beans.GeoImage;

public final class EditorFocusListener implements FocusListener {
   public void focusGained(@NotNull FocusEvent e) {
   }

   public void focusLost(@NotNull FocusEvent e) {
      GeoImage geoImage = EditorPanel.getGeoImage(this.editor);
      if (geoImage != null) {
         geoImage.setValue(this.field.getText());
      }

   }

   final EditorPanel editor;
   final JTextField field;

   EditorFocusListener(EditorPanel editor, JTextField field) {
      this.editor = editor;
      this.field = field;
   }
}
