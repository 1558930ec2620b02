/*
 * Modal, undecorated dialog that asks the user to pick a language from the codes passed to the
 * constructor. Each code with a known display name gets a button with its flag icon, stacked in
 * argument order, and pressing one stores the code and disposes the dialog. Because the dialog is
 * application-modal and is made visible at the end of the constructor, the constructor returns
 * only after the dialog closes, and getSelectedLanguage then yields the chosen code.
 */
package app.language;

import app.resources.FlagIcons;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

public final class LanguageDialog extends JDialog {
   public static final LanguageDialogDefaults Companion = new LanguageDialogDefaults();
   /**
    * Stays null until a button is pressed.
    */
   private String selectedLanguage;
   private static final long serialVersionUID = 5466068192308665965L;
   /**
    * Both maps are filled in the static block below, which runs after these initializers, so the
    * maps exist by then.
    */
   private static final TreeMap<String, String> LANGUAGE_NAMES = new TreeMap<>();
   private static final TreeMap<String, Icon> LANGUAGE_ICONS = new TreeMap<>();

   public LanguageDialog(String ... languages) {
      // A null owner with application modality blocks input to the application's other windows
      // while the dialog is open.
      super(null, "Select your Language", Dialog.ModalityType.APPLICATION_MODAL);
      this.setUndecorated(true);
      this.getContentPane().setLayout(new BorderLayout(5, 5));
      JPanel panel = new JPanel();
      panel.setBorder(new LineBorder(SystemColor.activeCaption, 4));
      this.getContentPane().add(panel, BorderLayout.CENTER);
      panel.setLayout(new BorderLayout(0, 0));
      JLabel label = new JLabel("Please Select your language ", FlagIcons.INSTANCE.getLanguageIcon(), SwingConstants.CENTER);
      label.setForeground(SystemColor.text);
      label.setOpaque(true);
      label.setBackground(SystemColor.activeCaption);
      label.setFont(new Font("Tahoma", Font.BOLD, 13));
      panel.add(label, BorderLayout.NORTH);
      JPanel buttonPanel = new JPanel();
      JScrollPane scrollPane = new JScrollPane(buttonPanel);
      scrollPane.setBorder(null);
      scrollPane.setAlignmentY(0.0F);
      scrollPane.setAlignmentX(0.0F);
      panel.add(scrollPane, BorderLayout.CENTER);
      buttonPanel.setLayout(new GridBagLayout());

      for (String language : languages) {
         addLanguageButton(language, buttonPanel);
      }

      // The dialog is closed only by selectLanguage.
      this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      this.pack();
      this.setLocationRelativeTo(null);
      this.setResizable(false);
      // Blocks here until dispose is called, because the dialog is modal.
      this.setVisible(true);
   }

   public final String getSelectedLanguage() {
      return this.selectedLanguage;
   }

   // Languages without a known display name get no button
   private final void addLanguageButton(String language, JPanel panel) {
      String name = LANGUAGE_NAMES.get(language);
      if (name != null) {
         JButton button = new JButton(name);
         GridBagConstraints constraints = new GridBagConstraints();
         // With weightx 1 and HORIZONTAL fill each button spans the panel width.
         constraints.anchor = GridBagConstraints.NORTH;
         constraints.weightx = 1.0D;
         constraints.fill = GridBagConstraints.HORIZONTAL;
         constraints.gridx = 0;
         // Using the current component count as the row places each button below the earlier ones,
         // with no gaps left for skipped codes.
         constraints.gridy = panel.getComponentCount();
         panel.add(button, constraints);
         button.setIcon(LANGUAGE_ICONS.get(language));
         // The icon and text line up at the left edge.
         button.setHorizontalAlignment(SwingConstants.LEFT);
         // The lambda captures this dialog and the code, so the shared static handler knows which
         // dialog to update and which code was chosen.
         button.addActionListener((event) -> {
            selectLanguage(this, language, event);
         });
      }

   }

   private static final void selectLanguage(LanguageDialog dialog, String language, ActionEvent event) {
      dialog.selectedLanguage = language;
      // dispose ends the modal wait and lets the constructor return.
      dialog.dispose();
   }

   static {
      LANGUAGE_NAMES.put("en", "English");
      LANGUAGE_NAMES.put("fr", "Français");
      // "gb" is accepted as an alias of "en", with the same name and icon.
      LANGUAGE_NAMES.put("gb", "English");
      LANGUAGE_NAMES.put("de", "Deutsch");
      LANGUAGE_ICONS.put("en", FlagIcons.INSTANCE.getGbIcon());
      LANGUAGE_ICONS.put("fr", FlagIcons.INSTANCE.getFrIcon());
      LANGUAGE_ICONS.put("gb", FlagIcons.INSTANCE.getGbIcon());
      LANGUAGE_ICONS.put("de", FlagIcons.INSTANCE.getDeIcon());
   }
}
