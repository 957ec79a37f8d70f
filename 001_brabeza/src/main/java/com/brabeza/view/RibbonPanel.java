/*
 * Builds a ribbon-style Swing toolbar of six titled groups (flat buttons, combo boxes, two radio
 * buttons and a check box) and forwards user actions from them to the application frame, its menu
 * factory, the details panel and the filter bar of the current table view. The constructor runs
 * initComponents, then setButtonIcons and setButtonTexts, widens groups for the platform and
 * locale, detaches the combo arrow buttons, gives each RibbonBase group a drop-down and finally
 * installs HomeTabLayout. Texts, text keys, icon file names, the font name and the string layout
 * constraints all come by index from the static labels table, filled once when the class loads.
 * Many handlers read the shared RibbonBase.flag: when it is zero they stop after the first branch
 * that matches, otherwise control falls through to later tests. Combo selections are mirrored by
 * index, not by text, into the matching combo of the current EntryTablePanel's filter bar.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonPanel extends JPanel {

    /**
     * Public so outside code can reach it; addView and clearViews fill and empty its item list,
     * and onPopupAction, wired to linkButton, resets it and shows its drop-down under the clicked
     * button. It only gets its DropDownButton in the constructor, so it cannot be shown before
     * construction finishes.
     */
    public ButtonListPanel popupManager;
    /**
     * Menu shown by menuButton through onButtonClick; like popupManager it receives its
     * DropDownButton in the constructor, and its dropDown field is cast to DropDownButton at the
     * moment it is shown.
     */
    public DropDownMenuPanel dropdownManager;
    /**
     * Created in initComponents; the constructor adds both radio buttons to it, so selecting one
     * deselects the other, which onPredecessorRadio relies on when it selects only one of them.
     */
    private ButtonGroup buttonGroup;
    /**
     * Clicks on this button go to onPredecessorRadio, where it counts as choosing the predecessor
     * side, exactly like predecessorRadio itself.
     */
    public JButton optionButton;
    /**
     * Each of the six arrow buttons declared here is handed to one RibbonComboBox in
     * initComponents and wired to a method that toggles that combo's popup; the constructor then
     * removes each one from the panel initComponents added it to, while its listener stays
     * attached.
     */
    private JButton filterArrowButton;
    private JButton sortArrowButton;
    private JButton predecessorArrowButton;
    private JButton dateArrowButton;
    private JButton calendarArrowButton;
    private JButton dropdownArrowButton;
    public JButton copyButton;
    /**
     * Static, so every instance shares this one field: each initComponents call replaces it with a
     * new button, and setButtonTexts, the constructor's locale branch and its tooltip call then
     * act on the most recently created button.
     */
    public static JButton applyButton;
    public JButton sortButton;
    public JButton moveUpButton;
    public JButton moveDownButton;
    public JButton insertButton;
    public JButton linkButton;
    public JButton deleteButton;
    public JButton pasteButton;
    public JButton undoButton;
    public JButton redoButton;
    public JButton exportButton;
    public JButton hideButton;
    public JButton zoomButton;
    public JButton filterButton;
    public JButton menuButton;
    public JButton expandButton;
    public JButton collapseButton;
    /**
     * Its state becomes the filter bar's inactive setting in onCriticalToggle; refresh sets it
     * from SPVFrame.getExtraFlag when the frame has arguments and clears it otherwise.
     */
    public JCheckBox showCriticalCheck;
    /**
     * Public; onComboAction copies its selected index to the filter bar's date combo, so the order
     * of its entries has to match that combo's order.
     */
    public JComboBox predecessorCombo;
    /**
     * Holds three entries whose index, 0, 1 or 2, onPredecessorTypeChanged turns into one of three
     * DetailsPanel view modes.
     */
    private JComboBox predecessorTypeCombo;
    public JComboBox successorCombo;
    /**
     * Refilled by addCombo from another combo box; its selected index is copied to the filter
     * bar's resource combo.
     */
    public JComboBox dependencyCombo;
    public JComboBox typeCombo;
    public JComboBox filterCombo;
    private JLabel filterLabel;
    public JLabel startLabel;
    private JLabel lookupLabel;
    private JLabel editLabel;
    private JLabel predecessorLabel;
    public JLabel endLabel;
    private JLabel viewLabel;
    public JLabel dependencyLabel;
    public JLabel typeLabel;
    public JLabel filterLabelB;
    private JLabel clipboardLabel;
    private JLabel moveLabel;
    private JPanel optionRowPanel;
    private JPanel firstRowPanel;
    private JPanel optionRow1;
    private JPanel editPanel;
    private JPanel clipboardPanel;
    private JPanel cutPanel;
    private JPanel tagPanel;
    private JPanel dependencyPanel;
    private JPanel dependencyButtonsPanel;
    private JPanel filterPanel;
    private JPanel optionsPanel;
    private JPanel filterRowPanel;
    private JPanel filterControlsPanel;
    private JPanel lookupPanel;
    private JPanel radioPanel;
    private JPanel editGroupPanel;
    private JPanel editRowPanel;
    private JPanel editButtonsPanel;
    private JPanel predecessorRadioPanel;
    private JPanel successorRadioPanel;
    private JPanel clipboardRowPanel;
    private JPanel lookupGroupPanel;
    private JPanel editGroup;
    private JPanel filterGroup;
    private JPanel optionsGroup;
    private JPanel clipboardGroup;
    private JPanel dependencyGroup;
    public JRadioButton predecessorRadio;
    public JRadioButton successorRadio;
    private JSeparator editSeparator;
    private JSeparator clipboardSeparator;
    private JSeparator filterSeparator;
    private JSeparator insertSeparator;
    private JSeparator lookupSeparator;
    private JSeparator optionsSeparator;
    /**
     * The six RibbonBase groups in the order the constructor adds them, read back by getGroup;
     * that order is clipboard, dependency, filter, lookup, options, edit, which differs from their
     * left-to-right coordinates in initComponents.
     */
    private ArrayList<Component> ribbonGroups;
    /**
     * Text table with 127 slots, assigned once by the static initializer; the highest index read
     * anywhere in this class is 126, used for the option button icon.
     */
    private static final String[] labels;

    /**
     * Gives each button an ImageIcon built from the data directory path followed by a file name
     * from labels. It has to run after initComponents, since it dereferences the buttons created
     * there. The path is a plain string concatenation, so any separator between directory and file
     * name must come from one of the two strings.
     */
    private void setButtonIcons() {
        // insertButton and, further down, linkButton both load labels[114], so these two buttons
        // show the same icon.
        this.insertButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[114]));
        this.filterButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[113]));
        this.deleteButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[121]));
        this.undoButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[110]));
        this.redoButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[125]));
        this.pasteButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[111]));
        this.zoomButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[119]));
        this.copyButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[118]));
        this.linkButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[114]));
        this.moveUpButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[124]));
        this.exportButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[112]));
        this.expandButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[117]));
        this.collapseButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[122]));
        this.menuButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[123]));
        this.moveDownButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[116]));
        this.sortButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[120]));
        this.optionButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[126]));
        this.hideButton.setIcon(new ImageIcon(AppResources.getDataDir() + RibbonPanel.labels[115]));
    }
    
    /**
     * Overwrites the initial texts and combo models set in initComponents with localized strings
     * from Text.getString, so like setButtonIcons it must run after initComponents. The
     * constructor calls it once; refresh later repeats only the filterCombo part.
     */
    private void setButtonTexts() {
        // Localized first entry shared by every combo model built here, so index 0 of each of
        // these combos is this same entry; refresh and addCombo both return their combos to index
        // 0.
        final String btnAll = Text.getString(RibbonPanel.labels[65]);
        // Each of the three entries joins two localized strings with the raw, untranslated
        // labels[69] between them; the resulting indexes 0 to 2 are the ones
        // onPredecessorTypeChanged maps to view modes.
        this.predecessorTypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { String.valueOf(Text.getString(RibbonPanel.labels[80])) + RibbonPanel.labels[69] + Text.getString(RibbonPanel.labels[67]), String.valueOf(Text.getString(RibbonPanel.labels[80])) + RibbonPanel.labels[69] + Text.getString(RibbonPanel.labels[98]), String.valueOf(Text.getString(RibbonPanel.labels[67])) + RibbonPanel.labels[69] + Text.getString(RibbonPanel.labels[97]) }));
        // Thirteen entries, the shared first entry followed by twelve DateFilterToolBar constants,
        // replacing the longer list from initComponents; index n chosen here becomes index n of
        // the filter bar's date combo.
        this.predecessorCombo.setModel(new DefaultComboBoxModel<String>(new String[] { btnAll, DateFilterToolBar.DATE_1, DateFilterToolBar.DATE_2, DateFilterToolBar.DATE_3, DateFilterToolBar.DATE_4, DateFilterToolBar.DATE_5, DateFilterToolBar.DATE_6, DateFilterToolBar.DATE_7, DateFilterToolBar.DATE_8, DateFilterToolBar.DATE_9, DateFilterToolBar.DATE_10, DateFilterToolBar.DATE_11, DateFilterToolBar.DATE_12 }));
        this.dependencyCombo.setModel(new DefaultComboBoxModel<String>(new String[] { btnAll }));
        // Four entries beginning with btnAll and DateFilterToolBar.LEVEL_1; the selected index is
        // copied to the filter bar's level combo.
        this.successorCombo.setModel(new DefaultComboBoxModel<String>(new String[] { btnAll, DateFilterToolBar.LEVEL_1, "", "" }));
        // Eight entries, btnAll followed by DateFilterToolBar.STATUS_1 to STATUS_7; the selected
        // index is copied to the filter bar's status combo.
        this.typeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { btnAll, DateFilterToolBar.STATUS_1, DateFilterToolBar.STATUS_2, DateFilterToolBar.STATUS_3, DateFilterToolBar.STATUS_4, DateFilterToolBar.STATUS_5, DateFilterToolBar.STATUS_6, DateFilterToolBar.STATUS_7 }));
        String[] viewModel;
        // The filter model gets a sixth, raw entry, labels[66], only when SPVFrame.hasArgs() is
        // true and RibbonBase.flag is zero; every other case yields the five entries btnAll plus
        // TYPE_1 to TYPE_4. refresh applies exactly the same rule.
        if (SPVFrame.hasArgs()) {
            viewModel = new String[] { btnAll, DateFilterToolBar.TYPE_1, DateFilterToolBar.TYPE_2, DateFilterToolBar.TYPE_3, DateFilterToolBar.TYPE_4, RibbonPanel.labels[66] };
            if (RibbonBase.flag != 0) {
                viewModel = new String[] { btnAll, DateFilterToolBar.TYPE_1, DateFilterToolBar.TYPE_2, DateFilterToolBar.TYPE_3, DateFilterToolBar.TYPE_4 };
            }
        }
        else {
            viewModel = new String[] { btnAll, DateFilterToolBar.TYPE_1, DateFilterToolBar.TYPE_2, DateFilterToolBar.TYPE_3, DateFilterToolBar.TYPE_4 };
        }
        this.filterCombo.setModel(new DefaultComboBoxModel<String>(viewModel));
        // Link and menu button texts end with the raw labels[71] appended after their localized
        // text.
        this.linkButton.setText(String.valueOf(Text.getString(RibbonPanel.labels[92])) + RibbonPanel.labels[71]);
        this.filterLabel.setText(Text.getString(RibbonPanel.labels[100]));
        this.optionButton.setText(Text.getString(RibbonPanel.labels[73]));
        // The leading space is part of the text itself, so this button's label sits one space
        // width further from its icon than on the other buttons.
        this.hideButton.setText(" " + Text.getString(RibbonPanel.labels[68]));
        this.viewLabel.setText(Text.getString(RibbonPanel.labels[78]));
        this.predecessorLabel.setText(Text.getString(RibbonPanel.labels[75]));
        this.insertButton.setText(Text.getString(RibbonPanel.labels[79]));
        this.filterButton.setText(Text.getString(RibbonPanel.labels[90]));
        this.deleteButton.setText(Text.getString(RibbonPanel.labels[94]));
        this.undoButton.setText(Text.getString(RibbonPanel.labels[74]));
        this.redoButton.setText(Text.getString(RibbonPanel.labels[101]));
        this.pasteButton.setText(Text.getString(RibbonPanel.labels[87]));
        this.zoomButton.setText(Text.getString(RibbonPanel.labels[96]));
        this.copyButton.setText(Text.getString(RibbonPanel.labels[85]));
        this.clipboardLabel.setText(Text.getString(RibbonPanel.labels[84]));
        this.moveUpButton.setText(Text.getString(RibbonPanel.labels[86]));
        this.exportButton.setText(Text.getString(RibbonPanel.labels[77]));
        this.editLabel.setText(Text.getString(RibbonPanel.labels[72]));
        this.expandButton.setText(Text.getString(RibbonPanel.labels[70]));
        this.collapseButton.setText(Text.getString(RibbonPanel.labels[76]));
        this.menuButton.setText(String.valueOf(Text.getString(RibbonPanel.labels[102])) + RibbonPanel.labels[71]);
        // The move label reuses key labels[102], the same key as the menu button text, and the
        // constructor uses it a third time as the dependency group's drop-down title.
        this.moveLabel.setText(Text.getString(RibbonPanel.labels[102]));
        this.moveDownButton.setText(Text.getString(RibbonPanel.labels[83]));
        this.sortButton.setText(Text.getString(RibbonPanel.labels[99]));
        // Acts on whichever button the static field holds at this moment, which is the one this
        // instance's initComponents has just created.
        RibbonPanel.applyButton.setText(Text.getString(RibbonPanel.labels[91]));
        this.lookupLabel.setText(String.valueOf(Text.getString(RibbonPanel.labels[82])) + "");
        this.startLabel.setText(String.valueOf(Text.getString(RibbonPanel.labels[89])) + "");
        this.dependencyLabel.setText(String.valueOf(Text.getString(RibbonPanel.labels[81])) + "");
        this.endLabel.setText(String.valueOf(Text.getString(RibbonPanel.labels[93])) + "");
        this.typeLabel.setText(String.valueOf(Text.getString(RibbonPanel.labels[88])) + "");
        this.filterLabelB.setText(String.valueOf(Text.getString(RibbonPanel.labels[95])) + "");
    }
    
    /**
     * Order matters here: components exist only after initComponents, icons and texts need them,
     * the size adjustments read preferred sizes set in initComponents, and HomeTabLayout is
     * installed only once all groups are finished.
     */
    public RibbonPanel() {
        super();
        this.ribbonGroups = new ArrayList<Component>();
        // Local copy of the shared flag; it steers the labeled block below and is written back,
        // incremented, at the end when SPVFrame.messageCount is non-zero.
        int flag = RibbonBase.flag;
        this.initComponents();
        this.setButtonIcons();
        this.setButtonTexts();
        // Labeled block so the Windows branch can jump past the locale branch with break. Worked
        // widths for clipboardGroup, set to 353 in initComponents: Windows with flag zero gives
        // 363; Windows with a non-zero flag and a non-default locale gives 363 + 20 = 383; another
        // platform with a non-default locale gives 373.
        adjustSizes: {
            // All six groups are widened, the dependency group by 15 pixels and the rest by 10;
            // each reads its current preferred size first so only the width changes and the height
            // stays as set.
            if (AppResources.isWindows()) {
                final Dimension clipboardSize = this.clipboardGroup.getPreferredSize();
                this.clipboardGroup.setPreferredSize(new Dimension(clipboardSize.width + 10, clipboardSize.height));
                final Dimension dependencySize = this.dependencyGroup.getPreferredSize();
                this.dependencyGroup.setPreferredSize(new Dimension(dependencySize.width + 15, dependencySize.height));
                final Dimension filterSize = this.filterGroup.getPreferredSize();
                this.filterGroup.setPreferredSize(new Dimension(filterSize.width + 10, filterSize.height));
                final Dimension lookupSize = this.lookupGroupPanel.getPreferredSize();
                this.lookupGroupPanel.setPreferredSize(new Dimension(lookupSize.width + 10, lookupSize.height));
                final Dimension optionsSize = this.optionsGroup.getPreferredSize();
                this.optionsGroup.setPreferredSize(new Dimension(optionsSize.width + 10, optionsSize.height));
                final Dimension editSize = this.editGroup.getPreferredSize();
                this.editGroup.setPreferredSize(new Dimension(editSize.width + 10, editSize.height));
                // With flag zero the locale branch is skipped on Windows, so Windows gets both
                // widenings only when the flag is non-zero.
                if (flag == 0) {
                    break adjustSizes;
                }
            }
            // For a non-default locale the clipboard and edit groups grow by 20 pixels, options by
            // 30 and lookup by 15, and three components are repositioned inside their panels.
            if (!Text.isDefaultLocale()) {
                // AbsoluteLayout receives constraints through add, so cutPanel, tagPanel and
                // applyButton are removed and added again with new ones: cutPanel moves from x 124
                // to 150, tagPanel from 248 to 275, and applyButton widens from 65 to 80.
                this.clipboardPanel.remove(this.cutPanel);
                this.clipboardPanel.remove(this.tagPanel);
                this.lookupPanel.remove(RibbonPanel.applyButton);
                this.clipboardPanel.add(this.cutPanel, new AbsoluteConstraints(150, 0, 124, 68));
                this.clipboardPanel.add(this.tagPanel, new AbsoluteConstraints(275, 0, 124, 68));
                this.lookupPanel.add(RibbonPanel.applyButton, new AbsoluteConstraints(216, 0, 80, -1));
                final Dimension clipboardSize = this.clipboardGroup.getPreferredSize();
                this.clipboardGroup.setPreferredSize(new Dimension(clipboardSize.width + 20, clipboardSize.height));
                final Dimension editSize = this.editGroup.getPreferredSize();
                this.editGroup.setPreferredSize(new Dimension(editSize.width + 20, editSize.height));
                final Dimension optionsSize = this.optionsGroup.getPreferredSize();
                this.optionsGroup.setPreferredSize(new Dimension(optionsSize.width + 30, optionsSize.height));
                final Dimension lookupSize = this.lookupGroupPanel.getPreferredSize();
                this.lookupGroupPanel.setPreferredSize(new Dimension(lookupSize.width + 15, lookupSize.height));
            }
        }
        // Each arrow button was passed to its RibbonComboBox and then added to a panel in
        // initComponents, so getParent() is non-null here; removal takes it out of that panel
        // while its popup-toggle listener stays registered.
        this.filterArrowButton.getParent().remove(this.filterArrowButton);
        this.sortArrowButton.getParent().remove(this.sortArrowButton);
        this.predecessorArrowButton.getParent().remove(this.predecessorArrowButton);
        this.dateArrowButton.getParent().remove(this.dateArrowButton);
        this.calendarArrowButton.getParent().remove(this.calendarArrowButton);
        this.dropdownArrowButton.getParent().remove(this.dropdownArrowButton);
        // Joining the group makes the two radios exclusive, which onPredecessorRadio depends on
        // when it selects only one of them.
        this.buttonGroup.add(this.predecessorRadio);
        this.buttonGroup.add(this.successorRadio);
        // Starts on the predecessor side; setSelected fires no action event, so onPredecessorRadio
        // is not run and the menu factory toggles are left untouched here.
        this.predecessorRadio.setSelected(true);
        ((RibbonBase)this.clipboardGroup).setDropDown(new DropDownButton(new ImageIcon(String.valueOf(AppResources.getDataDir()) + RibbonPanel.labels[105]), Text.getString(RibbonPanel.labels[84])));
        ((RibbonBase)this.dependencyGroup).setDropDown(new DropDownButton(new ImageIcon(String.valueOf(AppResources.getDataDir()) + RibbonPanel.labels[106]), Text.getString(RibbonPanel.labels[102])));
        ((RibbonBase)this.filterGroup).setDropDown(new DropDownButton(new ImageIcon(String.valueOf(AppResources.getDataDir()) + RibbonPanel.labels[109]), Text.getString(RibbonPanel.labels[75])));
        ((RibbonBase)this.lookupGroupPanel).setDropDown(new DropDownButton(new ImageIcon(String.valueOf(AppResources.getDataDir()) + RibbonPanel.labels[108]), Text.getString(RibbonPanel.labels[100])));
        ((RibbonBase)this.optionsGroup).setDropDown(new DropDownButton(new ImageIcon(String.valueOf(AppResources.getDataDir()) + RibbonPanel.labels[104]), Text.getString(RibbonPanel.labels[78])));
        ((RibbonBase)this.editGroup).setDropDown(new DropDownButton(new ImageIcon(String.valueOf(AppResources.getDataDir()) + RibbonPanel.labels[107]), Text.getString(RibbonPanel.labels[72])));
        // The order of these adds fixes getGroup's indexes: 0 clipboard, 1 dependency, 2 filter, 3
        // lookup, 4 options, 5 edit.
        this.ribbonGroups.add(this.clipboardGroup);
        this.ribbonGroups.add(this.dependencyGroup);
        this.ribbonGroups.add(this.filterGroup);
        this.ribbonGroups.add(this.lookupGroupPanel);
        this.ribbonGroups.add(this.optionsGroup);
        this.ribbonGroups.add(this.editGroup);
        (this.popupManager = new ButtonListPanel()).setDropDown(new DropDownButton());
        (this.dropdownManager = new DropDownMenuPanel()).setDropDown(new DropDownButton());
        // Called after every child has been added, so whatever it applies to this panel's
        // component tree reaches the finished ribbon.
        JFrameRibbonTest.applyFont(this);
        // Replaces the AbsoluteLayout installed in initComponents; the AbsoluteConstraints given
        // when the groups were added to this panel went to that layout, and placement from here on
        // is up to HomeTabLayout.
        this.setLayout(new HomeTabLayout());
        // Localized tooltip from key labels[103], set on the shared static apply button.
        RibbonPanel.applyButton.setToolTipText(Text.getString(RibbonPanel.labels[103]));
        // When SPVFrame.messageCount is non-zero, the shared RibbonBase.flag becomes the value
        // read at the start plus one, which changes how every later flag check in this class
        // branches.
        if (SPVFrame.messageCount != 0) {
            ++flag;
            RibbonBase.flag = flag;
        }
    }
    
    /**
     * Rebuilds the filterCombo model with the same rule as setButtonTexts, then resets the filter
     * controls. setSelectedIndex fires the combo's action listeners, so onComboAction runs and
     * pushes the chosen index to the current EntryTablePanel's filter bar when there is one.
     */
    public void refresh() {
        final int flag = RibbonBase.flag;
        final String btnAll = Text.getString(RibbonPanel.labels[65]);
        String[] viewModel = null;
        if (SPVFrame.hasArgs()) {
            viewModel = new String[] { btnAll, DateFilterToolBar.TYPE_1, DateFilterToolBar.TYPE_2, DateFilterToolBar.TYPE_3, DateFilterToolBar.TYPE_4, RibbonPanel.labels[66] };
            if (flag != 0) {
                viewModel = new String[] { btnAll, DateFilterToolBar.TYPE_1, DateFilterToolBar.TYPE_2, DateFilterToolBar.TYPE_3, DateFilterToolBar.TYPE_4 };
            }
        }
        else {
            viewModel = new String[] { btnAll, DateFilterToolBar.TYPE_1, DateFilterToolBar.TYPE_2, DateFilterToolBar.TYPE_3, DateFilterToolBar.TYPE_4 };
        }
        this.filterCombo.setModel(new DefaultComboBoxModel<String>(viewModel));
        // With arguments, index 5 selects the sixth entry, labels[66], which the model built above
        // contains only when the flag is zero; the check box then takes SPVFrame.getExtraFlag(),
        // and the method returns when the flag is zero.
        if (SPVFrame.hasArgs()) {
            this.filterCombo.setSelectedIndex(5);
            this.showCriticalCheck.setSelected(SPVFrame.getExtraFlag());
            if (flag == 0) {
                return;
            }
        }
        // Default state: the first entry, btnAll, and a cleared check box. setSelected on the
        // check box fires no action event, so onCriticalToggle is not run by this.
        this.filterCombo.setSelectedIndex(0);
        this.showCriticalCheck.setSelected(false);
    }
    
    /**
     * Empties the list that linkButton's popup shows.
     */
    public void clearViews() {
        this.popupManager.clearItems();
    }
    
    /**
     * Appends a named entry with its action to popupManager, so it appears in linkButton's popup
     * the next time it opens.
     */
    public void addView(final String name, final AbstractAction action) {
        this.popupManager.addItem(name, action);
    }
    
    /**
     * Returns the group at that position in ribbonGroups, 0 to 5 as listed in the constructor; any
     * other index makes ArrayList throw IndexOutOfBoundsException.
     */
    public Component getGroup(final int index) {
        return this.ribbonGroups.get(index);
    }
    
    /**
     * Delegates straight to JPanel, so bounds behave exactly as in the superclass.
     */
    @Override
    public void setBounds(final int x, final int y, final int width, final int height) {
        super.setBounds(x, y, width, height);
    }
    
    /**
     * Paints a vertical gradient from white at the top to RGB 234, 237, 241 at the last row, over
     * the whole panel. super.paintComponent is not called, so this fill is the only background;
     * the child panels are made non-opaque in initComponents, which lets the gradient show through
     * them.
     */
    @Override
    public void paintComponent(final Graphics graphics) {
        graphics.getClipBounds();
        // Only width and height of the bounds are used; the fill starts at 0, 0 in this
        // component's own coordinates, so the position in the parent has no effect.
        final Rectangle bounds = this.getBounds();
        final int width = bounds.width;
        final int height = bounds.height;
        ((Graphics2D)graphics).setPaint(new GradientPaint(0.0f, 0.0f, Color.WHITE, 0.0f, height - 1, new Color(234, 237, 241)));
        ((Graphics2D)graphics).fillRect(0, 0, width, height);
    }
    
    /**
     * Creates every component, then configures each group in turn and adds it to this panel under
     * AbsoluteLayout. Each group is a RibbonBase with BorderLayout holding an inner panel of
     * controls with a bold title label, plus a vertical separator. Most texts and models set here
     * are later overwritten by setButtonTexts.
     */
    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.clipboardGroup = new RibbonBase();
        this.firstRowPanel = new JPanel();
        this.clipboardPanel = new JPanel();
        this.clipboardRowPanel = new JPanel();
        this.insertButton = new RibbonButton();
        this.filterButton = new RibbonButton();
        this.deleteButton = new RibbonButton();
        this.cutPanel = new JPanel();
        this.undoButton = new RibbonButton();
        this.redoButton = new RibbonButton();
        this.pasteButton = new RibbonButton();
        this.tagPanel = new JPanel();
        this.zoomButton = new RibbonButton();
        this.copyButton = new RibbonButton();
        this.linkButton = new RibbonButton();
        this.clipboardLabel = new JLabel();
        this.clipboardSeparator = new JSeparator();
        this.editGroup = new RibbonBase();
        this.editGroupPanel = new JPanel();
        this.editRowPanel = new JPanel();
        this.editButtonsPanel = new JPanel();
        this.moveUpButton = new RibbonButton();
        this.exportButton = new RibbonButton();
        this.editLabel = new JLabel();
        this.editSeparator = new JSeparator();
        this.dependencyGroup = new RibbonBase();
        this.editPanel = new JPanel();
        this.dependencyPanel = new JPanel();
        this.dependencyButtonsPanel = new JPanel();
        this.expandButton = new RibbonButton();
        this.collapseButton = new RibbonButton();
        this.menuButton = new RibbonButton();
        this.moveLabel = new JLabel();
        this.insertSeparator = new JSeparator();
        this.lookupGroupPanel = new RibbonBase();
        this.filterPanel = new JPanel();
        this.lookupPanel = new JPanel();
        // Arrow buttons are created before their combos because each RibbonComboBox takes its
        // arrow button as a constructor argument.
        this.dropdownArrowButton = new JButton();
        this.moveDownButton = new RibbonButton();
        this.sortButton = new RibbonButton();
        // Receives this panel and dropdownArrowButton; the five combos of the filter group are
        // built the same way with their own arrow buttons.
        this.predecessorTypeCombo = new RibbonComboBox(this, this.dropdownArrowButton);
        // Assigning the static field here replaces any apply button created by an earlier
        // instance.
        RibbonPanel.applyButton = new RibbonButton();
        this.lookupLabel = new JLabel();
        this.filterLabel = new JLabel();
        this.lookupSeparator = new JSeparator();
        this.optionsGroup = new RibbonBase();
        this.optionsPanel = new JPanel();
        this.radioPanel = new JPanel();
        this.optionRow1 = new JPanel();
        this.predecessorRadioPanel = new JPanel();
        this.predecessorRadio = new JRadioButton();
        this.optionButton = new RibbonButton();
        this.successorRadioPanel = new JPanel();
        this.optionRowPanel = new JPanel();
        this.successorRadio = new JRadioButton();
        this.hideButton = new RibbonButton();
        this.viewLabel = new JLabel();
        this.optionsSeparator = new JSeparator();
        this.filterGroup = new RibbonBase();
        this.filterRowPanel = new JPanel();
        this.predecessorLabel = new JLabel();
        this.filterControlsPanel = new JPanel();
        this.filterArrowButton = new JButton();
        this.sortArrowButton = new JButton();
        this.predecessorArrowButton = new JButton();
        this.dateArrowButton = new JButton();
        this.calendarArrowButton = new JButton();
        this.predecessorCombo = new RibbonComboBox(this, this.predecessorArrowButton);
        this.startLabel = new JLabel();
        this.dependencyLabel = new JLabel();
        this.dependencyCombo = new RibbonComboBox(this, this.calendarArrowButton);
        this.endLabel = new JLabel();
        this.successorCombo = new RibbonComboBox(this, this.dateArrowButton);
        this.typeCombo = new RibbonComboBox(this, this.filterArrowButton);
        this.typeLabel = new JLabel();
        this.filterCombo = new RibbonComboBox(this, this.sortArrowButton);
        this.filterLabelB = new JLabel();
        this.showCriticalCheck = new JCheckBox();
        this.filterSeparator = new JSeparator();
        // Preferred size of the whole ribbon; the AbsoluteLayout set next only lasts until the
        // constructor installs HomeTabLayout.
        this.setPreferredSize(new Dimension(889, 87));
        this.setLayout(new AbsoluteLayout());
        // The 353-pixel preferred width here is the base that the constructor's platform and
        // locale adjustments add to.
        this.clipboardGroup.setMinimumSize(new Dimension(350, 95));
        this.clipboardGroup.setOpaque(false);
        this.clipboardGroup.setPreferredSize(new Dimension(353, 84));
        this.clipboardGroup.setLayout(new BorderLayout());
        this.firstRowPanel.setOpaque(false);
        this.firstRowPanel.setPreferredSize(new Dimension(300, 84));
        this.firstRowPanel.setLayout(new BorderLayout());
        this.clipboardPanel.setOpaque(false);
        this.clipboardPanel.setPreferredSize(new Dimension(200, 100));
        this.clipboardPanel.setLayout(new AbsoluteLayout());
        this.clipboardRowPanel.setOpaque(false);
        // Three rows with columns computed from the count, so its three buttons stack in one
        // column of equal-height cells.
        this.clipboardRowPanel.setLayout(new GridLayout(3, 0));
        // Every control here uses the font family named by labels[18] at 12 points, plain for
        // controls and bold for group titles.
        this.insertButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.insertButton.setText(RibbonPanel.labels[57]);
        // Border, content fill, focus ring and margin are turned off so the button draws as flat
        // text and icon on the panel gradient; the other flat buttons repeat these settings, while
        // applyButton keeps its border and fill.
        this.insertButton.setBorder(null);
        this.insertButton.setBorderPainted(false);
        this.insertButton.setContentAreaFilled(false);
        // Starts disabled; this class never enables any of the controls it disables, and each of
        // those is a public field, so enabling them is left to code that holds them.
        this.insertButton.setEnabled(false);
        this.insertButton.setFocusPainted(false);
        this.insertButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.insertButton.setMargin(new Insets(0, 0, 0, 0));
        // insertButton, filterButton, deleteButton, undoButton, redoButton, pasteButton,
        // zoomButton, copyButton, expandButton, collapseButton and menuButton all share
        // onButtonClick, which tells them apart by event source.
        this.insertButton.addActionListener(this::onButtonClick);
        this.clipboardRowPanel.add(this.insertButton);
        this.filterButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.filterButton.setText(RibbonPanel.labels[12]);
        this.filterButton.setBorder(null);
        this.filterButton.setBorderPainted(false);
        this.filterButton.setContentAreaFilled(false);
        this.filterButton.setEnabled(false);
        this.filterButton.setFocusPainted(false);
        this.filterButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.filterButton.setMargin(new Insets(0, 0, 0, 0));
        this.filterButton.addActionListener(this::onButtonClick);
        this.clipboardRowPanel.add(this.filterButton);
        this.deleteButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.deleteButton.setText(RibbonPanel.labels[60]);
        this.deleteButton.setBorder(null);
        this.deleteButton.setBorderPainted(false);
        this.deleteButton.setContentAreaFilled(false);
        this.deleteButton.setEnabled(false);
        this.deleteButton.setFocusPainted(false);
        this.deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.deleteButton.setMargin(new Insets(0, 0, 0, 0));
        this.deleteButton.addActionListener(this::onButtonClick);
        this.clipboardRowPanel.add(this.deleteButton);
        // In AbsoluteLayout a width of -1 means the component's preferred width; this row panel
        // sits at x 0 with a height of 68, and cutPanel and tagPanel follow at 124-pixel steps.
        this.clipboardPanel.add(this.clipboardRowPanel, new AbsoluteConstraints(0, 0, -1, 68));
        this.cutPanel.setOpaque(false);
        this.cutPanel.setLayout(new GridLayout(3, 0));
        this.undoButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.undoButton.setText(RibbonPanel.labels[59]);
        this.undoButton.setActionCommand("");
        this.undoButton.setBorder(null);
        this.undoButton.setBorderPainted(false);
        this.undoButton.setContentAreaFilled(false);
        this.undoButton.setEnabled(false);
        this.undoButton.setFocusPainted(false);
        this.undoButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.undoButton.setMargin(new Insets(0, 0, 0, 0));
        this.undoButton.addActionListener(this::onButtonClick);
        this.cutPanel.add(this.undoButton);
        this.redoButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.redoButton.setText(RibbonPanel.labels[56]);
        this.redoButton.setActionCommand("");
        this.redoButton.setBorder(null);
        this.redoButton.setBorderPainted(false);
        this.redoButton.setContentAreaFilled(false);
        this.redoButton.setEnabled(false);
        this.redoButton.setFocusPainted(false);
        this.redoButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.redoButton.setMargin(new Insets(0, 0, 0, 0));
        this.redoButton.addActionListener(this::onButtonClick);
        this.cutPanel.add(this.redoButton);
        this.pasteButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.pasteButton.setText(RibbonPanel.labels[0]);
        this.pasteButton.setActionCommand("");
        this.pasteButton.setBorder(null);
        this.pasteButton.setBorderPainted(false);
        this.pasteButton.setContentAreaFilled(false);
        this.pasteButton.setEnabled(false);
        this.pasteButton.setFocusPainted(false);
        this.pasteButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.pasteButton.setMargin(new Insets(0, 0, 0, 0));
        this.pasteButton.addActionListener(this::onButtonClick);
        this.cutPanel.add(this.pasteButton);
        this.clipboardPanel.add(this.cutPanel, new AbsoluteConstraints(124, 0, 124, 68));
        this.tagPanel.setOpaque(false);
        this.tagPanel.setPreferredSize(new Dimension(100, 78));
        this.tagPanel.setLayout(new GridLayout(3, 0));
        this.zoomButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.zoomButton.setText(RibbonPanel.labels[49]);
        this.zoomButton.setActionCommand("");
        this.zoomButton.setBorder(null);
        this.zoomButton.setBorderPainted(false);
        this.zoomButton.setContentAreaFilled(false);
        this.zoomButton.setEnabled(false);
        this.zoomButton.setFocusPainted(false);
        this.zoomButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.zoomButton.setMargin(new Insets(0, 0, 0, 0));
        this.zoomButton.addActionListener(this::onButtonClick);
        this.tagPanel.add(this.zoomButton);
        this.copyButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.copyButton.setText(RibbonPanel.labels[1]);
        this.copyButton.setActionCommand("");
        this.copyButton.setBorder(null);
        this.copyButton.setBorderPainted(false);
        this.copyButton.setContentAreaFilled(false);
        this.copyButton.setEnabled(false);
        this.copyButton.setFocusPainted(false);
        this.copyButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.copyButton.setMargin(new Insets(0, 0, 0, 0));
        this.copyButton.addActionListener(this::onButtonClick);
        this.tagPanel.add(this.copyButton);
        this.linkButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.linkButton.setText(RibbonPanel.labels[30]);
        this.linkButton.setBorder(null);
        this.linkButton.setBorderPainted(false);
        this.linkButton.setContentAreaFilled(false);
        this.linkButton.setEnabled(false);
        this.linkButton.setFocusPainted(false);
        this.linkButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.linkButton.setMargin(new Insets(0, 0, 0, 0));
        // Unlike the other clipboard buttons, linkButton opens the popupManager list through
        // onPopupAction instead of going through onButtonClick.
        this.linkButton.addActionListener(this::onPopupAction);
        this.tagPanel.add(this.linkButton);
        this.clipboardPanel.add(this.tagPanel, new AbsoluteConstraints(248, 0, 124, 68));
        // String constraints from labels place the control panel, labels[44], and the title label,
        // labels[8], inside the group's BorderLayout, and the separator uses labels[5]; the title
        // and separator indexes recur in every group.
        this.firstRowPanel.add(this.clipboardPanel, RibbonPanel.labels[44]);
        this.clipboardLabel.setFont(new Font(RibbonPanel.labels[18], Font.BOLD, 12));
        // All group titles share the RGB colour 102, 109, 124 and a bold font, which sets them
        // apart from the plain control text.
        this.clipboardLabel.setForeground(new Color(102, 109, 124));
        this.clipboardLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.clipboardLabel.setText(RibbonPanel.labels[24]);
        this.clipboardLabel.setFocusable(false);
        this.clipboardLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.firstRowPanel.add(this.clipboardLabel, RibbonPanel.labels[8]);
        this.clipboardGroup.add(this.firstRowPanel, RibbonPanel.labels[44]);
        this.clipboardSeparator.setOrientation(SwingConstants.VERTICAL);
        this.clipboardGroup.add(this.clipboardSeparator, RibbonPanel.labels[5]);
        // Each group is added to this panel with fixed coordinates; the x values used are 0, 390,
        // 490, 720, 840 and 990, and the lookup and filter groups get y offsets of 210 and 170.
        this.add(this.clipboardGroup, new AbsoluteConstraints(0, 0, 353, -1));
        this.editGroup.setOpaque(false);
        this.editGroup.setPreferredSize(new Dimension(90, 84));
        this.editGroup.setLayout(new BorderLayout());
        this.editGroupPanel.setOpaque(false);
        this.editGroupPanel.setPreferredSize(new Dimension(300, 84));
        this.editGroupPanel.setLayout(new BorderLayout());
        this.editRowPanel.setOpaque(false);
        this.editRowPanel.setPreferredSize(new Dimension(200, 100));
        // A single-row grid holding just the two-button column below.
        this.editRowPanel.setLayout(new GridLayout(1, 0));
        this.editButtonsPanel.setOpaque(false);
        // Three rows for two buttons: GridLayout computes one column, so moveUpButton and
        // exportButton fill the first two cells and the third stays empty.
        this.editButtonsPanel.setLayout(new GridLayout(3, 0));
        this.moveUpButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.moveUpButton.setText(RibbonPanel.labels[52]);
        this.moveUpButton.setBorder(null);
        this.moveUpButton.setBorderPainted(false);
        this.moveUpButton.setContentAreaFilled(false);
        this.moveUpButton.setEnabled(false);
        this.moveUpButton.setFocusPainted(false);
        this.moveUpButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.moveUpButton.setMargin(new Insets(0, 0, 0, 0));
        // moveUpButton and exportButton go to onMoveAction, which runs the menu factory's
        // printItem and exportItem actions respectively.
        this.moveUpButton.addActionListener(this::onMoveAction);
        this.editButtonsPanel.add(this.moveUpButton);
        this.exportButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.exportButton.setText(RibbonPanel.labels[14]);
        this.exportButton.setBorder(null);
        this.exportButton.setBorderPainted(false);
        this.exportButton.setContentAreaFilled(false);
        this.exportButton.setEnabled(false);
        this.exportButton.setFocusPainted(false);
        this.exportButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.exportButton.setMargin(new Insets(0, 0, 0, 0));
        this.exportButton.addActionListener(this::onMoveAction);
        this.editButtonsPanel.add(this.exportButton);
        this.editRowPanel.add(this.editButtonsPanel);
        this.editGroupPanel.add(this.editRowPanel, RibbonPanel.labels[44]);
        this.editLabel.setFont(new Font(RibbonPanel.labels[18], Font.BOLD, 12));
        this.editLabel.setForeground(new Color(102, 109, 124));
        this.editLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.editLabel.setText(RibbonPanel.labels[38]);
        this.editLabel.setFocusable(false);
        this.editLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.editGroupPanel.add(this.editLabel, RibbonPanel.labels[8]);
        this.editGroup.add(this.editGroupPanel, RibbonPanel.labels[44]);
        this.editSeparator.setOrientation(SwingConstants.VERTICAL);
        this.editGroup.add(this.editSeparator, RibbonPanel.labels[5]);
        this.add(this.editGroup, new AbsoluteConstraints(720, 0, 90, -1));
        this.dependencyGroup.setOpaque(false);
        this.dependencyGroup.setPreferredSize(new Dimension(85, 84));
        this.dependencyGroup.setLayout(new BorderLayout());
        this.editPanel.setOpaque(false);
        this.editPanel.setPreferredSize(new Dimension(300, 84));
        this.editPanel.setLayout(new BorderLayout());
        this.dependencyPanel.setOpaque(false);
        this.dependencyPanel.setPreferredSize(new Dimension(200, 100));
        this.dependencyPanel.setLayout(new GridLayout(1, 0));
        this.dependencyButtonsPanel.setOpaque(false);
        this.dependencyButtonsPanel.setLayout(new GridLayout(3, 0));
        this.expandButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.expandButton.setText(RibbonPanel.labels[63]);
        this.expandButton.setBorder(null);
        this.expandButton.setBorderPainted(false);
        this.expandButton.setContentAreaFilled(false);
        this.expandButton.setEnabled(false);
        this.expandButton.setFocusPainted(false);
        this.expandButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.expandButton.setMargin(new Insets(0, 0, 0, 0));
        this.expandButton.addActionListener(this::onButtonClick);
        this.dependencyButtonsPanel.add(this.expandButton);
        this.collapseButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.collapseButton.setText(RibbonPanel.labels[7]);
        this.collapseButton.setBorder(null);
        this.collapseButton.setBorderPainted(false);
        this.collapseButton.setContentAreaFilled(false);
        this.collapseButton.setEnabled(false);
        this.collapseButton.setFocusPainted(false);
        this.collapseButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.collapseButton.setMargin(new Insets(0, 0, 0, 0));
        this.collapseButton.addActionListener(this::onButtonClick);
        this.dependencyButtonsPanel.add(this.collapseButton);
        this.menuButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.menuButton.setText(RibbonPanel.labels[47]);
        this.menuButton.setBorder(null);
        this.menuButton.setBorderPainted(false);
        this.menuButton.setContentAreaFilled(false);
        this.menuButton.setEnabled(false);
        this.menuButton.setFocusPainted(false);
        this.menuButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.menuButton.setMargin(new Insets(0, 0, 0, 0));
        this.menuButton.addActionListener(this::onButtonClick);
        this.dependencyButtonsPanel.add(this.menuButton);
        this.dependencyPanel.add(this.dependencyButtonsPanel);
        this.editPanel.add(this.dependencyPanel, RibbonPanel.labels[44]);
        this.moveLabel.setFont(new Font(RibbonPanel.labels[18], Font.BOLD, 12));
        this.moveLabel.setForeground(new Color(102, 109, 124));
        this.moveLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.moveLabel.setText(RibbonPanel.labels[2]);
        this.moveLabel.setFocusable(false);
        this.moveLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.editPanel.add(this.moveLabel, RibbonPanel.labels[8]);
        this.dependencyGroup.add(this.editPanel, RibbonPanel.labels[44]);
        this.insertSeparator.setOrientation(SwingConstants.VERTICAL);
        this.dependencyGroup.add(this.insertSeparator, RibbonPanel.labels[5]);
        this.add(this.dependencyGroup, new AbsoluteConstraints(390, 0, 85, -1));
        this.lookupGroupPanel.setOpaque(false);
        this.lookupGroupPanel.setPreferredSize(new Dimension(285, 84));
        this.lookupGroupPanel.setLayout(new BorderLayout());
        this.filterPanel.setOpaque(false);
        this.filterPanel.setPreferredSize(new Dimension(300, 84));
        this.filterPanel.setLayout(new BorderLayout());
        this.lookupPanel.setMinimumSize(new Dimension(200, 100));
        this.lookupPanel.setOpaque(false);
        this.lookupPanel.setPreferredSize(new Dimension(200, 100));
        // Absolute positions inside the lookup row: label at x 0, type combo from x 40 to 210,
        // apply button at 216, and two full-width buttons at y 25 and 46.
        this.lookupPanel.setLayout(new AbsoluteLayout());
        this.dropdownArrowButton.setBorder(null);
        this.dropdownArrowButton.setBorderPainted(false);
        this.dropdownArrowButton.setContentAreaFilled(false);
        this.dropdownArrowButton.setFocusable(false);
        this.dropdownArrowButton.setRequestFocusEnabled(false);
        this.dropdownArrowButton.addActionListener(this::togglePredecessorTypePopup);
        // Placed at x 193, over the right end of predecessorTypeCombo, which spans x 40 to 210;
        // the constructor later removes it from lookupPanel.
        this.lookupPanel.add(this.dropdownArrowButton, new AbsoluteConstraints(193, 2, 15, 16));
        this.moveDownButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.moveDownButton.setText(RibbonPanel.labels[40]);
        this.moveDownButton.setBorder(null);
        this.moveDownButton.setBorderPainted(false);
        this.moveDownButton.setContentAreaFilled(false);
        this.moveDownButton.setEnabled(false);
        this.moveDownButton.setFocusPainted(false);
        this.moveDownButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.moveDownButton.setMargin(new Insets(0, 0, 0, 0));
        this.moveDownButton.setPreferredSize(new Dimension(110, 20));
        // moveDownButton, sortButton and applyButton each forward straight to one menu factory
        // method: frame refresh, frame action and alternate frame action respectively.
        this.moveDownButton.addActionListener(this::onFrameRefresh);
        this.lookupPanel.add(this.moveDownButton, new AbsoluteConstraints(0, 25, 200, -1));
        this.sortButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.sortButton.setText(RibbonPanel.labels[10]);
        this.sortButton.setBorder(null);
        this.sortButton.setBorderPainted(false);
        this.sortButton.setContentAreaFilled(false);
        this.sortButton.setEnabled(false);
        this.sortButton.setFocusPainted(false);
        this.sortButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.sortButton.setMargin(new Insets(0, 0, 0, 0));
        this.sortButton.setPreferredSize(new Dimension(110, 20));
        this.sortButton.addActionListener(this::onFrameAction);
        this.lookupPanel.add(this.sortButton, new AbsoluteConstraints(0, 46, 200, -1));
        this.predecessorTypeCombo.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        // Three initial entries, replaced in setButtonTexts by three composed localized entries in
        // the same positions.
        this.predecessorTypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[55], RibbonPanel.labels[19], RibbonPanel.labels[51] }));
        this.predecessorTypeCombo.setFocusable(false);
        // Selections here go to onPredecessorTypeChanged, which maps the index to a DetailsPanel
        // view mode.
        this.predecessorTypeCombo.addActionListener(this::onPredecessorTypeChanged);
        this.lookupPanel.add(this.predecessorTypeCombo, new AbsoluteConstraints(40, 0, 170, 22));
        RibbonPanel.applyButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        RibbonPanel.applyButton.setText(RibbonPanel.labels[64]);
        RibbonPanel.applyButton.setEnabled(false);
        RibbonPanel.applyButton.setFocusPainted(false);
        RibbonPanel.applyButton.setPreferredSize(new Dimension(73, 22));
        RibbonPanel.applyButton.addActionListener(this::onFrameAltAction);
        // applyButton sits at x 216 with width 65 here; the constructor adds it again with width
        // 80 for non-default locales.
        this.lookupPanel.add(RibbonPanel.applyButton, new AbsoluteConstraints(216, 0, 65, -1));
        this.lookupLabel.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.lookupLabel.setText(RibbonPanel.labels[36]);
        this.lookupLabel.setMaximumSize(new Dimension(36, 15));
        this.lookupLabel.setPreferredSize(new Dimension(40, 15));
        this.lookupPanel.add(this.lookupLabel, new AbsoluteConstraints(0, 2, 40, 20));
        this.filterPanel.add(this.lookupPanel, RibbonPanel.labels[44]);
        this.filterLabel.setFont(new Font(RibbonPanel.labels[18], Font.BOLD, 12));
        this.filterLabel.setForeground(new Color(102, 109, 124));
        this.filterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.filterLabel.setText(RibbonPanel.labels[35]);
        this.filterLabel.setFocusable(false);
        this.filterLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.filterPanel.add(this.filterLabel, RibbonPanel.labels[8]);
        this.lookupGroupPanel.add(this.filterPanel, RibbonPanel.labels[44]);
        this.lookupSeparator.setOrientation(SwingConstants.VERTICAL);
        this.lookupGroupPanel.add(this.lookupSeparator, RibbonPanel.labels[5]);
        // The lookup group is added at x 490 with a y offset of 210 and width 285.
        this.add(this.lookupGroupPanel, new AbsoluteConstraints(490, 210, 285, -1));
        this.optionsGroup.setOpaque(false);
        this.optionsGroup.setPreferredSize(new Dimension(140, 84));
        this.optionsGroup.setLayout(new BorderLayout());
        this.optionsPanel.setOpaque(false);
        this.optionsPanel.setPreferredSize(new Dimension(300, 84));
        this.optionsPanel.setLayout(new BorderLayout());
        this.radioPanel.setOpaque(false);
        // Three rows for two option rows, so the predecessor row and the successor row fill the
        // first two cells.
        this.radioPanel.setLayout(new GridLayout(3, 0));
        this.optionRow1.setOpaque(false);
        this.optionRow1.setLayout(new GridLayout(1, 0));
        this.predecessorRadioPanel.setMinimumSize(new Dimension(107, 71));
        this.predecessorRadioPanel.setOpaque(false);
        this.predecessorRadioPanel.setPreferredSize(new Dimension(100, 27));
        // Left-aligned flow with no gaps keeps the radio button directly beside its text button in
        // the same row.
        this.predecessorRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.predecessorRadio.setEnabled(false);
        this.predecessorRadio.setOpaque(false);
        // predecessorRadio, optionButton, successorRadio and hideButton all share
        // onPredecessorRadio; the first two select the predecessor side and any other source the
        // successor side.
        this.predecessorRadio.addActionListener(this::onPredecessorRadio);
        this.predecessorRadioPanel.add(this.predecessorRadio);
        this.optionButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.optionButton.setText(RibbonPanel.labels[25]);
        this.optionButton.setBorder(null);
        this.optionButton.setBorderPainted(false);
        this.optionButton.setContentAreaFilled(false);
        this.optionButton.setEnabled(false);
        this.optionButton.setFocusPainted(false);
        this.optionButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.optionButton.setMargin(new Insets(0, 0, 0, 0));
        this.optionButton.addActionListener(this::onPredecessorRadio);
        this.predecessorRadioPanel.add(this.optionButton);
        this.optionRow1.add(this.predecessorRadioPanel);
        this.radioPanel.add(this.optionRow1);
        this.successorRadioPanel.setOpaque(false);
        this.successorRadioPanel.setLayout(new GridLayout(1, 0));
        this.optionRowPanel.setMinimumSize(new Dimension(107, 71));
        this.optionRowPanel.setOpaque(false);
        this.optionRowPanel.setPreferredSize(new Dimension(100, 27));
        this.optionRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.successorRadio.setEnabled(false);
        this.successorRadio.setOpaque(false);
        this.successorRadio.addActionListener(this::onPredecessorRadio);
        this.optionRowPanel.add(this.successorRadio);
        this.hideButton.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.hideButton.setText(RibbonPanel.labels[15]);
        this.hideButton.setBorder(null);
        this.hideButton.setBorderPainted(false);
        this.hideButton.setContentAreaFilled(false);
        this.hideButton.setEnabled(false);
        this.hideButton.setFocusPainted(false);
        this.hideButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.hideButton.setMargin(new Insets(0, 0, 0, 0));
        this.hideButton.addActionListener(this::onPredecessorRadio);
        this.optionRowPanel.add(this.hideButton);
        this.successorRadioPanel.add(this.optionRowPanel);
        this.radioPanel.add(this.successorRadioPanel);
        // The radio panel is added with labels[53], unlike the other groups' control panels, which
        // use labels[44].
        this.optionsPanel.add(this.radioPanel, RibbonPanel.labels[53]);
        this.viewLabel.setFont(new Font(RibbonPanel.labels[18], Font.BOLD, 12));
        this.viewLabel.setForeground(new Color(102, 109, 124));
        this.viewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.viewLabel.setText(RibbonPanel.labels[46]);
        this.viewLabel.setFocusable(false);
        this.viewLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.optionsPanel.add(this.viewLabel, RibbonPanel.labels[8]);
        this.optionsGroup.add(this.optionsPanel, RibbonPanel.labels[44]);
        this.optionsSeparator.setOrientation(SwingConstants.VERTICAL);
        this.optionsGroup.add(this.optionsSeparator, RibbonPanel.labels[5]);
        this.add(this.optionsGroup, new AbsoluteConstraints(840, 0, 140, -1));
        // The filter group is the widest, preferring 400 by 84, and is the only group added below
        // with an explicit height, 90.
        this.filterGroup.setMinimumSize(new Dimension(350, 95));
        this.filterGroup.setOpaque(false);
        this.filterGroup.setPreferredSize(new Dimension(400, 84));
        this.filterGroup.setLayout(new BorderLayout());
        this.filterRowPanel.setOpaque(false);
        this.filterRowPanel.setPreferredSize(new Dimension(300, 84));
        this.filterRowPanel.setLayout(new BorderLayout());
        this.predecessorLabel.setFont(new Font(RibbonPanel.labels[18], Font.BOLD, 12));
        this.predecessorLabel.setForeground(new Color(102, 109, 124));
        this.predecessorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.predecessorLabel.setText(RibbonPanel.labels[4]);
        this.predecessorLabel.setFocusable(false);
        this.predecessorLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.filterRowPanel.add(this.predecessorLabel, RibbonPanel.labels[8]);
        this.filterControlsPanel.setOpaque(false);
        this.filterControlsPanel.setLayout(new AbsoluteLayout());
        this.filterArrowButton.setBorder(null);
        this.filterArrowButton.setBorderPainted(false);
        this.filterArrowButton.setContentAreaFilled(false);
        this.filterArrowButton.setFocusable(false);
        this.filterArrowButton.setRequestFocusEnabled(false);
        this.filterArrowButton.addActionListener(this::toggleTypePopup);
        // filterArrowButton overlays the right end of typeCombo, x 45 to 185 at row 0, and
        // sortArrowButton that of filterCombo at row 24; the three arrows below do the same for
        // predecessorCombo, successorCombo and dependencyCombo. The constructor detaches all of
        // them again.
        this.filterControlsPanel.add(this.filterArrowButton, new AbsoluteConstraints(168, 2, 15, 16));
        this.sortArrowButton.setBorder(null);
        this.sortArrowButton.setBorderPainted(false);
        this.sortArrowButton.setContentAreaFilled(false);
        this.sortArrowButton.setFocusable(false);
        this.sortArrowButton.setRequestFocusEnabled(false);
        this.sortArrowButton.addActionListener(this::toggleFilterPopup);
        this.filterControlsPanel.add(this.sortArrowButton, new AbsoluteConstraints(168, 26, 15, 16));
        this.predecessorArrowButton.setBorder(null);
        this.predecessorArrowButton.setBorderPainted(false);
        this.predecessorArrowButton.setContentAreaFilled(false);
        this.predecessorArrowButton.setFocusable(false);
        this.predecessorArrowButton.setRequestFocusEnabled(false);
        this.predecessorArrowButton.addActionListener(this::togglePredecessorPopup);
        this.filterControlsPanel.add(this.predecessorArrowButton, new AbsoluteConstraints(227, 50, 15, 16));
        this.dateArrowButton.setBorder(null);
        this.dateArrowButton.setBorderPainted(false);
        this.dateArrowButton.setContentAreaFilled(false);
        this.dateArrowButton.setFocusable(false);
        this.dateArrowButton.setRequestFocusEnabled(false);
        this.dateArrowButton.addActionListener(this::toggleSuccessorPopup);
        this.filterControlsPanel.add(this.dateArrowButton, new AbsoluteConstraints(375, 2, 15, 16));
        this.calendarArrowButton.setBorder(null);
        this.calendarArrowButton.setBorderPainted(false);
        this.calendarArrowButton.setContentAreaFilled(false);
        this.calendarArrowButton.setFocusable(false);
        this.calendarArrowButton.setRequestFocusEnabled(false);
        this.calendarArrowButton.addActionListener(this::toggleDependencyPopup);
        this.filterControlsPanel.add(this.calendarArrowButton, new AbsoluteConstraints(375, 26, 15, 16));
        this.predecessorCombo.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        // Initial list, replaced by the thirteen-entry model in setButtonTexts.
        this.predecessorCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[9], RibbonPanel.labels[21], RibbonPanel.labels[31], RibbonPanel.labels[29], RibbonPanel.labels[39], RibbonPanel.labels[42], RibbonPanel.labels[50], RibbonPanel.labels[45], RibbonPanel.labels[22], RibbonPanel.labels[17], RibbonPanel.labels[27], RibbonPanel.labels[23], RibbonPanel.labels[34], "", "" }));
        this.predecessorCombo.setEnabled(false);
        this.predecessorCombo.setFocusable(false);
        this.predecessorCombo.setMinimumSize(new Dimension(126, 20));
        // Passing null clears any explicitly set preferred size, so the combo's UI computes it
        // again.
        this.predecessorCombo.setPreferredSize(null);
        this.predecessorCombo.addActionListener(this::onComboAction);
        // The date combo is the widest in this panel, 200 pixels, on the third row at y 48.
        this.filterControlsPanel.add(this.predecessorCombo, new AbsoluteConstraints(45, 48, 200, 22));
        this.startLabel.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.startLabel.setText(RibbonPanel.labels[16]);
        this.startLabel.setEnabled(false);
        this.startLabel.setPreferredSize(new Dimension(40, 15));
        this.filterControlsPanel.add(this.startLabel, new AbsoluteConstraints(5, 48, -1, 20));
        this.dependencyLabel.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.dependencyLabel.setText(RibbonPanel.labels[61]);
        this.dependencyLabel.setEnabled(false);
        this.dependencyLabel.setMaximumSize(new Dimension(36, 15));
        this.dependencyLabel.setPreferredSize(new Dimension(60, 15));
        this.filterControlsPanel.add(this.dependencyLabel, new AbsoluteConstraints(195, 24, 53, 20));
        this.dependencyCombo.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.dependencyCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[9] }));
        this.dependencyCombo.setEnabled(false);
        this.dependencyCombo.setFocusable(false);
        this.dependencyCombo.setMinimumSize(new Dimension(126, 20));
        this.dependencyCombo.addActionListener(this::onComboAction);
        // The resource combo sits at x 252 on the second row, to the right of its label at 195.
        this.filterControlsPanel.add(this.dependencyCombo, new AbsoluteConstraints(252, 24, 140, 22));
        this.endLabel.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.endLabel.setText(RibbonPanel.labels[11]);
        this.endLabel.setEnabled(false);
        this.endLabel.setMaximumSize(new Dimension(36, 15));
        this.endLabel.setPreferredSize(new Dimension(40, 15));
        this.filterControlsPanel.add(this.endLabel, new AbsoluteConstraints(195, 0, -1, 20));
        this.successorCombo.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.successorCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[9], RibbonPanel.labels[20], "", "" }));
        this.successorCombo.setEnabled(false);
        this.successorCombo.setFocusable(false);
        this.successorCombo.setMinimumSize(new Dimension(126, 20));
        this.successorCombo.setPreferredSize(null);
        this.successorCombo.addActionListener(this::onComboAction);
        this.filterControlsPanel.add(this.successorCombo, new AbsoluteConstraints(252, 0, 140, 22));
        this.typeCombo.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.typeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[9], RibbonPanel.labels[58], RibbonPanel.labels[41], RibbonPanel.labels[43], RibbonPanel.labels[33], RibbonPanel.labels[62], RibbonPanel.labels[3], RibbonPanel.labels[26] }));
        this.typeCombo.setEnabled(false);
        this.typeCombo.setFocusable(false);
        this.typeCombo.setMinimumSize(new Dimension(126, 20));
        this.typeCombo.setPreferredSize(null);
        this.typeCombo.addActionListener(this::onComboAction);
        this.filterControlsPanel.add(this.typeCombo, new AbsoluteConstraints(45, 0, 140, 22));
        this.typeLabel.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.typeLabel.setText(RibbonPanel.labels[32]);
        this.typeLabel.setEnabled(false);
        this.typeLabel.setMaximumSize(new Dimension(36, 15));
        this.typeLabel.setPreferredSize(new Dimension(40, 15));
        this.filterControlsPanel.add(this.typeLabel, new AbsoluteConstraints(5, 0, -1, 20));
        this.filterCombo.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.filterCombo.setModel(new DefaultComboBoxModel<String>(new String[] { RibbonPanel.labels[9], RibbonPanel.labels[48], RibbonPanel.labels[37], RibbonPanel.labels[28], RibbonPanel.labels[13] }));
        this.filterCombo.setEnabled(false);
        this.filterCombo.setFocusable(false);
        this.filterCombo.setMinimumSize(new Dimension(126, 20));
        this.filterCombo.setPreferredSize(null);
        this.filterCombo.addActionListener(this::onComboAction);
        this.filterControlsPanel.add(this.filterCombo, new AbsoluteConstraints(45, 24, 140, 22));
        this.filterLabelB.setFont(new Font(RibbonPanel.labels[18], Font.PLAIN, 12));
        this.filterLabelB.setText(RibbonPanel.labels[6]);
        this.filterLabelB.setEnabled(false);
        this.filterLabelB.setPreferredSize(new Dimension(40, 15));
        this.filterControlsPanel.add(this.filterLabelB, new AbsoluteConstraints(5, 24, -1, 20));
        this.showCriticalCheck.setText(RibbonPanel.labels[54]);
        this.showCriticalCheck.setEnabled(false);
        this.showCriticalCheck.setFocusPainted(false);
        this.showCriticalCheck.setOpaque(false);
        // The check box goes to onCriticalToggle, which passes its state to the filter bar and
        // then re-applies the combo mirroring.
        this.showCriticalCheck.addActionListener(this::onCriticalToggle);
        this.filterControlsPanel.add(this.showCriticalCheck, new AbsoluteConstraints(270, 50, 90, -1));
        this.filterRowPanel.add(this.filterControlsPanel, RibbonPanel.labels[44]);
        this.filterGroup.add(this.filterRowPanel, RibbonPanel.labels[44]);
        this.filterSeparator.setOrientation(SwingConstants.VERTICAL);
        this.filterGroup.add(this.filterSeparator, RibbonPanel.labels[5]);
        // The filter group is added at x 990 with a y offset of 170, width 400 and height 90.
        this.add(this.filterGroup, new AbsoluteConstraints(990, 170, 400, 90));
    }
    
    /**
     * Package-private, unlike the other forwarding handlers; it passes the event unchanged to the
     * menu factory's performFrameAction.
     */
    void onFrameAction(final ActionEvent actionEvent) {
        SPVFrame.getMenuFactory().performFrameAction(actionEvent);
    }
    
    /**
     * Dispatches by comparing the event source with each button field in turn. With
     * RibbonBase.flag zero it returns after the first match; with a non-zero flag the later tests
     * are also made, but since an event has a single source only one of them can match.
     */
    private void onButtonClick(final ActionEvent actionEvent) {
        final int flag = RibbonBase.flag;
        if (actionEvent.getSource().equals(this.insertButton)) {
            // Arguments passed to switchView: insert 0, undo 1, redo 2, zoom 3, copy 4, paste 9,
            // filter 11; the second argument is null in each case.
            SPVFrame.switchView(0, null);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.filterButton)) {
            SPVFrame.switchView(11, null);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.deleteButton)) {
            // The delete button hands the original event to JFrameRibbonTest.instance.handleAction
            // instead of switching views.
            JFrameRibbonTest.instance.handleAction(actionEvent);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.undoButton)) {
            SPVFrame.switchView(1, null);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.redoButton)) {
            SPVFrame.switchView(2, null);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.zoomButton)) {
            SPVFrame.switchView(3, null);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.copyButton)) {
            SPVFrame.switchView(4, null);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.pasteButton)) {
            SPVFrame.switchView(9, null);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.menuButton)) {
            // Popup position is the button's screen location moved down by its height minus one,
            // so the popup's top edge lands on the button's last pixel row; a button at screen y
            // 100 and 22 pixels high gives y 121.
            final Point locationOnScreen = ((JButton)actionEvent.getSource()).getLocationOnScreen();
            locationOnScreen.y += ((JButton)actionEvent.getSource()).getHeight() - 1;
            ((DropDownButton)this.dropdownManager.dropDown).showPopup(locationOnScreen);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.expandButton)) {
            // Expand and collapse set the instance's locked state to true and false respectively.
            JFrameRibbonTest.instance.setLocked(true);
            if (flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.collapseButton)) {
            JFrameRibbonTest.instance.setLocked(false);
        }
    }
    
    private void onFrameRefresh(final ActionEvent actionEvent) {
        SPVFrame.getMenuFactory().performFrameRefresh(actionEvent);
    }
    
    /**
     * Keeps the ribbon radios and the menu factory's two toggles in step, then runs the chosen
     * toggle's action with this event. Any source other than predecessorRadio or optionButton,
     * hideButton included, takes the successor path.
     */
    private void onPredecessorRadio(final ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.predecessorRadio) || actionEvent.getSource().equals(this.optionButton)) {
            // Only selects the radio when it is not already selected; because both radios share
            // buttonGroup, selecting one clears the other, and setSelected does not fire an action
            // event back into this method.
            if (!this.predecessorRadio.isSelected()) {
                this.predecessorRadio.setSelected(true);
            }
            // The opposite toggle is cleared before the chosen one is set, and both happen before
            // its action runs, so the action is invoked with the menu state already matching the
            // ribbon.
            SPVFrame.getMenuFactory().successorToggle.setSelected(false);
            SPVFrame.getMenuFactory().predecessorToggle.setSelected(true);
            SPVFrame.getMenuFactory().predecessorToggle.getAction().actionPerformed(actionEvent);
            // When the flag is zero this return keeps the predecessor path from also running the
            // successor block below; with a non-zero flag both blocks run for a predecessor event.
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        if (!this.successorRadio.isSelected()) {
            this.successorRadio.setSelected(true);
        }
        SPVFrame.getMenuFactory().predecessorToggle.setSelected(false);
        SPVFrame.getMenuFactory().successorToggle.setSelected(true);
        SPVFrame.getMenuFactory().successorToggle.getAction().actionPerformed(actionEvent);
    }
    
    /**
     * Maps the combo's index to a view mode: 0 resource predecessor, 1 resource critical, 2
     * predecessor successor; any other index, such as -1 for no selection, changes nothing.
     */
    private void onPredecessorTypeChanged(final ActionEvent actionEvent) {
        final int flag = RibbonBase.flag;
        // The index is read from the event source, cast to JComboBox, rather than from the field.
        final int selectedIndex = ((JComboBox)actionEvent.getSource()).getSelectedIndex();
        if (selectedIndex == 0) {
            DetailsPanel.setViewMode(ViewMode.RESOURCE_PREDECESSOR);
            if (flag == 0) {
                return;
            }
        }
        if (selectedIndex == 1) {
            DetailsPanel.setViewMode(ViewMode.RESOURCE_CRITICAL);
            if (flag == 0) {
                return;
            }
        }
        if (selectedIndex == 2) {
            DetailsPanel.setViewMode(ViewMode.PREDECESSOR_SUCCESSOR);
        }
    }
    
    private void onFrameAltAction(final ActionEvent actionEvent) {
        SPVFrame.getMenuFactory().performFrameAltAction(actionEvent);
    }
    
    /**
     * Copies another combo's entries into dependencyCombo, putting labels[9] first and skipping
     * the source's item 0. With flag zero, a four-item source gives labels[9] plus items 1 to 3,
     * four entries, then index 0 is selected, which fires onComboAction. A source with one item or
     * none leaves only labels[9]. With a non-zero flag it returns after copying item 1.
     */
    public void addCombo(final JComboBox comboBox) {
        final int flag = RibbonBase.flag;
        this.dependencyCombo.removeAllItems();
        this.dependencyCombo.addItem(RibbonPanel.labels[9]);
        for (int itemCount = comboBox.getItemCount(), i = 1; i < itemCount; ++i) {
            this.dependencyCombo.addItem(comboBox.getItemAt(i));
            if (flag != 0) {
                return;
            }
            if (flag != 0) {
                break;
            }
        }
        this.dependencyCombo.setSelectedIndex(0);
    }
    
    /**
     * Mirrors a ribbon combo's selected index into the matching combo of the current view's filter
     * bar, looked up on each event: typeCombo to status, filterCombo to type, predecessorCombo to
     * date, dependencyCombo to resource, successorCombo to level. Only the index is copied, so
     * each pair must list entries in the same order; index 3 in typeCombo selects index 3 of the
     * status combo.
     */
    private void onComboAction(final ActionEvent actionEvent) {
        final Tab tab = SPVFrame.currentView.getView();
        // Does nothing unless a view is open and it is an EntryTablePanel, the only kind of view
        // whose filter bar is used below.
        if (tab == null || !(tab instanceof EntryTablePanel)) {
            return;
        }
        final EntryTablePanel entryTablePanel = (EntryTablePanel)tab;
        JComboBox sourceCombo = null;
        int selectedIndex = 0;
        // The event can come from the check box via onCriticalToggle rather than from a combo, in
        // which case sourceCombo stays null.
        if (actionEvent.getSource() instanceof JComboBox) {
            sourceCombo = (JComboBox)actionEvent.getSource();
            selectedIndex = sourceCombo.getSelectedIndex();
        }
        Object targetCombo = null;
        // For a non-combo source, the filter bar's type combo is set to its own current index
        // again; JComboBox fires its action listeners even when the selection does not change, so
        // this re-runs whatever handling that combo has.
        if (sourceCombo == null) {
            targetCombo = entryTablePanel.getFilterBar().getTypeCombo(true);
            selectedIndex = ((JComboBox)targetCombo).getSelectedIndex();
        }
        else if (sourceCombo.equals(this.typeCombo)) {
            targetCombo = entryTablePanel.getFilterBar().getStatusCombo(true);
        }
        else if (sourceCombo.equals(this.filterCombo)) {
            targetCombo = entryTablePanel.getFilterBar().getTypeCombo(true);
        }
        else if (sourceCombo.equals(this.predecessorCombo)) {
            targetCombo = entryTablePanel.getFilterBar().getDateCombo(true);
        }
        else if (sourceCombo.equals(this.dependencyCombo)) {
            targetCombo = entryTablePanel.getFilterBar().getResourceCombo(true);
        }
        else {
            // Events from any other combo end here without touching the filter bar.
            if (!sourceCombo.equals(this.successorCombo)) {
                return;
            }
            targetCombo = entryTablePanel.getFilterBar().getLevelCombo(true);
        }
        ((JComboBox)targetCombo).setSelectedIndex(selectedIndex);
    }
    
    /**
     * Runs a menu factory item's action with the same event, picked by which of the two edit-group
     * buttons was clicked.
     */
    private void onMoveAction(final ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.moveUpButton)) {
            // With flag zero the method returns here; otherwise the exportButton test below is
            // also made, which cannot match the same source.
            SPVFrame.getMenuFactory().printItem.getAction().actionPerformed(actionEvent);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        if (actionEvent.getSource().equals(this.exportButton)) {
            SPVFrame.getMenuFactory().exportItem.getAction().actionPerformed(actionEvent);
        }
    }
    
    /**
     * Calls onReset on the list before showing it, then opens it below linkButton using the same
     * position rule as the menu button in onButtonClick.
     */
    private void onPopupAction(final ActionEvent actionEvent) {
        this.popupManager.onReset();
        final Point locationOnScreen = ((JButton)actionEvent.getSource()).getLocationOnScreen();
        locationOnScreen.y += ((JButton)actionEvent.getSource()).getHeight() - 1;
        ((DropDownButton)this.popupManager.dropDown).showPopup(locationOnScreen);
    }
    
    /**
     * Hides typeCombo's popup when it is open and shows it otherwise. With flag zero the return
     * keeps a hide from being followed by a show; with a non-zero flag an open popup is hidden and
     * at once shown again. The five methods below follow the same pattern.
     */
    private void toggleTypePopup(final ActionEvent actionEvent) {
        if (this.typeCombo.isPopupVisible()) {
            this.typeCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        this.typeCombo.setPopupVisible(true);
    }
    
    /**
     * Same toggle for filterCombo, triggered by sortArrowButton; package-private, unlike the other
     * toggles.
     */
    void toggleFilterPopup(final ActionEvent actionEvent) {
        if (this.filterCombo.isPopupVisible()) {
            this.filterCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        this.filterCombo.setPopupVisible(true);
    }
    
    /**
     * Same toggle for predecessorCombo, triggered by predecessorArrowButton.
     */
    private void togglePredecessorPopup(final ActionEvent actionEvent) {
        if (this.predecessorCombo.isPopupVisible()) {
            this.predecessorCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        this.predecessorCombo.setPopupVisible(true);
    }
    
    /**
     * Same toggle for successorCombo, triggered by dateArrowButton.
     */
    private void toggleSuccessorPopup(final ActionEvent actionEvent) {
        if (this.successorCombo.isPopupVisible()) {
            this.successorCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        this.successorCombo.setPopupVisible(true);
    }
    
    /**
     * Same toggle for dependencyCombo, triggered by calendarArrowButton.
     */
    private void toggleDependencyPopup(final ActionEvent actionEvent) {
        if (this.dependencyCombo.isPopupVisible()) {
            this.dependencyCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        this.dependencyCombo.setPopupVisible(true);
    }
    
    /**
     * Same toggle for predecessorTypeCombo, triggered by dropdownArrowButton in the lookup group.
     */
    private void togglePredecessorTypePopup(final ActionEvent actionEvent) {
        if (this.predecessorTypeCombo.isPopupVisible()) {
            this.predecessorTypeCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        this.predecessorTypeCombo.setPopupVisible(true);
    }
    
    /**
     * Passes the check box state to the current EntryTablePanel's filter bar as its inactive
     * setting, then hands the same event to onComboAction, which takes its non-combo path and
     * re-applies the filter bar's type combo.
     */
    private void onCriticalToggle(final ActionEvent actionEvent) {
        final Tab tab = SPVFrame.currentView.getView();
        if (tab == null || !(tab instanceof EntryTablePanel)) {
            return;
        }
        ((EntryTablePanel)tab).getFilterBar().setInactive(this.showCriticalCheck.isSelected());
        this.onComboAction(actionEvent);
    }
    
    static {
        // Sized 127 to match the array below, twelve rows of ten plus seven; the loop runs to
        // encoded.length, so a longer array would overflow this table and a shorter one would
        // leave its trailing slots null.
        final String[] table = new String[127];
        // Labels are stored XOR-encoded and decoded once when the class loads
        final String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
        };
        // Each entry is handled on its own, so a character's key depends only on its position
        // within its own string.
        for (int index = 0; index < encoded.length; index++) {
            // toCharArray gives a fresh copy, so changing it in place below leaves the array's
            // strings unchanged.
            final char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                final int key;
                // The key repeats every five characters: positions 0, 5 and 10 use 16, positions
                // 1, 6 and 11 use 97, and so on; position 7, for example, gives 7 % 5 = 2 and so
                // key 114.
                switch (pos % 5) {
                    case 0:
                        key = 16;
                        break;
                    case 1:
                        key = 97;
                        break;
                    case 2:
                        key = 114;
                        break;
                    case 3:
                        key = 117;
                        break;
                    default:
                        key = 106;
                        break;
                }
                // XOR is its own inverse, so applying the same five-key cycle twice returns the
                // original characters; the int result is cast back to char.
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // intern returns the JVM's canonical instance, so equal labels share one String
            // object.
            table[index] = new String(chars).intern();
        }
        // The static final field is set only after the whole table is filled, once per class load,
        // before any constructor or method of the class can read it.
        labels = table;
    }
}
