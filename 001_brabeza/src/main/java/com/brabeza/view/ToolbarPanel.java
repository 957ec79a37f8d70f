/*
 * Builds a ribbon-style panel of flat buttons and separators, places each one at fixed pixel
 * coordinates, and forwards button clicks to actions owned by the application's menu factory.
 * Every label, font name and icon path comes from the TEXTS table. TEXTS is filled once when the
 * class loads and is then read by index. The constructor creates the components, sets the logo
 * icon and labels, and then picks a font size. resizeToLabels copies the menu factory's legacyMode
 * entries into four slot buttons and widens the panel to fit them. The static dispatch methods
 * give listener objects a way to reach the private handlers, each of which calls back into
 * SPVFrame's menu factory.
 */
package com.brabeza.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * A RibbonBase subclass whose children are positioned by AbsoluteLayout. Row positions are
 * multiples of 30 pixels, so the order of the rows can only change by editing the coordinates in
 * buildComponents.
 */
public class ToolbarPanel extends RibbonBase {
    private JButton headerButton;
    private JButton optionsButton;
    /**
     * These four buttons are public, unlike the others, so code outside the class can reach them.
     * buildComponents creates all four disabled, and nothing in this class enables them.
     */
    public JButton openButton;
    public JButton closeButton;
    private JButton logoButton;
    private JButton exitButton;
    public JButton settingsButton;
    /**
     * The four menu buttons show slots 0 to 3 of the menu factory's legacyMode array.
     * resizeToLabels fills their text and runSlotOne to runSlotFour run their actions.
     */
    private JButton firstMenuButton;
    private JButton secondMenuButton;
    private JButton thirdMenuButton;
    private JButton fourthMenuButton;
    public JButton recentButton;
    /**
     * The separators are only added at fixed positions and are never touched again after
     * buildComponents.
     */
    private JSeparator separatorMiddle;
    private JSeparator separatorLower;
    private JSeparator separatorShort;
    private JSeparator separatorUpper;
    private JSeparator separatorBottom;
    private JSeparator separatorFooter;

    /**
     * This is a static initializer, so the table exists before any constructor runs.
     * buildComponents and refreshLabels depend on that because they read TEXTS while the first
     * instance is being built.
     */
    private static final String[] TEXTS = decodeStrings();

    // Decodes the XOR-masked string table.
    private static String[] decodeStrings() {
        // output holds 32 slots and currentBuffer always points back to it. phase starts at -1, so
        // the first pass goes to the default case and fills slot 0. Each later pass fills the slot
        // one above its phase.
        String[] output = new String[32]; String[] currentBuffer = output; int phase = -1; String accumulator = "";
        while (true) { char[] arr = accumulator.toCharArray(); int i = 0, j = arr.length;
            // Each character is XORed with one of five mask values, chosen by its position modulo
            // 5, so the mask pattern repeats every five characters. XOR applied twice with the
            // same mask gives back the input.
            while (j > i) { char op = arr[i]; char mask = (char) ((i % 5) == 0 ? 28 : (i % 5) == 1 ? 89 : (i % 5) == 2 ? 58 : (i % 5) == 3 ? 65 : 78); arr[i++] = (char) (op ^ mask); }
            // The decoded text is interned, so equal table entries share one String instance. The
            // switch then decides which slot the text goes into.
            String decoded = new String(arr).intern(); switch (phase) {
            // Each numbered case stores into slot phase+1, moves phase forward by one, clears
            // accumulator and starts the next pass. The result is that slots are filled strictly
            // in order from 0 to 31.
            case 0: currentBuffer[1] = decoded; currentBuffer = output; phase = 1; accumulator =""; continue;
            case 1: currentBuffer[2] = decoded; currentBuffer = output; phase = 2; accumulator =""; continue;
            case 2: currentBuffer[3] = decoded; currentBuffer = output; phase = 3; accumulator =""; continue;
            case 3: currentBuffer[4] = decoded; currentBuffer = output; phase = 4; accumulator =""; continue;
            case 4: currentBuffer[5] = decoded; currentBuffer = output; phase = 5; accumulator =""; continue;
            case 5: currentBuffer[6] = decoded; currentBuffer = output; phase = 6; accumulator =""; continue;
            case 6: currentBuffer[7] = decoded; currentBuffer = output; phase = 7; accumulator =""; continue;
            case 7: currentBuffer[8] = decoded; currentBuffer = output; phase = 8; accumulator =""; continue;
            case 8: currentBuffer[9] = decoded; currentBuffer = output; phase = 9; accumulator =""; continue;
            case 9: currentBuffer[10] = decoded; currentBuffer = output; phase = 10; accumulator =""; continue;
            case 10: currentBuffer[11] = decoded; currentBuffer = output; phase = 11; accumulator =""; continue;
            case 11: currentBuffer[12] = decoded; currentBuffer = output; phase = 12; accumulator =""; continue;
            case 12: currentBuffer[13] = decoded; currentBuffer = output; phase = 13; accumulator =""; continue;
            case 13: currentBuffer[14] = decoded; currentBuffer = output; phase = 14; accumulator =""; continue;
            case 14: currentBuffer[15] = decoded; currentBuffer = output; phase = 15; accumulator =""; continue;
            case 15: currentBuffer[16] = decoded; currentBuffer = output; phase = 16; accumulator =""; continue;
            case 16: currentBuffer[17] = decoded; currentBuffer = output; phase = 17; accumulator =""; continue;
            case 17: currentBuffer[18] = decoded; currentBuffer = output; phase = 18; accumulator =""; continue;
            case 18: currentBuffer[19] = decoded; currentBuffer = output; phase = 19; accumulator =""; continue;
            case 19: currentBuffer[20] = decoded; currentBuffer = output; phase = 20; accumulator =""; continue;
            case 20: currentBuffer[21] = decoded; currentBuffer = output; phase = 21; accumulator =""; continue;
            case 21: currentBuffer[22] = decoded; currentBuffer = output; phase = 22; accumulator =""; continue;
            case 22: currentBuffer[23] = decoded; currentBuffer = output; phase = 23; accumulator =""; continue;
            case 23: currentBuffer[24] = decoded; currentBuffer = output; phase = 24; accumulator =""; continue;
            case 24: currentBuffer[25] = decoded; currentBuffer = output; phase = 25; accumulator =""; continue;
            case 25: currentBuffer[26] = decoded; currentBuffer = output; phase = 26; accumulator =""; continue;
            case 26: currentBuffer[27] = decoded; currentBuffer = output; phase = 27; accumulator =""; continue;
            case 27: currentBuffer[28] = decoded; currentBuffer = output; phase = 28; accumulator =""; continue;
            case 28: currentBuffer[29] = decoded; currentBuffer = output; phase = 29; accumulator =""; continue;
            case 29: currentBuffer[30] = decoded; currentBuffer = output; phase = 30; accumulator =""; continue;
            // Case 30 writes the last slot, 31, and returns. This is the only exit from the
            // while(true) loop, and it comes after exactly 32 passes.
            case 30: currentBuffer[31] = decoded; return output;
            // The default case is reached only on the first pass, while phase is still -1.
            default: currentBuffer[0] = decoded; currentBuffer = output; phase = 0; accumulator =""; continue;
            }
        }
    }

    /**
     * The path is the data directory followed by TEXTS[0], and it replaces the icon that
     * buildComponents set from TEXTS[18]. This method must run after buildComponents, because
     * logoButton is null until then.
     */
    private void loadLogo() { logoButton.setIcon( new ImageIcon( AppResources.getDataDir() + TEXTS[0])); }

    /**
     * Each label is built as prefix TEXTS[30], then the localized string from Text.getString, then
     * an optional suffix. The open and close buttons share the lookup key TEXTS[23] and differ
     * only in their suffixes, TEXTS[25] and TEXTS[31]. The logo label instead starts with a single
     * space. setLabel is the older AbstractButton alias for setText.
     */
    private void refreshLabels() { logoButton .setText(" " + Text.getString(TEXTS[27]));
        openButton    .setText(TEXTS[30 ] + Text.getString(TEXTS[23])  + TEXTS[25]);
        closeButton   .setLabel(TEXTS[30] + Text.getString(TEXTS[23]   ) + TEXTS[31]);
        recentButton  .setText(TEXTS[30] + Text.getString(TEXTS[28]));
        settingsButton.setLabel(TEXTS[30] + Text.getString(TEXTS[29]));
        optionsButton  .setLabel(TEXTS[30] + Text.getString(TEXTS[26]));
        exitButton    .setLabel(TEXTS[30]+Text.getString(TEXTS[24]));
    }

    /**
     * The order of these calls matters: components must exist before the logo and labels are set,
     * and the font size is applied last so it reaches the finished labels.
     */
    public ToolbarPanel() { super();
        buildComponents();
        loadLogo();
        refreshLabels();
        // The base size is 12 on Windows or when the property flag equals 1, and 16 otherwise. For
        // example, a non-Windows system with flag 0 starts at 16.
        int targetSize = AppResources.isWindows() || AppResources.getPropertyFlag() == 1 ? 12 : 16;
        // The size drops to 12 whenever the localized value of key TEXTS[22] differs from
        // TEXTS[21]. So 16 survives only when both this check and the platform check allow it.
        if (!Text.getString(TEXTS[22]).equals(TEXTS[21])) targetSize = 12;
        JFrameRibbonTest.applyFontSize(this, targetSize);
    }

    /**
     * First the four slot buttons get placeholder labels made of a per-slot prefix, the localized
     * TEXTS[4] and the suffix TEXTS[1]. Then the loop overwrites each one with the text of the
     * matching legacyMode entry.
     */
    public void resizeToLabels() { firstMenuButton .setText(TEXTS[6] + Text.getString(TEXTS[4])+ TEXTS[1]);
        secondMenuButton.setText(TEXTS[3] + Text.getString(TEXTS[4])+ TEXTS[1]);
        thirdMenuButton .setText(TEXTS[5] + Text.getString(TEXTS[4])+ TEXTS[1]);
        fourthMenuButton .setText(TEXTS[2] + Text.getString(TEXTS[4])+ TEXTS[1]);
        // updateRecent is called before legacyMode is read, so whatever it changes in that array
        // is what the loop below sees.
        SPVFrame.getMenuFactory().updateRecent();
        FontMetrics metrics = getFontMetrics(firstMenuButton.getFont());
        // 250 pixels is the minimum width. The panel is never made narrower than this, whatever
        // the labels measure.
        int maxWidth = 250;
        try { for (int i = 0; i < 4; i++) {
                int textWidth = metrics.stringWidth(SPVFrame.getMenuFactory().legacyMode[i].getText());
                // A label wider than the current maximum sets the maximum to its width plus 50
                // pixels of padding, and later labels are compared against that padded value. For
                // widths 180, 300 and 320: 180 changes nothing, 300 gives 350, and 320 is below
                // 350 so the result stays 350.
                if (textWidth > maxWidth) maxWidth = textWidth + 50;
                // The loop stops at the first empty slot, so later slot buttons keep their
                // placeholder text. The catch below swallows any exception and keeps the width
                // measured up to that point.
                if (SPVFrame.getMenuFactory().legacyMode[i] == null) break; switch (i) {
                    case 0: firstMenuButton.setText(SPVFrame.getMenuFactory().legacyMode[i].getText()); break;
                    case 1: secondMenuButton.setText(SPVFrame.getMenuFactory().legacyMode[i].getText()); break;
                    case 2: thirdMenuButton.setText(SPVFrame.getMenuFactory().legacyMode[i].getText()); break;
                    case 3: fourthMenuButton.setText(SPVFrame.getMenuFactory().legacyMode[i].getText()); break; }
            } } catch (Exception ex) {}
        // Only the width is replaced; the height is kept from the current preferred size. Starting
        // from 400x330, a result of 350 gives 350x330.
        Dimension size = getPreferredSize();
        size.setSize(maxWidth, size.height);
        setPreferredSize(size);
    }

    /**
     * Every component is created before any is configured. The header is a plain JButton, while
     * all other buttons are RibbonButtons. In AbsoluteConstraints the arguments are x, y, width
     * and height, and a height of -1 means the component's preferred height is used.
     */
    private void buildComponents() {
        headerButton = new JButton();
        logoButton = new RibbonButton();
        separatorBottom = new JSeparator();
        openButton = new RibbonButton();
        closeButton = new RibbonButton();
        recentButton = new RibbonButton();
        settingsButton = new RibbonButton();
        separatorUpper = new JSeparator();
        separatorMiddle = new JSeparator();
        separatorLower = new JSeparator();
        separatorShort = new JSeparator();
        firstMenuButton = new RibbonButton();
        secondMenuButton = new RibbonButton();
        thirdMenuButton = new RibbonButton();
        fourthMenuButton = new RibbonButton();
        optionsButton = new RibbonButton();
        exitButton = new RibbonButton();
        separatorFooter = new JSeparator();

        // The header is disabled, unfocusable and fixed at 57x26. Its text is TEXTS[17] in the
        // font named by TEXTS[11] at 14 points, while every other button uses 16 points.
        headerButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 14)); // NOI18N
        headerButton.setText(TEXTS[17]);
        headerButton.setActionCommand("");
        headerButton.setContentAreaFilled(false);
        headerButton.setEnabled(false);
        headerButton.setFocusPainted(false);
        headerButton.setFocusable(false);
        headerButton.setHorizontalAlignment(SwingConstants.LEFT);
        headerButton.setMargin(new Insets(0, 0, 0, 0));
        headerButton.setMaximumSize(new Dimension(57, 26));
        headerButton.setMinimumSize(new Dimension(57, 26));
        headerButton.setPreferredSize(new Dimension(57, 26));
        headerButton.addActionListener(new HeaderActionListener(this));

        // The minimum and maximum sizes are 57x26 while the preferred size is 400x330.
        // resizeToLabels later replaces only the preferred width.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(400, 330));
        // The layout has to be installed before the first add call, because the
        // AbsoluteConstraints passed to add are only understood by AbsoluteLayout.
        setLayout(new AbsoluteLayout());

        logoButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        logoButton.setIcon(new ImageIcon(TEXTS[18])); // NOI18N
        logoButton.setText(TEXTS[10]);
        logoButton.setBorderPainted(false);
        logoButton.setContentAreaFilled(false);
        logoButton.setFocusPainted(false);
        logoButton.setFocusable(false);
        logoButton.setHorizontalAlignment(SwingConstants.LEFT);
        logoButton.setMargin(new Insets(0, 0, 0, 0));
        logoButton.addActionListener(new LogoActionListener(this));
        // The logo row starts at y -2 and is 30 pixels high, so it slightly overlaps the separator
        // at y 28. Every button row is 930 pixels wide.
        add(logoButton, new AbsoluteConstraints(0, -2, 930, 30));

        // This separator shares y 240 with separatorShort and the settings button.
        add(separatorBottom, new AbsoluteConstraints(0, 240, 930, -1));

        openButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        openButton.setText(TEXTS[19]);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setMargin(new Insets(1, 1, 0, 0));
        openButton.setMaximumSize(new Dimension(57, 26));
        openButton.setMinimumSize(new Dimension(57, 26));
        openButton.setPreferredSize(new Dimension(57, 26));
        // The open button is the row at y 30, directly under the logo. Like the close, recent and
        // settings buttons, it starts disabled.
        openButton.addActionListener(new OpenActionListener(this));
        add(openButton, new AbsoluteConstraints(0, 30, 930, 30));

        closeButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setEnabled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setLabel(TEXTS[8]);
        closeButton.setMargin(new Insets(1, 1, 0, 0));
        closeButton.setMaximumSize(new Dimension(57, 26));
        closeButton.setMinimumSize(new Dimension(57, 26));
        closeButton.setPreferredSize(new Dimension(57, 26));
        closeButton.addActionListener(new CloseActionListener(this));
        // The close button is the row at y 60. Its label comes from TEXTS[8] until refreshLabels
        // replaces it.
        add(closeButton, new AbsoluteConstraints(0, 60, 930, 30));

        recentButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        recentButton.setText(TEXTS[14]);
        recentButton.setActionCommand("");
        recentButton.setBorderPainted(false);
        recentButton.setContentAreaFilled(false);
        recentButton.setEnabled(false);
        recentButton.setFocusPainted(false);
        recentButton.setFocusable(false);
        recentButton.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton.setMargin(new Insets(1, 1, 0, 0));
        recentButton.setMaximumSize(new Dimension(57, 26));
        recentButton.setMinimumSize(new Dimension(57, 26));
        recentButton.setPreferredSize(new Dimension(57, 26));
        recentButton.addActionListener(new RecentActionListener(this));
        // The recent button is the row at y 90, just above separatorMiddle and the first slot
        // button at y 120.
        add(recentButton, new AbsoluteConstraints(0, 90, 930, 30));

        settingsButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        settingsButton.setBorderPainted(false);
        settingsButton.setContentAreaFilled(false);
        settingsButton.setEnabled(false);
        settingsButton.setFocusPainted(false);
        settingsButton.setFocusable(false);
        settingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        settingsButton.setLabel(TEXTS[9]);
        settingsButton.setMargin(new Insets(1, 1, 0, 0));
        settingsButton.setMaximumSize(new Dimension(57, 26));
        settingsButton.setMinimumSize(new Dimension(57, 26));
        settingsButton.setPreferredSize(new Dimension(57, 26));
        settingsButton.addActionListener(new SettingsActionListener(this));
        // The settings button is placed at y 240, below the fourth slot button at y 210.
        add(settingsButton, new AbsoluteConstraints(0, 240, 930, 30));

        add(separatorUpper, new AbsoluteConstraints(0, 28, 930, -1));

        add(separatorMiddle, new AbsoluteConstraints(0, 120, 930, -1));

        add(separatorLower, new AbsoluteConstraints(0, 300, 930, -1));

        // separatorShort is narrower than the others, at 870 pixels wide, and has a fixed height
        // of 10 instead of the preferred height.
        add(separatorShort, new AbsoluteConstraints(0, 240, 870, 10));

        firstMenuButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        firstMenuButton.setText(TEXTS[13]);
        firstMenuButton.setActionCommand("");
        firstMenuButton.setBorderPainted(false);
        firstMenuButton.setContentAreaFilled(false);
        firstMenuButton.setFocusPainted(false);
        firstMenuButton.setFocusable(false);
        firstMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstMenuButton.setMargin(new Insets(0, 0, 0, 0));
        firstMenuButton.setMaximumSize(new Dimension(57, 26));
        firstMenuButton.setMinimumSize(new Dimension(57, 26));
        firstMenuButton.setPreferredSize(new Dimension(57, 26));
        firstMenuButton.addActionListener(new MenuOneListener(this));
        // The four slot buttons are stacked at y 120, 150, 180 and 210. Their margins are zero,
        // while the action buttons use a 1-pixel top and left margin.
        add(firstMenuButton, new AbsoluteConstraints(0, 120, 930, 30));

        secondMenuButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        secondMenuButton.setText(TEXTS[12]);
        secondMenuButton.setActionCommand("");
        secondMenuButton.setBorderPainted(false);
        secondMenuButton.setContentAreaFilled(false);
        secondMenuButton.setFocusPainted(false);
        secondMenuButton.setFocusable(false);
        secondMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondMenuButton.setMargin(new Insets(0, 0, 0, 0));
        secondMenuButton.setMaximumSize(new Dimension(57, 26));
        secondMenuButton.setMinimumSize(new Dimension(57, 26));
        secondMenuButton.setPreferredSize(new Dimension(57, 26));
        secondMenuButton.addActionListener(new MenuTwoListener(this));
        add(secondMenuButton, new AbsoluteConstraints(0, 150, 930, 30));

        thirdMenuButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        thirdMenuButton.setText(TEXTS[15]);
        thirdMenuButton.setActionCommand("");
        thirdMenuButton.setBorderPainted(false);
        thirdMenuButton.setContentAreaFilled(false);
        thirdMenuButton.setFocusPainted(false);
        thirdMenuButton.setFocusable(false);
        thirdMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        thirdMenuButton.setMargin(new Insets(0, 0, 0, 0));
        thirdMenuButton.setMaximumSize(new Dimension(57, 26));
        thirdMenuButton.setMinimumSize(new Dimension(57, 26));
        thirdMenuButton.setPreferredSize(new Dimension(57, 26));
        thirdMenuButton.addActionListener(new MenuThreeListener(this));
        add(thirdMenuButton, new AbsoluteConstraints(0, 180, 930, 30));

        fourthMenuButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        fourthMenuButton.setText(TEXTS[20]);
        fourthMenuButton.setActionCommand("");
        fourthMenuButton.setBorderPainted(false);
        fourthMenuButton.setContentAreaFilled(false);
        fourthMenuButton.setFocusPainted(false);
        fourthMenuButton.setFocusable(false);
        fourthMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        fourthMenuButton.setMargin(new Insets(0, 0, 0, 0));
        fourthMenuButton.setMaximumSize(new Dimension(57, 26));
        fourthMenuButton.setMinimumSize(new Dimension(57, 26));
        fourthMenuButton.setPreferredSize(new Dimension(57, 26));
        fourthMenuButton.addActionListener(new MenuFourListener(this));
        add(fourthMenuButton, new AbsoluteConstraints(0, 210, 930, 30));

        optionsButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        optionsButton.setBorderPainted(false);
        optionsButton.setContentAreaFilled(false);
        optionsButton.setFocusPainted(false);
        optionsButton.setFocusable(false);
        optionsButton.setHorizontalAlignment(SwingConstants.LEFT);
        optionsButton.setLabel(TEXTS[7]);
        optionsButton.setMargin(new Insets(1, 1, 0, 0));
        optionsButton.setMaximumSize(new Dimension(57, 26));
        optionsButton.setMinimumSize(new Dimension(57, 26));
        optionsButton.setPreferredSize(new Dimension(57, 26));
        optionsButton.addActionListener(new JumpActionListener(this));
        // The options row sits at y 300, on top of separatorLower. It is the lowest row, placed
        // below the exit row at y 270.
        add(optionsButton, new AbsoluteConstraints(0, 300, 930, 30));

        exitButton.setFont(new java.awt.Font(TEXTS[11], Font.PLAIN, 16)); // NOI18N
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusPainted(false);
        exitButton.setFocusable(false);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setLabel(TEXTS[16]);
        exitButton.setMargin(new Insets(1, 1, 0, 0));
        exitButton.setMaximumSize(new Dimension(57, 26));
        exitButton.setMinimumSize(new Dimension(57, 26));
        exitButton.setPreferredSize(new Dimension(57, 26));
        exitButton.addActionListener(new ExitActionListener(this));
        add(exitButton, new AbsoluteConstraints(0, 270, 930, 30));

        // This separator is drawn along the top edge of the exit row.
        add(separatorFooter, new AbsoluteConstraints(0, 270, 930, -1));
    }

    /**
     * Runs the first ActionListener registered on exportItem, which assumes at least one is
     * registered. An empty listener array throws ArrayIndexOutOfBoundsException.
     */
    private void  runExportAction(ActionEvent ae) { SPVFrame.getMenuFactory().exportItem.getActionListeners()[0].actionPerformed(ae); }

    /**
     * Does nothing. dispatchNoAction routes here.
     */
    private void runNoAction(ActionEvent ae) {}

    /**
     * Runs the Action held by the menu factory's menuFactory field.
     */
    private void runOptionsAction(ActionEvent ae) { SPVFrame.getMenuFactory().menuFactory.getAction().actionPerformed(ae); }

    /**
     * The steps run in order: prepareExit first, then the window position is saved only if the
     * frame reports it is loaded, and System.exit(0) ends the JVM, so nothing after it runs.
     */
    private void exitApplication(ActionEvent ae) {
        JFrameRibbonTest.prepareExit();
        if (SPVFrame.instance.isLoaded()) SPVFrame.instance.saveWindowPosition();
        System.exit(0);
    }

    /**
     * Runs the Action attached to the menu factory's printItem.
     */
    private void runPrintAction(ActionEvent ae)  { SPVFrame.getMenuFactory().printItem.getAction().actionPerformed(ae); }

    /**
     * Runs the Action attached to the menu factory's printPreviewItem.
     */
    private void runPrintPreviewAction(ActionEvent ae)  { SPVFrame.getMenuFactory().printPreviewItem.getAction().actionPerformed(ae); }

    /**
     * Runs the Action of the menu factory's toolbarPanel field. That field belongs to the factory
     * and is not this panel.
     */
    private void runOpenAction(ActionEvent ae)  { SPVFrame.getMenuFactory().toolbarPanel.getAction().actionPerformed(ae); }

    /**
     * Like runExportAction, this uses index 0 of the listener array, here on saveItem.
     */
    private void runSaveAction(ActionEvent ae)  { SPVFrame.getMenuFactory().saveItem.getActionListeners()[0].actionPerformed(ae); }

    /**
     * An empty slot 0 makes the click do nothing. Otherwise the slot's Action runs, and then the
     * focus handler, if one exists, is sent focusLost with a null FocusEvent.
     */
    private void runSlotOne(ActionEvent ae)  {
        if (SPVFrame.getMenuFactory().legacyMode[0] != null) {
            SPVFrame.getMenuFactory().legacyMode[0].getAction().actionPerformed(ae);
            if (getFocusHandler() != null) getFocusHandler().focusLost(null);
        }
    }
    /**
     * Same steps as runSlotOne, applied to slot 1.
     */
    private void runSlotTwo(ActionEvent ae)  {
        if (SPVFrame.getMenuFactory().legacyMode[1] != null) {
            SPVFrame.getMenuFactory().legacyMode[1].getAction().actionPerformed(ae);
            if (getFocusHandler() != null) getFocusHandler().focusLost(null);
        }
    }

    /**
     * Same steps as runSlotOne, applied to slot 3. It is declared before runSlotThree, but that
     * order does not affect anything.
     */
    private void runSlotFour(ActionEvent ae)  {
        if (SPVFrame.getMenuFactory().legacyMode[3] != null) {
            SPVFrame.getMenuFactory().legacyMode[3].getAction().actionPerformed(ae);
            if (getFocusHandler() != null) getFocusHandler().focusLost(null);
        }
    }

    /**
     * Same steps as runSlotOne, applied to slot 2.
     */
    private void runSlotThree(ActionEvent ae) {
        if (SPVFrame.getMenuFactory().legacyMode[2] != null) {
            SPVFrame.getMenuFactory().legacyMode[2].getAction().actionPerformed(ae);
            if (getFocusHandler() != null) getFocusHandler().focusLost(null);
        }
    }

    // Entry points used by the button listener classes.
    static void dispatchNoAction(ToolbarPanel panel, ActionEvent ae) { panel.runNoAction(ae); }

    /**
     * The dispatcher names do not match their targets: this one runs the open action.
     */
    static void dispatchToolbarPanelAction(ToolbarPanel panel, ActionEvent ae) { panel.runOpenAction(ae); }

    /**
     * This dispatcher runs the save action.
     */
    static void dispatchSecondaryAction(ToolbarPanel panel, ActionEvent ae) { panel.runSaveAction(ae); }

    /**
     * This dispatcher runs the export action.
     */
    static void dispatchPrimaryAction(ToolbarPanel panel, ActionEvent ae) { panel.runExportAction(ae); }

    /**
     * This dispatcher runs the print action.
     */
    static void dispatchSummaryViewAction(ToolbarPanel panel, ActionEvent ae) { panel.runPrintAction(ae); }

    /**
     * This dispatcher runs the print preview action.
     */
    static void dispatchImportAction(ToolbarPanel panel, ActionEvent ae) { panel.runPrintPreviewAction(ae); }

    /**
     * The slot dispatchers map one to one onto slots 0 to 3.
     */
    static void dispatchSlotOne(ToolbarPanel panel, ActionEvent ae) { panel.runSlotOne(ae); }

    static void dispatchSlotTwo(ToolbarPanel panel, ActionEvent ae) { panel.runSlotTwo(ae); }

    static void dispatchSlotThree(ToolbarPanel panel, ActionEvent ae) { panel.runSlotThree(ae); }

    static void dispatchSlotFour(ToolbarPanel panel, ActionEvent ae) { panel.runSlotFour(ae); }

    /**
     * This dispatcher ends the application through exitApplication and does not return.
     */
    static void dispatchExit(ToolbarPanel panel, ActionEvent ae) { panel.exitApplication(ae); }

    /**
     * This dispatcher runs the options action.
     */
    static void dispatchMenuFactoryAction(ToolbarPanel panel, ActionEvent ae) { panel.runOptionsAction(ae); }
}
