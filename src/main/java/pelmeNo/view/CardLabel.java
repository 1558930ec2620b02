package pelmeNo.view;

import java.awt.Cursor;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;

import pelmeNo.theme.UiColors;

/**
 * Clickable card selector label. It is opaque so its selection background is painted, and it
 * starts unselected.
 */
final class CardLabel extends JLabel {
   final CardPanel panel;

   public final void setSelected(boolean value) {
      this.setBackground(value ? UiColors.INSTANCE.getSelectedBackground() : UiColors.INSTANCE.getDefaultBackground());
      this.setForeground(value ? UiColors.INSTANCE.getSelectedForeground() : UiColors.INSTANCE.getDefaultForeground());
   }

   public CardLabel(CardPanel cardPanel, @NotNull Icon icon, @NotNull String txt, @NotNull String card) {
      super();
      this.panel = cardPanel;
      this.setIcon(icon);
      this.setText(txt);
      this.setVerticalAlignment(1);
      this.setVerticalTextPosition(0);
      this.setHorizontalAlignment(2);
      this.setOpaque(true);
      // 12 is Cursor.HAND_CURSOR; the alignment constants above are TOP, CENTER and LEFT.
      this.setCursor(Cursor.getPredefinedCursor(12));
      // A click publishes this card's name through the panel's event bus.
      this.addMouseListener((MouseListener)(new CardClickListener(this.panel, card)));
      this.setBorder((Border)(new EmptyBorder(2, 2, 2, 2)));
      this.setSelected(false);
   }
}
