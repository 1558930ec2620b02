/*
 * Renders each GeoImage of a list as a fixed 148 by 113 cell. configure stores the row's image and
 * index and sets the selection background. paintComponent then draws a separator line, the
 * thumbnail scaled to fit inside a white frame, and any of four corner overlays the image
 * supplies. One component is reused for every row, so configure must run before each paint, which
 * JList does through getListCellRendererComponent. The layout, repaint and property-change
 * overrides are empty, so stamping the component once per row triggers none of that work.
 */
package pelmeNo.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.i18n.Messages;
import pelmeNo.model.beans.GeoImage;
import pelmeNo.resources.IconResources;
import pelmeNo.theme.UiColors;

final class ImageCellRenderer extends JLabel implements ListCellRenderer {
   public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The raw ListCellRenderer passes any Object; the cast expects every list value to be a
      // GeoImage and throws ClassCastException for anything else.
      return configure(list, (GeoImage)value, index, isSelected, cellHasFocus);
   }

   /**
    * Always opaque, so the background set in configure fills the whole cell.
    */
   public final boolean isOpaque() {
      return true;
   }

   public final Component configure(@NotNull JList<? extends GeoImage> list, @Nullable GeoImage value, int index, boolean isSelected, boolean cellHasFocus) {
      this.setBackground(isSelected ? UiColors.INSTANCE.getSelectedBackground() : UiColors.INSTANCE.getDefaultBackground());
      // Stores the row's image in the field that paintComponent reads, since painting gets no
      // value parameter.
      if (this.geoImage != value || this.index != index) {
         this.geoImage = value;
         this.index = index;
      }

      // Every cell shows the same localized tooltip.
      this.setToolTipText(Messages.INSTANCE.getMessage("ImageListView.DoubleClick"));
      // Returns the shared component itself, which the list paints once for each row.
      return this;
   }

   protected void paintComponent(@NotNull Graphics g) {
      super.paintComponent(g);
      GeoImage geoImage = this.geoImage;
      // A null value leaves only the background that super painted.
      if (geoImage == null) {
         return;
      } else {
         Graphics2D g2d = (Graphics2D)g;
         // The content area is 140 by 105; the 148 by 113 preferred size adds a 4-pixel margin on
         // each side.
         int imgWidth = 140;
         int imgHeight = 105;
         g2d.setColor(Color.LIGHT_GRAY);
         // Separator at y = 8 + 105 - 1 = 112, the last pixel row of the 113-high cell, across the
         // full width.
         g2d.drawLine(0, 8 + imgHeight - 1, this.getWidth(), 8 + imgHeight - 1);
         Image thumbnail = geoImage.getThumbnail();
         if (thumbnail == null) {
            // Until a thumbnail is ready, the wait icon is drawn in its place and scaled the same
            // way.
            thumbnail = IconResources.INSTANCE.getWaitLoadIcon();
         }

         double imageWidth = thumbnail.getWidth(null);
         double imageHeight = thumbnail.getHeight(null);
         // Fits the image inside 132 by 97 (the area minus 8) and never enlarges it. For example,
         // a 264 by 388 image gives min(1, min(132/264, 97/388)) = min(0.5, 0.25) = 0.25, so it is
         // drawn at 66 by 97; a 50 by 40 icon keeps scale 1.
         double scale = Math.min(1.0D, Math.min((imgWidth - 8) / imageWidth, (imgHeight - 8) / imageHeight));
         int width = (int)(imageWidth * scale);
         int height = (int)(imageHeight * scale);
         // Centres the scaled image in the area, offset by the 4-pixel margin: for the 66 by 97
         // case, x = 4 + (140 - 66) / 2 = 41 and y = 4 + (105 - 97) / 2 = 8.
         int x = 4 + (imgWidth - width) / 2;
         int y = 4 + (imgHeight - height) / 2;
         // Bilinear interpolation smooths the downscaled thumbnail.
         g2d.setRenderingHints(new RenderingHints(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR));
         g2d.drawImage(thumbnail, x, y, width, height, null);
         // A 4-pixel white frame traces the drawn image's bounds; the stroke is centred on the
         // edge, so half of it covers the image border.
         g2d.setStroke(highlightStroke);
         g2d.setColor(highlightColor);
         g2d.drawRect(x, y, width, height);
         // Each optional overlay is drawn at its natural size, inset 8 pixels from the matching
         // corner of the drawn image rather than of the cell.
         Image imageOverlay = geoImage.getBottomLeftImage();
         if (imageOverlay != null) {
            g2d.drawImage(imageOverlay, x + 8, y + height - 8 - imageOverlay.getHeight(null), null);
         }

         imageOverlay = geoImage.getTopLeftImage();
         if (imageOverlay != null) {
            g2d.drawImage(imageOverlay, x + 8, y + 8, null);
         }

         imageOverlay = geoImage.getTopRightImage();
         if (imageOverlay != null) {
            g2d.drawImage(imageOverlay, x + width - 8 - imageOverlay.getWidth(null), y + 8, null);
         }

         imageOverlay = geoImage.getBottomRightImage();
         if (imageOverlay != null) {
            g2d.drawImage(imageOverlay, x + width - 8 - imageOverlay.getWidth(null), y + height - 8 - imageOverlay.getHeight(null), null);
         }

      }
   }

   /**
    * These overrides are empty because the component is only stamped by the list, so layout and
    * repaint requests would be wasted work for every row.
    */
   public final void validate() {
   }

   public final void invalidate() {
   }

   public final void repaint() {
   }

   public final void revalidate() {
   }

   public final void repaint(long tm, int x, int y, int width, int height) {
   }

   public final void repaint(@NotNull Rectangle r) {
   }

   /**
    * Property-change notifications are dropped for the same reason, including those the background
    * and tooltip setters in configure would raise.
    */
   protected final void firePropertyChange(@NotNull String propertyName, @Nullable Object oldValue, @Nullable Object newValue) {
   }

   public final void firePropertyChange(@NotNull String propertyName, byte oldValue, byte newValue) {
   }

   public final void firePropertyChange(@NotNull String propertyName, char oldValue, char newValue) {
   }

   public final void firePropertyChange(@NotNull String propertyName, short oldValue, short newValue) {
   }

   public final void firePropertyChange(@NotNull String propertyName, int oldValue, int newValue) {
   }

   public final void firePropertyChange(@NotNull String propertyName, long oldValue, long newValue) {
   }

   public final void firePropertyChange(@NotNull String propertyName, float oldValue, float newValue) {
   }

   public final void firePropertyChange(@NotNull String propertyName, double oldValue, double newValue) {
   }

   public final void firePropertyChange(@NotNull String propertyName, boolean oldValue, boolean newValue) {
   }

   /**
    * The preferred size is the 140 by 105 area plus the 4-pixel margin; the list takes it as the
    * cell size.
    */
   public ImageCellRenderer() {
      this.setOpaque(true);
      this.setBackground(UiColors.INSTANCE.getDefaultBackground());
      this.setPreferredSize(new Dimension(148, 113));
   }

   private static final long serialVersionUID = -6727001875559002493L;
   /**
    * Transient because the current row's image is per-paint state, not part of the serialized
    * component.
    */
   private transient GeoImage geoImage;
   private transient int index;
   public static final CellRendererDefaults Companion = new CellRendererDefaults(null);
   /**
    * Shared by all instances, so every frame is the same 4-pixel white line.
    */
   private static final Stroke highlightStroke = new BasicStroke(4.0F);
   private static final Color highlightColor = Color.WHITE;
}
