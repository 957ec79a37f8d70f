/*
 * Holds the page-orientation controls: a reset button, a landscape/portrait toggle pair in one
 * ButtonGroup, and a check box, in that order. The orientation field decides which toggle gets the
 * lowered border. setOrientation is called through the TimelineStateListener interface after
 * registration with PrintSettings; it updates the field and redraws the borders, and in ribbon
 * mode it also mirrors the choice onto controls of JFrameRibbonTest.ribbonFrame. setTodayVisible
 * keeps the check box in step in the same way, and in ribbon mode it also updates the ribbon's
 * buttonBox.
 */
package com.brabeza.view;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

public class OrientationToolBar extends JToolBar implements TimelineStateListener {

    public static int styleId = 1;

    /**
     * Static, so shared by all toolbars; each new toolbar replaces them, and updateBorders on any
     * instance acts on the most recently built pair.
     */
    private static JToggleButton landscapeButton;
    private static JToggleButton portraitButton;

    /**
     * Set before the constructor body runs, so isLandscape already answers correctly while
     * buildControls sets the initial borders.
     */
    private Orientation orientation = Orientation.getDefaultOrientation();
    private final BevelBorder loweredBorder = new BevelBorder(BevelBorder.LOWERED);
    private final EmptyBorder emptyBorder;
    private JCheckBox checkBox;
    private static final String[] strings = new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    // strings are stored XOR-masked with a five-value cycle
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 51;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 22;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public OrientationToolBar() {
        super(JToolBar.HORIZONTAL);
        Insets inset = new Insets(3, 3, 3, 3);
        // emptyBorder must be assigned before buildControls, which hands it to the orientation
        // button that is not selected.
        emptyBorder = new EmptyBorder(inset);
        setFloatable(false);
        buildControls();
        // Registering last means any callback made through this registration finds checkBox and
        // both toggle buttons already built.
        PrintSettings.getInstance().addOrientationListener(this);
    }

    private void buildControls() {
        addResetButton();
        addSeparator();
        addOrientationButtons();
        addSeparator();
        checkBox = new JCheckBox(Text.getString(strings[1]));
        // Starts checked, and the listener is added after setSelected so this initial state does
        // not fire it.
        checkBox.setSelected(true);
        checkBox.addItemListener(new CheckBoxListener(this));
        add(checkBox);
    }

    private void addResetButton() {
        JButton resetButton = new JButton(Text.getString(strings[0]));
        resetButton.addActionListener(new ResetButtonListener(this));
        add(Box.createHorizontalStrut(30));
        add(resetButton);
    }

    private void addOrientationButtons() {
        ButtonGroup group = new ButtonGroup();
        // copy a UI colour to another UI key when it is a ColorUIResource
        Object value = UIManager.get(strings[2]);
        // When the value is not a ColorUIResource, the strings[5] key is left as it was.
        if (value instanceof ColorUIResource) {
            ColorUIResource color = (ColorUIResource) value;
            UIManager.put(strings[5], color);
        }
        // Add landscape button
        ImageIcon landscapeIcon = new ImageIcon(AppResources.getAppDir() + strings[4]);
        landscapeButton = new JToggleButton(
                new LandscapeAction(this, Orientation.LANDSCAPE.toString(), landscapeIcon));

        // The selected toggle gets the lowered bevel and the other one the empty inset border; for
        // example, with a LANDSCAPE default the landscape button is lowered and selected while
        // portrait gets the 3-pixel empty border.
        landscapeButton.setBorder(isLandscape() ? loweredBorder : emptyBorder);
        landscapeButton.setSelected(isLandscape());
        add(landscapeButton);
        group.add(landscapeButton);

        // Add portrait button
        ImageIcon portraitIcon = new ImageIcon(AppResources.getAppDir() + strings[3]);
        portraitButton = new JToggleButton(
                new PortraitAction(this, Orientation.PORTRAIT.toString(), portraitIcon));

        portraitButton.setBorder(!isLandscape() ? loweredBorder : emptyBorder);
        portraitButton.setSelected(!isLandscape());
        add(portraitButton);
        group.add(portraitButton);
    }

    private void updateBorders() {
        // Only LANDSCAPE takes this branch; any other value, including null, is treated as
        // portrait.
        if (orientation == Orientation.LANDSCAPE) {
            landscapeButton.setBorder(loweredBorder);
            portraitButton.setBorder(emptyBorder);
            if (SPVFrame.isRibbonMode()) {
                // In ribbon mode the ribbon's printAction is selected for landscape and its
                // portraitButton cleared, the reverse of the else branch.
                JFrameRibbonTest.ribbonFrame.printAction.setSelected(true);
                JFrameRibbonTest.ribbonFrame.portraitButton.setSelected(false);
            }
        } else {
            portraitButton.setBorder(loweredBorder);
            landscapeButton.setBorder(emptyBorder);
            if (SPVFrame.isRibbonMode()) {
                JFrameRibbonTest.ribbonFrame.printAction.setSelected(false);
                JFrameRibbonTest.ribbonFrame.portraitButton.setSelected(true);
            }
        }
    }

    public boolean isLandscape() {
        return orientation == Orientation.LANDSCAPE;
    }

    @Override
    public void setOrientation(Orientation o) {
        orientation = o;
        updateBorders();
    }

    @Override
    public void setTodayVisible(boolean visible) {
        // setSelected fires the check box's item listeners only when the state actually changes.
        checkBox.setSelected(visible);
        if (SPVFrame.isRibbonMode()) {
            JFrameRibbonTest.ribbonFrame.buttonBox.setSelected(visible);
        }
    }

    static JCheckBox getCheckBox(OrientationToolBar toolBar) {
        return toolBar.checkBox;
    }

    /**
     * Sets the field without redrawing, so call refreshBorders afterwards to make the toggle
     * borders match.
     */
    static Orientation assignOrientation(OrientationToolBar toolBar, Orientation newOrientation) {
        toolBar.orientation = newOrientation;
        return newOrientation;
    }

    static void refreshBorders(OrientationToolBar toolBar) {
        toolBar.updateBorders();
    }

    static Orientation getOrientation(OrientationToolBar toolBar) {
        return toolBar.orientation;
    }
}
