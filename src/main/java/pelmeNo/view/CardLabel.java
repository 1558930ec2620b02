/*
 * A clickable, opaque label that stands for one card of a CardPanel. The constructor sets the
 * icon, text, alignment and a hand cursor, and attaches a CardClickListener that carries the card
 * name. setSelected swaps the background and foreground between the theme's selected and default
 * colours. The label does not track which card is selected; the caller decides.
 */
package pelmeNo.view;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;

import pelmeNo.theme.UiColors;

final class CardLabel extends JLabel {
   final CardPanel panel;

   public final void setSelected(boolean value) {
      this.setBackground(value ? UiColors.INSTANCE.getSelectedBackground() : UiColors.INSTANCE.getDefaultBackground());
      this.setForeground(value ? UiColors.INSTANCE.getSelectedForeground() : UiColors.INSTANCE.getDefaultForeground());
   }

   public CardLabel(CardPanel cardPanel, @NotNull Icon icon, @NotNull String text, @NotNull String card) {
      super();
      this.panel = cardPanel;
      this.setIcon(icon);
      this.setText(text);
      this.setVerticalAlignment(SwingConstants.TOP);
      this.setVerticalTextPosition(SwingConstants.CENTER);
      this.setHorizontalAlignment(SwingConstants.LEFT);
      // Without opacity, the background chosen by setSelected would not be painted.
      this.setOpaque(true);
      this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      this.addMouseListener(new CardClickListener(this.panel, card));
      this.setBorder(new EmptyBorder(2, 2, 2, 2));
      // Starts unselected, so the theme colours are applied before any card is chosen.
      this.setSelected(false);
   }
}
