package pelmeNo.view;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JPanel;

import app.event.Event;
import event.annotation.ActionBinding;
import event.annotation.Param;

/**
 * Named cards shown one at a time, chosen by a row of card labels.
 */
public final class CardPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Fired by a card label click, with the panel as source and the card name as "card" param.
     */
    private static final Event showCardEvent = Event.INSTANCE.getEvent("ShowCard");

    private final JPanel labelRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final CardLayout cardLayout = new CardLayout();
    private final JPanel cards = new JPanel(cardLayout);
    private final Map<String, CardLabel> labels = new TreeMap<>();

    public CardPanel() {
        super(new BorderLayout());
        add(labelRow, BorderLayout.NORTH);
        add(cards, BorderLayout.CENTER);
        showCardEvent.post(this, this, null);
    }

    public static Event getShowCardEvent() {
        return showCardEvent;
    }

    /**
     * Adds a card; the first one added is shown.
     */
    public void addCard(String name, Icon icon, String text, Component card) {
        CardLabel label = new CardLabel(this, icon, text, name);
        labels.put(name, label);
        labelRow.add(label);
        cards.add(card, name);
        label.setSelected(labels.size() == 1);
    }

    @ActionBinding("ShowCard")
    public void showCard(@Param("card") String card) {
        cardLayout.show(cards, card);
        labels.forEach((name, label) -> label.setSelected(name.equals(card)));
    }
}
