/*
 * Builds the ribbon's second drop-down menu as a column of flat buttons and forwards each button's
 * click to an item of the frame's menu factory. createButtons creates and styles the buttons and
 * separators; layoutButtons then clears the panel and re-adds them in a column whose entries
 * depend on which application resources are readable, adding 30 points of height per button. The
 * constructor must call them in that order, since layoutButtons uses the buttons createButtons
 * makes. Listeners such as HeaderButtonListener reach the private handlers through the static
 * Pressed methods, and all texts come from the STRINGS table built when the class loads.
 */
package com.brabeza.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class HelpMenuPanel extends RibbonBase {
  private JButton helpButton;
  private JButton closeButton;
  public JButton openButton;
  public JButton saveButton;
  private JButton headerButton;
  public JButton exportButton;
  private JSeparator lowerSeparator;
  private JSeparator topSeparator;
  private JSeparator middleSeparator;

  private void layoutButtons() {

    // Each label is STRINGS[15] followed by the localized text of a key from STRINGS[9] to
    // STRINGS[14], replacing the texts set in createButtons.
    headerButton.setText(STRINGS[15] + Text.getString(STRINGS[9]));
    openButton.setText(STRINGS[15] + Text.getString(STRINGS[11]));
    saveButton.setText(STRINGS[15] + Text.getString(STRINGS[10]));
    exportButton.setText(STRINGS[15] + Text.getString(STRINGS[12]));
    closeButton.setText(STRINGS[15] + Text.getString(STRINGS[14]));
    helpButton.setText(STRINGS[15] + Text.getString(STRINGS[13]));

    // Removing everything first drops the fixed positions createButtons gave, so each button is
    // placed again at its computed row.
    removeAll();
    // y is the next free row, starting under the 30-point header placed at -2.
    int y = 30;
    add(headerButton, new AbsoluteConstraints(0, -2, 930, 30));
    // The open button is shown only when the index resource is not readable.
    if (!AppResources.isIndexReadable()) {
      add(topSeparator, new AbsoluteConstraints(0, y + 30, 930, 10));
      add(openButton, new AbsoluteConstraints(0, y, 930, 30));
      y += 30;
      if (RibbonBase.controlFlag != 0) {
        add(topSeparator, new AbsoluteConstraints(0, y, 930, 10));
      }
    } else {
      add(topSeparator, new AbsoluteConstraints(0, y, 930, 10));
    }
    add(middleSeparator, new AbsoluteConstraints(0, y, 930, 10));
    // Save and export come as a pair, at y and y + 30.
    if (!AppResources.isLogReadable()) {
      add(saveButton, new AbsoluteConstraints(0, y, 930, 30));
      add(exportButton, new AbsoluteConstraints(0, y += 30, 930, 30));
      y += 30;
    }
    if (!AppResources.isOptionsReadable()) {
      add(closeButton, new AbsoluteConstraints(0, y, 930, 30));
      y += 30;
    }
    add(lowerSeparator, new AbsoluteConstraints(0, y, 930, -1));
    add(helpButton, new AbsoluteConstraints(0, y, 930, 30));
    y += 30;
    // With every button shown: open at 30, save 60, export 90, close 120 and help 150 give a
    // height of 180, the same as createButtons set; each hidden button takes 30 off.
    Dimension preferredSize = new Dimension(250, y);
    this.setPreferredSize(preferredSize);
  }

  public HelpMenuPanel() {
    super();
    createButtons();
    layoutButtons();

    int size;
    // 12 on Windows or with property flag 1, as long as controlFlag is 0; 16 otherwise, e.g.
    // Windows with controlFlag 1 gives 16.
    if ((AppResources.isWindows() || AppResources.getPropertyFlag() == 1) && RibbonBase.controlFlag == 0) {
      size = 12;
    } else {
      size = 16;
    }

    // When the localized STRINGS[7] differs from STRINGS[8], the size is 12 whatever the platform.
    if (!Text.getString(STRINGS[7]).equals(STRINGS[8])) {
      size = 12;
    }
    // Applied after layout, so it reaches every button the panel now holds.
    JFrameRibbonTest.applyFontSize(this, size);
  }

  public void afterLoad() {
  }

  private void createButtons() {
    headerButton = new RibbonButton();
    topSeparator = new JSeparator();
    openButton = new RibbonButton();
    saveButton = new RibbonButton();
    exportButton = new RibbonButton();
    lowerSeparator = new JSeparator();
    closeButton = new RibbonButton();
    helpButton = new RibbonButton();
    middleSeparator = new JSeparator();
    this.setMaximumSize(new Dimension(57, 26));
    this.setMinimumSize(new Dimension(57, 26));
    this.setOpaque(false);
    // Height 180 fits the header plus five buttons; layoutButtons computes the final height.
    this.setPreferredSize(new Dimension(250, 180));
    this.setLayout(new AbsoluteLayout());
    // STRINGS[2] names the font family used for every button.
    headerButton.setFont(new Font(STRINGS[2], Font.PLAIN, 14));
    headerButton.setText(STRINGS[1]);
    headerButton.setBorderPainted(false);
    headerButton.setContentAreaFilled(false);
    headerButton.setFocusPainted(false);
    headerButton.setFocusable(false);
    headerButton.setHorizontalAlignment(SwingConstants.LEFT);
    headerButton.setMargin(new Insets(0, 0, 0, 0));
    // Each button gets its own listener object holding this panel.
    headerButton.addActionListener(new HeaderButtonListener(this));
    this.add(headerButton, new AbsoluteConstraints(0, -2, 930, 30));
    this.add(topSeparator, new AbsoluteConstraints(0, 60, 930, 10));
    openButton.setFont(new Font(STRINGS[2], Font.PLAIN, 14));
    openButton.setText(STRINGS[6]);
    openButton.setBorderPainted(false);
    openButton.setContentAreaFilled(false);
    openButton.setFocusPainted(false);
    openButton.setFocusable(false);
    openButton.setHorizontalAlignment(SwingConstants.LEFT);
    openButton.setMargin(new Insets(0, 0, 0, 0));
    openButton.setMaximumSize(new Dimension(57, 26));
    openButton.setMinimumSize(new Dimension(57, 26));
    openButton.setPreferredSize(new Dimension(57, 26));
    openButton.addActionListener(new OpenButtonListener(this));
    this.add(openButton, new AbsoluteConstraints(0, 30, 930, 30));
    saveButton.setFont(new Font(STRINGS[2], Font.PLAIN, 14));
    saveButton.setText(STRINGS[5]);
    saveButton.setBorderPainted(false);
    saveButton.setContentAreaFilled(false);
    saveButton.setFocusPainted(false);
    saveButton.setFocusable(false);
    saveButton.setHorizontalAlignment(SwingConstants.LEFT);
    saveButton.setMargin(new Insets(0, 0, 0, 0));
    saveButton.setMaximumSize(new Dimension(57, 26));
    saveButton.setMinimumSize(new Dimension(57, 26));
    saveButton.setPreferredSize(new Dimension(57, 26));
    saveButton.addActionListener(new SaveMenuListener(this));
    this.add(saveButton, new AbsoluteConstraints(0, 60, 930, 30));
    exportButton.setFont(new Font(STRINGS[2], Font.PLAIN, 14));
    exportButton.setText(STRINGS[0]);
    exportButton.setActionCommand("");
    exportButton.setBorderPainted(false);
    exportButton.setContentAreaFilled(false);
    exportButton.setFocusPainted(false);
    exportButton.setFocusable(false);
    exportButton.setHorizontalAlignment(SwingConstants.LEFT);
    exportButton.setMargin(new Insets(0, 0, 0, 0));
    exportButton.setMaximumSize(new Dimension(57, 26));
    exportButton.setMinimumSize(new Dimension(57, 26));
    exportButton.setPreferredSize(new Dimension(57, 26));
    exportButton.addActionListener(new ExportButtonListener(this));
    this.add(exportButton, new AbsoluteConstraints(0, 90, 930, 30));
    this.add(lowerSeparator, new AbsoluteConstraints(0, 150, 930, -1));
    closeButton.setFont(new Font(STRINGS[2], Font.PLAIN, 14));
    closeButton.setText(STRINGS[4]);
    closeButton.setActionCommand("");
    closeButton.setBorderPainted(false);
    closeButton.setContentAreaFilled(false);
    closeButton.setFocusPainted(false);
    closeButton.setFocusable(false);
    closeButton.setHorizontalAlignment(SwingConstants.LEFT);
    closeButton.setMargin(new Insets(0, 0, 0, 0));
    closeButton.setMaximumSize(new Dimension(57, 26));
    closeButton.setMinimumSize(new Dimension(57, 26));
    closeButton.setPreferredSize(new Dimension(57, 26));
    closeButton.addActionListener(new CloseButtonListener(this));
    this.add(closeButton, new AbsoluteConstraints(0, 120, 930, 30));
    helpButton.setFont(new Font(STRINGS[2], Font.PLAIN, 14));
    helpButton.setText(STRINGS[3]);
    helpButton.setActionCommand("");
    helpButton.setBorderPainted(false);
    helpButton.setContentAreaFilled(false);
    helpButton.setFocusPainted(false);
    helpButton.setFocusable(false);
    helpButton.setHorizontalAlignment(SwingConstants.LEFT);
    helpButton.setMargin(new Insets(0, 0, 0, 0));
    helpButton.setMaximumSize(new Dimension(57, 26));
    helpButton.setMinimumSize(new Dimension(57, 26));
    helpButton.setPreferredSize(new Dimension(57, 26));
    helpButton.addActionListener(new HelpButtonListener(this));
    this.add(helpButton, new AbsoluteConstraints(0, 150, 930, 30));
    this.add(middleSeparator, new AbsoluteConstraints(0, 60, 930, 10));
  }

  private void onSaveAction(ActionEvent evt) {
    // Runs only the first listener registered on the factory's selectedButton, with this click's
    // event; nothing happens when that item is null.
    if (SPVFrame.getMenuFactory().selectedButton != null) {
      SPVFrame.getMenuFactory().selectedButton.getActionListeners()[0].actionPerformed(evt);
    }
  }

  private void onOpenAction(ActionEvent evt) {
    // Runs only the first listener of the factory's redoButton; nothing happens when it is null.
    if (SPVFrame.getMenuFactory().redoButton != null) {
      SPVFrame.getMenuFactory().redoButton.getActionListeners()[0].actionPerformed(evt);
    }
  }

  private void onExportAction(ActionEvent evt) {
    if (SPVFrame.getMenuFactory().newAction != null) {
      // Calls the item's action directly rather than clicking the item, so the item's own
      // listeners are not run.
      SPVFrame.getMenuFactory().newAction.getAction().actionPerformed(evt);
    }
  }

  private void onHeaderAction(ActionEvent evt) {
    // Runs the action behind the factory's undoButton with this click's event.
    SPVFrame.getMenuFactory().undoButton.getAction().actionPerformed(evt);
  }

  private void onCloseAction(ActionEvent evt) {
    // Runs the action behind the factory's openAction when that item exists.
    if (SPVFrame.getMenuFactory().openAction != null) {
      SPVFrame.getMenuFactory().openAction.getAction().actionPerformed(evt);
    }
  }

  private void onHelpAction(ActionEvent evt) {
    // Runs the action behind the factory's saveAction when that item exists.
    if (SPVFrame.getMenuFactory().saveAction != null) {
      SPVFrame.getMenuFactory().saveAction.getAction().actionPerformed(evt);
    }
  }

  /**
   * Static entry points let the listener classes reach the private handlers; each passes the event
   * on unchanged.
   */
  static void headerPressed(HelpMenuPanel panel, ActionEvent evt) {
    panel.onHeaderAction(evt);
  }

  static void openPressed(HelpMenuPanel panel, ActionEvent evt) {
    panel.onOpenAction(evt);
  }

  static void savePressed(HelpMenuPanel panel, ActionEvent evt) {
    panel.onSaveAction(evt);
  }

  static void exportPressed(HelpMenuPanel panel, ActionEvent evt) {
    panel.onExportAction(evt);
  }

  static void closePressed(HelpMenuPanel panel, ActionEvent evt) {
    panel.onCloseAction(evt);
  }

  static void helpPressed(HelpMenuPanel panel, ActionEvent evt) {
    panel.onHelpAction(evt);
  }

  /**
   * Index 15 prefixes labels, 2 names the font, 9 to 14 are text keys, 7 and 8 are compared for
   * the font size, and 0, 1 and 3 to 6 are the buttons' first texts.
   */
  private static final String[] STRINGS;

  // Each entry is XOR-decoded with a repeating five-value key.
  static {
    // Sixteen entries, matching the highest index used above, 15.
    String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    String[] decoded = new String[encoded.length];

    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();

      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        char key;
        // The key cycles with the position: character 7 uses case 7 % 5 = 2, so 117.
        switch (pos % 5) {
          case 0:
            key = 47;
            break;
          case 1:
            key = 5;
            break;
          case 2:
            key = 117;
            break;
          case 3:
            key = 53;
            break;
          default:
            key = 27;
        }

        chars[pos] = (char) (c ^ key);
      }

      // Interning lets equal results share one String instance.
      decoded[index] = (new String(chars)).intern();
    }

    STRINGS = decoded;
  }
}
