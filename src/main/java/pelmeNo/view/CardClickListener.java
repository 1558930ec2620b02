/*
 * Turns a click on a card label into a show-card event fired with the owning panel as source,
 * passing the card name under the key card.
 */
package pelmeNo.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.event.EventParams;

public final class CardClickListener extends MouseAdapter {
   public void mouseClicked(MouseEvent e) {
      CardPanel.getShowCardEvent().fire(this.panel, (new EventParams()).with("card", this.card));
   }

   final CardPanel panel;
   final String card;

   CardClickListener(CardPanel panel, String card) {
      super();
      this.panel = panel;
      this.card = card;
   }
}
