/*
 * Builds a custom Swing title area and ribbon. A top strip holds quick-access buttons, a title
 * label, a search box and window buttons. A navigation area below holds the home tab, a side
 * caption and a content host with an optional print toolbar. Icon paths, font names, layout
 * constraints and text keys all come from the STRINGS table, which the static initializer fills
 * once. The constructor must run initComponents first, then loadIcons and loadTexts, and only then
 * swap in replacement components. Button listeners reach the private handlers through the static
 * handle methods at the end, which mostly forward to SPVFrame's menu factory, PrintSettings or
 * JFrameRibbonTest.instance.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonBar extends JPanel implements Serializable
{
    Component firstComponent = null, secondComponent = null;

    JLabel firstLabel = null, secondLabel = null;
    int firstIndex = -1;
    int secondIndex = -1;
    int thirdIndex = -1;
    int anchorIndex = -1;
    /**
     * Installed on menuBarPanel in initComponents right after a plain GridBagLayout, replacing it,
     * so the title row is laid out by this RibbonLayout built with this panel.
     */
    public GridBagLayout gridLayout = new RibbonLayout(this);


    /**
     * Replaces captionLabel in the constructor and inherits the caption text copied from the
     * original label.
     */
    public JLabel replacementLabel = new TitleLabel(this);
    /**
     * Popup contents shown under the quick-access buttons by showFileMenu and showShapeMenu; each
     * gets its own DropDownButton in the constructor.
     */
    public ToolbarPanel fileMenu;
    public HelpMenuPanel helpMenu;

    private ButtonGroup buttonGroup1;
    public JButton modeSelectNavigationButton;
    private JButton zoomOutButton;
    private JButton newFileButton;
    public JButton undoButton;
    private JButton redoButton;
    private JButton maximizeButton;
    private JButton minimizeButton;
    public JButton saveButton;
    private JButton modeSelectTextButton;
    /**
     * Static, so it refers to the button built by the most recently constructed RibbonBar;
     * initComponents reassigns it and loadTexts sets its text through this shared field.
     */
    public static JButton modeSelectImageButton;
    public JCheckBox buttonBox;
    private JLabel widthDynamicLabel;
    private JLabel menuTrigger;
    private JLabel captionLabel;
    private JLabel staticImageLabel;
    private JPanel rightPanel;
    private JPanel modeSelectPanel;
    private JPanel contentPanel;
    private JPanel captionPanel;
    private JPanel contentWrapper;
    private JPanel navigationPanel;
    private JPanel contentHost;
    private JPanel tabBarPanel;
    private JPanel ribbon;
    /**
     * Public and replaced by a new RibbonPanel in the constructor; getHomeTab casts it back to
     * RibbonPanel.
     */
    public JPanel taskPane;
    private JPanel toolbarPanel;
    private JPanel menuBarPanel;
    private JPanel topPanel;
    private JPanel quickAccessPanel;
    public JRadioButton printAction;
    public JRadioButton portraitButton;
    private JTextField modeSelectTextField;
    public JPanel toolPanel;
    /**
     * Filled with 48 entries by the static initializer and never written again in this class;
     * every use reads a fixed slot, so reordering or resizing the table changes which icon path,
     * font name, constraint or text key each use gets.
     */
    private static final String[] STRINGS;

    static {
        // Decodes the string table used by this panel.
        String[] strings = new String[48];
        // target always refers to the same array as strings; each case assigns it again to that
        // array.
        String[] target = strings;
        int index = 0;
        String encoded = "";
        // nextCase starts at -1, so the first pass falls to the default branch, which stores slot
        // 0 and chains to case 0.
        int nextCase = -1;
        decode: while (true) {
            int caseIndex = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int decoded;
            // A one-character input starts in the transform step; longer input starts at the end
            // check, which sends it to the transform step while characters remain.
            if (length == 1) {
                decoded = 0;
            } else {
                decoded = 1;
            }
            while (true) {
                if (decoded == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // The XOR key depends on the character's position modulo 5, so the same
                        // character is transformed differently at positions 0 to 4, and the cycle
                        // repeats from position 5.
                        switch (pos % 5) {
                            case 0:
                                key = 86;
                                break;
                            case 1:
                                key = 60;
                                break;
                            case 2:
                                key = 113;
                                break;
                            case 3:
                                key = 96;
                                break;
                            default:
                                key = 10;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        // limit holds the input length, so for non-empty input this exits after
                        // one character; the outer loop then checks for the end and comes back
                        // here for the next character.
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    decoded = 1;
                    continue;
                }
                // Once pos reaches the input length, every character has been transformed in
                // place. The buffer becomes an interned String and is stored at index.
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int remaining = limit;
                    // Case k stores its value at slot k+1 and chains to case k+1 with slot k+2;
                    // for example, case 3 writes slot 4 and sets up slot 5. Together with the
                    // default branch that writes slot 0, this gives exactly 48 passes.
                    switch (caseIndex) {
                        case 0:
                            target[index] = value;
                            target = strings;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = strings;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = strings;
                            index = 4;
                            encoded = "";
                            nextCase = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            target = strings;
                            index = 5;
                            encoded = "";
                            nextCase = 4;
                            continue decode;
                        case 4:
                            target[index] = value;
                            target = strings;
                            index = 6;
                            encoded = "";
                            nextCase = 5;
                            continue decode;
                        case 5:
                            target[index] = value;
                            target = strings;
                            index = 7;
                            encoded = "";
                            nextCase = 6;
                            continue decode;
                        case 6:
                            target[index] = value;
                            target = strings;
                            index = 8;
                            encoded = "";
                            nextCase = 7;
                            continue decode;
                        case 7:
                            target[index] = value;
                            target = strings;
                            index = 9;
                            encoded = "";
                            nextCase = 8;
                            continue decode;
                        case 8:
                            target[index] = value;
                            target = strings;
                            index = 10;
                            encoded = "";
                            nextCase = 9;
                            continue decode;
                        case 9:
                            target[index] = value;
                            target = strings;
                            index = 11;
                            encoded = "";
                            nextCase = 10;
                            continue decode;
                        case 10:
                            target[index] = value;
                            target = strings;
                            index = 12;
                            encoded = "";
                            nextCase = 11;
                            continue decode;
                        case 11:
                            target[index] = value;
                            target = strings;
                            index = 13;
                            encoded = "";
                            nextCase = 12;
                            continue decode;
                        case 12:
                            target[index] = value;
                            target = strings;
                            index = 14;
                            encoded = "";
                            nextCase = 13;
                            continue decode;
                        case 13:
                            target[index] = value;
                            target = strings;
                            index = 15;
                            encoded = "";
                            nextCase = 14;
                            continue decode;
                        case 14:
                            target[index] = value;
                            target = strings;
                            index = 16;
                            encoded = "";
                            nextCase = 15;
                            continue decode;
                        case 15:
                            target[index] = value;
                            target = strings;
                            index = 17;
                            encoded = "";
                            nextCase = 16;
                            continue decode;
                        case 16:
                            target[index] = value;
                            target = strings;
                            index = 18;
                            encoded = "";
                            nextCase = 17;
                            continue decode;
                        case 17:
                            target[index] = value;
                            target = strings;
                            index = 19;
                            encoded = "";
                            nextCase = 18;
                            continue decode;
                        case 18:
                            target[index] = value;
                            target = strings;
                            index = 20;
                            encoded = "";
                            nextCase = 19;
                            continue decode;
                        case 19:
                            target[index] = value;
                            target = strings;
                            index = 21;
                            encoded = "";
                            nextCase = 20;
                            continue decode;
                        case 20:
                            target[index] = value;
                            target = strings;
                            index = 22;
                            encoded = "";
                            nextCase = 21;
                            continue decode;
                        case 21:
                            target[index] = value;
                            target = strings;
                            index = 23;
                            encoded = "";
                            nextCase = 22;
                            continue decode;
                        case 22:
                            target[index] = value;
                            target = strings;
                            index = 24;
                            encoded = "";
                            nextCase = 23;
                            continue decode;
                        case 23:
                            target[index] = value;
                            target = strings;
                            index = 25;
                            encoded = "";
                            nextCase = 24;
                            continue decode;
                        case 24:
                            target[index] = value;
                            target = strings;
                            index = 26;
                            encoded = "";
                            nextCase = 25;
                            continue decode;
                        case 25:
                            target[index] = value;
                            target = strings;
                            index = 27;
                            encoded = "";
                            nextCase = 26;
                            continue decode;
                        case 26:
                            target[index] = value;
                            target = strings;
                            index = 28;
                            encoded = "";
                            nextCase = 27;
                            continue decode;
                        case 27:
                            target[index] = value;
                            target = strings;
                            index = 29;
                            encoded = "";
                            nextCase = 28;
                            continue decode;
                        case 28:
                            target[index] = value;
                            target = strings;
                            index = 30;
                            encoded = "";
                            nextCase = 29;
                            continue decode;
                        case 29:
                            target[index] = value;
                            target = strings;
                            index = 31;
                            encoded = "";
                            nextCase = 30;
                            continue decode;
                        case 30:
                            target[index] = value;
                            target = strings;
                            index = 32;
                            encoded = "";
                            nextCase = 31;
                            continue decode;
                        case 31:
                            target[index] = value;
                            target = strings;
                            index = 33;
                            encoded = "";
                            nextCase = 32;
                            continue decode;
                        case 32:
                            target[index] = value;
                            target = strings;
                            index = 34;
                            encoded = "";
                            nextCase = 33;
                            continue decode;
                        case 33:
                            target[index] = value;
                            target = strings;
                            index = 35;
                            encoded = "";
                            nextCase = 34;
                            continue decode;
                        case 34:
                            target[index] = value;
                            target = strings;
                            index = 36;
                            encoded = "";
                            nextCase = 35;
                            continue decode;
                        case 35:
                            target[index] = value;
                            target = strings;
                            index = 37;
                            encoded = "";
                            nextCase = 36;
                            continue decode;
                        case 36:
                            target[index] = value;
                            target = strings;
                            index = 38;
                            encoded = "";
                            nextCase = 37;
                            continue decode;
                        case 37:
                            target[index] = value;
                            target = strings;
                            index = 39;
                            encoded = "";
                            nextCase = 38;
                            continue decode;
                        case 38:
                            target[index] = value;
                            target = strings;
                            index = 40;
                            encoded = "";
                            nextCase = 39;
                            continue decode;
                        case 39:
                            target[index] = value;
                            target = strings;
                            index = 41;
                            encoded = "";
                            nextCase = 40;
                            continue decode;
                        case 40:
                            target[index] = value;
                            target = strings;
                            index = 42;
                            encoded = "";
                            nextCase = 41;
                            continue decode;
                        case 41:
                            target[index] = value;
                            target = strings;
                            index = 43;
                            encoded = "";
                            nextCase = 42;
                            continue decode;
                        case 42:
                            target[index] = value;
                            target = strings;
                            index = 44;
                            encoded = "";
                            nextCase = 43;
                            continue decode;
                        case 43:
                            target[index] = value;
                            target = strings;
                            index = 45;
                            encoded = "";
                            nextCase = 44;
                            continue decode;
                        case 44:
                            target[index] = value;
                            target = strings;
                            index = 46;
                            encoded = "";
                            nextCase = 45;
                            continue decode;
                        case 45:
                            target[index] = value;
                            target = strings;
                            index = 47;
                            encoded = "";
                            nextCase = 46;
                            continue decode;
                        // The last pass writes slot 47 and only then assigns the array to STRINGS,
                        // so the static final field is set once, with every slot filled.
                        case 46:
                            target[index] = value;
                            STRINGS = strings;
                            break decode;
                        default:
                            target[index] = value;
                            target = strings;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue decode;
                    }
                }
                // Characters remain, so control goes back to the transform step for the next
                // position.
                decoded = 0;
            }
        }
    }

    /**
     * Overrides Component.setName without calling super, so the component's own name property
     * stays unset and the text goes to captionLabel instead. After construction captionLabel is
     * the TitleLabel replacement, so that is the label that changes.
     */
    @Override
    public void setName(String name)
    {
        this.captionLabel.setText(name);
    }

    /**
     * Swaps the icons set in initComponents from bare table paths for paths built on
     * AppResources.getDataDir(). For example, newFileButton first gets STRINGS[29] and here gets
     * the data directory with STRINGS[21] appended directly, so any separator must already be part
     * of one of the two strings. Every button and label must exist, so this runs after
     * initComponents.
     */
    private void loadIcons()
    {
        String newPath = (AppResources.getDataDir() + STRINGS[21]);
        this.newFileButton.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[24]);
        this.saveButton.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[27]);
        this.redoButton.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[23]);
        this.modeSelectNavigationButton.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[26]);
        this.undoButton.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[19]);
        this.modeSelectTextButton.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[20]);
        this.minimizeButton.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[17]);
        this.maximizeButton.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[18]);
        this.zoomOutButton.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[22]);
        this.menuTrigger.setIcon(new ImageIcon(newPath));
        newPath = (AppResources.getDataDir() + STRINGS[25]);
        this.staticImageLabel.setIcon(new ImageIcon(newPath));

    }

    /**
     * Replaces the design-time texts of the print toolbar controls with texts looked up by key
     * through Text.getString; like loadIcons, it must follow initComponents.
     */
    private void loadTexts()
    {
        String name = Text.getString(STRINGS[16]);
        this.modeSelectImageButton.setText(name);
        name = Text.getString(STRINGS[15]);
        this.printAction.setText(name);
        name = Text.getString(STRINGS[14]);
        this.portraitButton.setText(name);
        name = Text.getString(STRINGS[13]);
        this.buttonBox.setText(name);
    }

    /**
     * Order matters here. Components must exist before icons, texts and fonts are applied, and
     * captionLabel and taskPane are replaced only after initComponents has placed the originals,
     * so their slots can be reused.
     */
    public RibbonBar()
    {
        // RibbonBase.mode is read once here for the font choice below, while createTitleLabel and
        // setTitle read it again on every call.
        int flag = RibbonBase.mode;
        initComponents();
        loadIcons();
        loadTexts();
        // Grouping the two radio buttons makes their selection exclusive; printAction starts
        // selected and the preview checkbox starts checked.
        this.buttonGroup1.add(printAction);
        this.buttonGroup1.add(portraitButton);
        this.printAction.setSelected(true);
        this.buttonBox.setSelected(true);
        // The original caption label is taken out and the TitleLabel is put under the same
        // constraint with the same text. Foreground and alignment are set again because the new
        // label starts with its own defaults.
        this.captionPanel.remove(this.captionLabel);
        this.replacementLabel.setText(this.captionLabel.getText());
        this.captionLabel = this.replacementLabel;
        this.captionLabel.setForeground(new Color(255, 255, 255));
        this.captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.captionLabel.setAlignmentY(0.0F);

        this.captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.captionPanel.add(this.captionLabel, STRINGS[7]);
        // The contentPanel placeholder leaves contentHost, so addContent can supply the real
        // component under the same constraint; the toolbar is also detached until addToolbar is
        // called.
        this.contentHost.remove(contentPanel);
        JFrameRibbonTest.applyFont(this.contentHost);
        this.removeToolbar();
        // Each popup panel gets its own DropDownButton, which showFileMenu and showShapeMenu later
        // read back through the panel's dropDown field.
        fileMenu = new ToolbarPanel();
        DropDownButton fileMenuTrigger = new DropDownButton();
        fileMenu.setDropDown(fileMenuTrigger);
        helpMenu = new HelpMenuPanel();
        DropDownButton helpMenuTrigger = new DropDownButton();
        helpMenu.setDropDown(helpMenuTrigger);


        MenuItemTheme tabBorder = new MenuItemTheme(0,
            new Color(223, 227, 232), new Color(223, 227, 232),
            new Color(177, 181, 186),
            new Color(223, 227, 232));
        navigationPanel.setBorder(tabBorder);

        // The RibbonPanel made in initComponents is swapped for a new one under the same
        // constraint, so getHomeTab's cast holds after construction.
        this.navigationPanel.remove(this.taskPane);
        this.taskPane = new RibbonPanel();
        navigationPanel.add(taskPane, STRINGS[10]);
        JFrameRibbonTest.applyFont(this);
        // With an application font name set, the title label uses that font at 14 points. In a
        // non-zero mode it instead falls back to the table font and SPVFrame.counter is
        // incremented. Without an application font, the table font is always used.
        if (JFrameRibbonTest.fontName != null) {
            this.widthDynamicLabel.setFont(new Font(JFrameRibbonTest.fontName, Font.PLAIN, 14));
            if (flag != 0) {
                int count = SPVFrame.counter;
                SPVFrame.counter = count + 1;
                this.widthDynamicLabel.setFont(new Font(STRINGS[5], Font.PLAIN, 14));
            }

        } else {
            this.widthDynamicLabel.setFont(new Font(STRINGS[5], Font.PLAIN, 14));
        }
        // setTitle removes the current title label and builds a new one, so an empty title here
        // leaves a title label with zero preferred width in menuBarPanel.
        setTitle("");
        // Tooltips are looked up through Text.getString, except the minimize and maximize ones,
        // which use table entries directly. STRINGS[0] is the maximize tooltip while the window is
        // not maximized; toggleMaximize swaps it with STRINGS[28].
        modeSelectNavigationButton.setToolTipText(Text.getString(STRINGS[12]));
        undoButton.setToolTipText(Text.getString(STRINGS[3]));
        saveButton.setToolTipText(Text.getString(STRINGS[9]));
        newFileButton.setToolTipText(Text.getString(STRINGS[4]));
        saveButton.setToolTipText(Text.getString(STRINGS[6]));
        redoButton.setToolTipText(Text.getString(STRINGS[1]));
        zoomOutButton.setToolTipText(Text.getString(STRINGS[2]));
        minimizeButton.setToolTipText(STRINGS[11]);
        maximizeButton.setToolTipText(STRINGS[0]);
        modeSelectTextButton.setToolTipText(Text.getString(STRINGS[8]));
        modeSelectTextField.setToolTipText(Text.getString(STRINGS[8]));
        // Components were swapped and removed after the first layout setup, so the panel is marked
        // for a new layout pass.
        this.revalidate();

    }
    /**
     * Casts the public taskPane field; it holds a RibbonPanel after construction, and the cast
     * throws ClassCastException if other code assigns a different panel to it.
     */
    public RibbonPanel getHomeTab()
    {
        return (RibbonPanel) taskPane;
    }
    /**
     * Places comp under the constraint the removed contentPanel used. BorderLayout lays out one
     * component per constraint, so a later call takes over that slot, while an earlier component
     * stays a child of contentHost unless it is removed.
     */
    public void addContent(Component comp)
    {
        this.contentHost.add(comp, STRINGS[7]);
    }
    /**
     * Puts toolbarPanel back under the constraint it had in initComponents and applies the
     * application font to it. The constructor's font pass over the whole ribbon ran while the
     * toolbar was detached.
     */
    public void addToolbar()
    {
        this.contentHost.add(this.toolbarPanel, STRINGS[10]);
        JFrameRibbonTest.applyFont(this.toolbarPanel);
    }
    /**
     * Removing a component that is not a child of contentHost leaves contentHost unchanged, so
     * repeated calls have no further effect.
     */
    public void removeToolbar()
    {
        this.contentHost.remove(toolbarPanel);
    }
    public JComponent getTopPanel()
    {
        return this.topPanel;
    }
    /**
     * Builds a fresh title label with the same font rule as the constructor and inserts it at
     * child index 2 of menuBarPanel, the slot after staticImageLabel and menuTrigger. It does not
     * remove an earlier label, so the caller must take that one out first, as setTitle does.
     */
    public void createTitleLabel(String softwareTitle)
    {
        this.widthDynamicLabel = new JLabel();
        if (JFrameRibbonTest.fontName != null) {
            this.widthDynamicLabel.setFont(new Font(JFrameRibbonTest.fontName, Font.PLAIN, 14));
            if (RibbonBase.mode != 0) {
                this.widthDynamicLabel.setFont(new Font(STRINGS[5], Font.PLAIN, 14));
            }

        } else {
            this.widthDynamicLabel.setFont(new Font(STRINGS[5], Font.PLAIN, 14));
        }
        this.widthDynamicLabel.setForeground(new Color(50, 112, 154));
        this.widthDynamicLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.widthDynamicLabel.setText(softwareTitle);
        // A maximum width of 239 and a minimum of 0 let the layout shrink the title; setTitle then
        // replaces the preferred width of 100 with one measured from the text.
        this.widthDynamicLabel.setMaximumSize(new Dimension(239, 44));
        this.widthDynamicLabel.setMinimumSize(new Dimension(0, 44));
        this.widthDynamicLabel.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints cc = new GridBagConstraints();
        cc.anchor = GridBagConstraints.LINE_END;
        this.menuBarPanel.add(this.widthDynamicLabel, cc, 2);

    }

    /**
     * Null becomes an empty title and surrounding whitespace is trimmed. The current label must
     * have a parent, because it is removed through getParent() before createTitleLabel adds a new
     * one. The label from initComponents and every label made here meet that.
     */
    public void setTitle(String title)
    {
        if(title == null) {
            title = "";
        }

        // The old label's preferred size supplies the height, 44 as set in initComponents and
        // createTitleLabel; only the width is changed below.
        Dimension titleSize = this.widthDynamicLabel.getPreferredSize();
        String name = title.trim();
        this.widthDynamicLabel.getParent().remove(this.widthDynamicLabel);
        this.createTitleLabel(name);
        if (!name.isEmpty()) {
            // The width is measured from the text bounds in the new label's font, rounded, and
            // padded by 10 pixels. For example, bounds 83.4 wide give (int) 83.9 = 83, plus 10 =
            // 93.
            TextLayout tl = new TextLayout(name, this.widthDynamicLabel.getFont(), new FontRenderContext(null, true, true));
            titleSize.width = (int) (tl.getBounds().getWidth() + 0.5f)+10;
            this.widthDynamicLabel.setPreferredSize(titleSize);
            // In a non-zero mode the measured width is set and then cleared to 0, so the title
            // takes no preferred width, just as an empty title does.
            if (RibbonBase.mode != 0) {
                titleSize.width = 0;
            }

        } else {
            titleSize.width = 0;
        }

        this.widthDynamicLabel.setPreferredSize(titleSize);
        this.menuBarPanel.repaint();

    }

    /**
     * Paints in g's own coordinates from the origin while taking its size from topPanel's bounds,
     * so g must already be translated to topPanel. The gradient runs from the lighter top color at
     * y 0 to the bottom color at the panel height. A light gray rule is drawn two pixels above the
     * bottom: for a 45-pixel-high panel, at y 43 from x 0 to width minus 1.
     */
    public void paintTopBackground(Graphics g)
    {
        Rectangle updateRect = g.getClipBounds();
        Rectangle compRect = this.topPanel.getBounds();
        int width = compRect.width;
        int height = compRect.height;
        Color top = new Color(235, 237, 240);
        Color bottom = new Color(227, 230, 232);
        GradientPaint gp = new GradientPaint(0, 0, top, 0, height, bottom);
        // Swing hands Graphics2D instances to paint code, and the gradient and Line2D drawing need
        // that type.
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(gp);
        g2.fillRect(0, 0, width, height);
        g2.setPaint(Color.LIGHT_GRAY);
        int border = 0;
        Line2D.Double line = new Line2D.Double(0 + border, height - 2, width - 1 - border, height - 2);
        g2.draw(line);

    }

    /**
     * Follows the same contract as paintTopBackground, but for tabBarPanel. The gradient ends one
     * pixel above the bottom, and a darker rule runs along the top edge at y 0 across the full
     * width.
     */
    public void paintTabBarBackground(Graphics g)
    {

        Rectangle updateRect = g.getClipBounds();
        Rectangle compRect = this.tabBarPanel.getBounds();
        int width = compRect.width;
        int height = compRect.height;
        Color top = new Color(234, 237, 241);
        Color bottom = new Color(223, 227, 232);
        GradientPaint gp = new GradientPaint(0, 0, top, 0, height - 1, bottom);
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(gp);
        g2.fillRect(0, 0, width, height);
        g2.setPaint(new Color(139, 144, 151));
        Line2D.Double line = new Line2D.Double(0, 0, width, 0);
        g2.draw(line);

    }

    /**
     * Every click event with a count of two or more toggles the state. A triple click sends counts
     * 1, 2 and 3, so it toggles twice and ends where it began. The null event is fine because
     * toggleMaximize never reads it.
     */
    public void handleTitleClick(MouseEvent e)
    {
        int clicks = e.getClickCount();
        if (clicks >= 2) {
            this.toggleMaximize(null);
        }

    }

    /**
     * Builds and nests every component with its design-time settings, several of which the
     * constructor later replaces. topPanel and navigationPanel are this panel's two children.
     * topPanel holds the quick-access row, the title row and rightPanel with search and window
     * buttons. navigationPanel holds taskPane and ribbon, and ribbon holds tabBarPanel,
     * captionPanel and contentWrapper with contentHost inside.
     */
    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        topPanel = new TopPanel(this);
        quickAccessPanel = new JPanel();
        newFileButton = new RibbonButton();
        saveButton = new RibbonButton();
        redoButton = new RibbonButton();
        modeSelectNavigationButton = new RibbonButton();
        undoButton = new RibbonButton();
        menuBarPanel = new JPanel();
        staticImageLabel = new JLabel();
        menuTrigger = new JLabel();
        widthDynamicLabel = new JLabel();
        rightPanel = new JPanel();
        modeSelectPanel = new JPanel();
        modeSelectTextButton = new RibbonButton();
        modeSelectTextField = new JTextField();
        toolPanel = new JPanel();
        minimizeButton = new RibbonButton();
        maximizeButton = new RibbonButton();
        zoomOutButton = new RibbonButton();
        navigationPanel = new JPanel();
        taskPane = new RibbonPanel();
        ribbon = new JPanel();
        tabBarPanel = new TabBarPanel(this);
        captionPanel = new JPanel();
        captionLabel = new JLabel();
        contentWrapper = new JPanel();
        contentHost = new JPanel();
        contentPanel = new JPanel();
        toolbarPanel = new JPanel();
        modeSelectImageButton = new RibbonButton();
        printAction = new JRadioButton();
        portraitButton = new JRadioButton();
        buttonBox = new JCheckBox();
        // A white rounded one-pixel line outside a light gray one gives the panel a two-pixel
        // frame.
        setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(255, 255, 255), 1, true), new LineBorder(new Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new BorderLayout());
        topPanel.setDoubleBuffered(false);
        topPanel.setPreferredSize(new Dimension(889, 45));
        topPanel.setLayout(new BorderLayout());
        quickAccessPanel.setDoubleBuffered(false);
        quickAccessPanel.setMinimumSize(new Dimension(200, 33));
        quickAccessPanel.setOpaque(false);
        quickAccessPanel.setPreferredSize(new Dimension(200, 35));
        // GridLayout(1, 0) puts the five quick-access buttons in one row of equal cells, 40 pixels
        // each at the panel's 200-pixel preferred width.
        quickAccessPanel.setLayout(new GridLayout(1, 0));
        // These icons use bare table paths; loadIcons replaces them with paths under the data
        // directory.
        newFileButton.setIcon(new ImageIcon(STRINGS[29]));
        newFileButton.setBorder(null);
        newFileButton.setBorderPainted(false);
        newFileButton.setContentAreaFilled(false);
        newFileButton.setFocusable(false);
        newFileButton.setIconTextGap(0);
        newFileButton.setMargin(new Insets(0, 0, 0, 0));
        newFileButton.setPreferredSize(new Dimension(33, 33));
        newFileButton.setRolloverEnabled(false);
        newFileButton.addActionListener(new NewFileButtonListener(this));
        quickAccessPanel.add(newFileButton);
        saveButton.setIcon(new ImageIcon(STRINGS[42]));
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        // The save, navigation and undo buttons start disabled; nothing in this class enables them
        // again, and all three are public fields.
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new Insets(0, 0, 0, 0));
        saveButton.setRolloverEnabled(false);
        saveButton.addActionListener(new SaveButtonListener(this));
        quickAccessPanel.add(saveButton);
        redoButton.setIcon(new ImageIcon(STRINGS[34]));
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setFocusable(false);
        redoButton.setIconTextGap(0);
        redoButton.setMargin(new Insets(0, 0, 0, 0));
        redoButton.setRolloverEnabled(false);
        redoButton.addActionListener(new SecondMenuButtonListener(this));
        quickAccessPanel.add(redoButton);
        modeSelectNavigationButton.setIcon(new ImageIcon(STRINGS[38]));
        modeSelectNavigationButton.setBorder(null);
        modeSelectNavigationButton.setBorderPainted(false);
        modeSelectNavigationButton.setContentAreaFilled(false);
        modeSelectNavigationButton.setEnabled(false);
        modeSelectNavigationButton.setFocusable(false);
        modeSelectNavigationButton.setIconTextGap(0);
        modeSelectNavigationButton.setMargin(new Insets(0, 0, 0, 0));
        modeSelectNavigationButton.setRolloverEnabled(false);
        modeSelectNavigationButton.addActionListener(new BackButtonListener(this));
        quickAccessPanel.add(modeSelectNavigationButton);
        undoButton.setIcon(new ImageIcon(STRINGS[30]));
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setEnabled(false);
        undoButton.setFocusable(false);
        undoButton.setIconTextGap(0);
        undoButton.setMargin(new Insets(0, 0, 0, 0));
        undoButton.setRolloverEnabled(false);
        undoButton.addActionListener(new ForwardButtonListener(this));
        quickAccessPanel.add(undoButton);
        topPanel.add(quickAccessPanel, STRINGS[45]);
        menuBarPanel.setMaximumSize(new Dimension(2000, 2000));
        menuBarPanel.setMinimumSize(new Dimension(400, 36));
        menuBarPanel.setOpaque(false);
        menuBarPanel.setPreferredSize(new Dimension(400, 44));
        menuBarPanel.setLayout(new GridBagLayout());
        // This replaces the GridBagLayout set on the line before, so only gridLayout lays out the
        // title row.
        menuBarPanel.setLayout(gridLayout);
        staticImageLabel.setFont(new Font(STRINGS[5], Font.PLAIN, 14)); // NOI18N
        staticImageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        staticImageLabel.setIcon(new ImageIcon(STRINGS[46]));
        staticImageLabel.setMaximumSize(new Dimension(1000, 44));
        staticImageLabel.setMinimumSize(new Dimension(0, 44));
        staticImageLabel.setPreferredSize(new Dimension(275, 44));
        // The image label sits at the leading edge of its cell, and the title label added below
        // sits at the trailing edge of its own cell.
        GridBagConstraints cc = new GridBagConstraints();
        cc.anchor = GridBagConstraints.LINE_START;
        menuBarPanel.add(staticImageLabel, cc);
        menuTrigger.setFont(new Font(STRINGS[5], Font.PLAIN, 14));
        menuTrigger.setHorizontalAlignment(SwingConstants.CENTER);
        menuTrigger.setIcon(new ImageIcon(STRINGS[31]));
        menuTrigger.setMaximumSize(new Dimension(50, 44));
        menuTrigger.setMinimumSize(new Dimension(0, 44));
        menuTrigger.setPreferredSize(new Dimension(50, 44));
        cc = new GridBagConstraints();
        menuBarPanel.add(menuTrigger, cc);
        widthDynamicLabel.setFont(new Font(STRINGS[5], Font.PLAIN, 14));
        widthDynamicLabel.setForeground(new Color(50, 112, 154));
        widthDynamicLabel.setHorizontalAlignment(SwingConstants.LEFT);
        widthDynamicLabel.setText(STRINGS[33]);
        widthDynamicLabel.setMaximumSize(new Dimension(239, 44));
        widthDynamicLabel.setMinimumSize(new Dimension(0, 44));
        widthDynamicLabel.setPreferredSize(new Dimension(100, 44));
        cc = new GridBagConstraints();
        cc.anchor = GridBagConstraints.LINE_END;
        menuBarPanel.add(widthDynamicLabel, cc);
        topPanel.add(menuBarPanel, STRINGS[7]);
        rightPanel.setOpaque(false);
        rightPanel.setPreferredSize(new Dimension(250, 100));
        rightPanel.setLayout(new BorderLayout());
        modeSelectPanel.setOpaque(false);
        // AbsoluteLayout places by fixed pixels. The search button covers x 0 to 40 over the full
        // 45-pixel height, and the text field starts right after it at x 40, 13 pixels down, 130
        // by 20.
        modeSelectPanel.setLayout(new AbsoluteLayout());
        modeSelectTextButton.setForeground(new Color(59, 59, 59));
        modeSelectTextButton.setIcon(new ImageIcon(STRINGS[40]));
        modeSelectTextButton.setBorder(null);
        modeSelectTextButton.setBorderPainted(false);
        modeSelectTextButton.setContentAreaFilled(false);
        modeSelectTextButton.setFocusable(false);
        modeSelectTextButton.setMargin(new Insets(0, 0, 0, 0));
        modeSelectTextButton.addActionListener(new TextButtonListener(this));
        modeSelectPanel.add(modeSelectTextButton, new AbsoluteConstraints(0, 0, 40, 45));
        modeSelectTextField.addActionListener(new TextFieldListener(this));
        modeSelectPanel.add(modeSelectTextField, new AbsoluteConstraints(40, 13, 130, 20));
        rightPanel.add(modeSelectPanel, STRINGS[7]);
        toolPanel.setDoubleBuffered(false);
        toolPanel.setOpaque(false);
        toolPanel.setPreferredSize(new Dimension(75, 32));
        // GridLayout(1, 0) gives the window buttons equal cells and ignores their 10 by 10
        // preferred size; at the panel's 75-pixel preferred width, each of the three gets 25.
        toolPanel.setLayout(new GridLayout(1, 0));
        minimizeButton.setIcon(new ImageIcon(STRINGS[37]));
        minimizeButton.setBorder(null);
        minimizeButton.setBorderPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setFocusable(false);
        minimizeButton.setIconTextGap(0);
        minimizeButton.setMargin(new Insets(0, 0, 0, 0));
        minimizeButton.setPreferredSize(new Dimension(10, 10));
        minimizeButton.setRolloverEnabled(false);
        minimizeButton.addActionListener(new MinimizeButtonListener(this));
        toolPanel.add(minimizeButton);
        maximizeButton.setIcon(new ImageIcon(STRINGS[36]));
        maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new Insets(0, 0, 0, 0));
        maximizeButton.setPreferredSize(new Dimension(10, 10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new MaximizeButtonListener(this));
        toolPanel.add(maximizeButton);
        zoomOutButton.setIcon(new ImageIcon(STRINGS[47]));
        zoomOutButton.setBorder(null);
        zoomOutButton.setBorderPainted(false);
        zoomOutButton.setContentAreaFilled(false);
        zoomOutButton.setFocusable(false);
        zoomOutButton.setIconTextGap(0);
        zoomOutButton.setMargin(new Insets(0, 0, 0, 0));
        zoomOutButton.setPreferredSize(new Dimension(10, 10));
        zoomOutButton.setRolloverEnabled(false);
        zoomOutButton.addActionListener(new ExitButtonListener(this));
        toolPanel.add(zoomOutButton);
        rightPanel.add(toolPanel, STRINGS[39]);
        topPanel.add(rightPanel, STRINGS[39]);
        add(topPanel, STRINGS[10]);
        navigationPanel.setBackground(new Color(255, 255, 255));
        navigationPanel.setDoubleBuffered(false);
        navigationPanel.setLayout(new BorderLayout());
        taskPane.setLayout(new HomeTabLayout());
        navigationPanel.add(taskPane, STRINGS[10]);
        ribbon.setAlignmentX(0.0F);
        ribbon.setAlignmentY(0.0F);
        ribbon.setLayout(new BorderLayout());
        tabBarPanel.setOpaque(false);
        tabBarPanel.setPreferredSize(new Dimension(774, 8));
        // With a null layout, any child of tabBarPanel is positioned only by its own bounds.
        tabBarPanel.setLayout(null);
        ribbon.add(tabBarPanel, STRINGS[10]);
        captionPanel.setBackground(new Color(102, 102, 102));
        captionPanel.setAlignmentX(0.0F);
        captionPanel.setAlignmentY(0.0F);
        captionPanel.setPreferredSize(new Dimension(24, 298));
        captionPanel.setLayout(new BorderLayout());
        captionLabel.setForeground(new Color(255, 255, 255));
        captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        captionLabel.setText(STRINGS[35]);
        captionLabel.setAlignmentY(0.0F);

        captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        captionPanel.add(captionLabel, STRINGS[7]);
        ribbon.add(captionPanel, STRINGS[45]);
        contentWrapper.setLayout(new BorderLayout());
        contentHost.setLayout(new BorderLayout());
        // contentPanel is an empty placeholder whose GroupLayout gaps give it a preferred size of
        // 1536 by 237, shrinkable to 0 and growable to Short.MAX_VALUE; the constructor removes it
        // from contentHost.
        GroupLayout contentHostLayout = new GroupLayout(this.contentPanel);
        contentPanel.setLayout(contentHostLayout);
        contentHostLayout.setHorizontalGroup(
            contentHostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1536, Short.MAX_VALUE)
        );
        contentHostLayout.setVerticalGroup(
            contentHostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 237, Short.MAX_VALUE)
        );
        contentHost.add(contentPanel, STRINGS[7]);
        toolbarPanel.setPreferredSize(new Dimension(1536, 40));
        // In AbsoluteConstraints a width or height of -1 means the component's preferred size, so
        // only the image button (110 wide) and portraitButton (70 wide) get fixed widths.
        toolbarPanel.setLayout(new AbsoluteLayout());
        modeSelectImageButton.setFont(new Font(STRINGS[5], Font.PLAIN, 12));
        modeSelectImageButton.setText(STRINGS[44]);
        modeSelectImageButton.setFocusPainted(false);
        modeSelectImageButton.setPreferredSize(new Dimension(73, 22));
        modeSelectImageButton.addActionListener(new TimelineTasksButtonListener(this));
        toolbarPanel.add(modeSelectImageButton, new AbsoluteConstraints(10, 10, 110, -1));
        printAction.setFont(new Font(STRINGS[5], Font.PLAIN, 12));
        printAction.setText(STRINGS[41]);
        printAction.addActionListener(new LandscapeButtonListener(this));
        toolbarPanel.add(printAction, new AbsoluteConstraints(126, 8, -1, -1));
        portraitButton.setFont(new Font(STRINGS[5], Font.PLAIN, 12));
        portraitButton.setText(STRINGS[43]);
        portraitButton.addActionListener(new PortraitButtonListener(this));
        toolbarPanel.add(portraitButton, new AbsoluteConstraints(211, 8, 70, -1));
        buttonBox.setFont(new Font(STRINGS[5], Font.PLAIN, 12));
        buttonBox.setText(STRINGS[32]);
        buttonBox.addActionListener(new PreviewCheckBoxListener(this));
        toolbarPanel.add(buttonBox, new AbsoluteConstraints(290, 8, -1, -1));
        contentHost.add(toolbarPanel, STRINGS[10]);
        contentWrapper.add(contentHost, STRINGS[7]);
        ribbon.add(contentWrapper, STRINGS[7]);
        navigationPanel.add(ribbon, STRINGS[7]);
        this.add(navigationPanel, STRINGS[7]);
    }

    /**
     * prepareExit runs first, and the window position is saved only when SPVFrame.instance reports
     * it is loaded. System.exit(0) comes last because nothing after it would run.
     */
    private void exitApplication(ActionEvent evt)
    {
        JFrameRibbonTest.prepareExit();
        if (SPVFrame.instance.isLoaded())
        {
            SPVFrame.instance.saveWindowPosition();
        }

        System.exit(0);

    }

    /**
     * The event source must be a JButton that is showing on screen, because getLocationOnScreen
     * throws IllegalComponentStateException otherwise. The popup's top is set 3 pixels above the
     * button's bottom edge: a button at screen y 100 that is 33 high puts it at y 130. The panel
     * is resized to its labels before it is shown.
     */
    private void showFileMenu(ActionEvent evt)
    {
        fileMenu.resizeToLabels();
        Point pt = ((JButton) evt.getSource()).getLocationOnScreen();
        pt.y = pt.y + ((JButton) evt.getSource()).getHeight() - 3;
        ((DropDownButton)fileMenu.dropDown).showPopup(pt);
    }

    /**
     * Clicks the menu factory's save item, so the ribbon and the menu run the same listeners;
     * doClick fires nothing while that item is disabled.
     */
    private void clickSave(ActionEvent evt)
    {
        SPVFrame.getMenuFactory().saveItem.doClick();
    }

    private void showShapeMenu(ActionEvent evt)
    {
        // Prepares the help panel before it is shown and then places it the same way as the file
        // menu, 3 pixels above the button's bottom edge.
        helpMenu.afterLoad();
        Point pt = ((JButton) evt.getSource()).getLocationOnScreen();
        pt.y = pt.y + ((JButton) evt.getSource()).getHeight() - 3;
        ((DropDownButton)helpMenu.dropDown).showPopup(pt);
    }

    /**
     * Delegates to the menu factory's backItem, in the same way as clickSave.
     */
    private void clickBack(ActionEvent evt)
    {
        SPVFrame.getMenuFactory().backItem.doClick();
    }

    /**
     * Delegates to the menu factory's forwardItem, in the same way as clickSave.
     */
    private void clickForward(ActionEvent evt)
    {
        SPVFrame.getMenuFactory().forwardItem.doClick();
    }

    /**
     * Forwards unchanged to performSearch, so both entry points run the same search code.
     */
    private void onSearch(ActionEvent evt)
    {
        performSearch(evt);
    }

    /**
     * The frame counts as maximized only when both the vertical and horizontal bits are set, so a
     * frame maximized in one direction only is maximized fully. The maximize button's tooltip
     * switches between STRINGS[0] and STRINGS[28] to match the new state.
     */
    private void toggleMaximize(ActionEvent evt)
    {
        int state = JFrameRibbonTest.instance.getExtendedState();

        if (((state & JFrame.MAXIMIZED_VERT) != 0) && ((state & JFrame.MAXIMIZED_HORIZ) != 0)) {
            JFrameRibbonTest.instance.setExtendedState(JFrame.NORMAL);
            this.maximizeButton.setToolTipText(STRINGS[0]);
            if (RibbonBase.mode == 0) {
                return;
            }
        }

        JFrameRibbonTest.instance.setExtendedState(JFrame.MAXIMIZED_BOTH);
        this.maximizeButton.setToolTipText(STRINGS[28]);

    }

    /**
     * The ribbon's text is copied into the menu factory's searchField before the find action runs,
     * so that action reads the ribbon's text. The ribbon's own event is passed on, so its source
     * is the ribbon control, not findItem.
     */
    private void performSearch(ActionEvent evt)
    {
        SPVFrame.getMenuFactory().searchField.setText(modeSelectTextField.getText());
        SPVFrame.getMenuFactory().findItem.getAction().actionPerformed(evt);
    }

    /**
     * ICONIFIED replaces the whole extended state, so a maximized frame loses its maximized bits
     * when minimized this way.
     */
    private void minimizeWindow(ActionEvent evt)
    {
        JFrameRibbonTest.instance.setExtendedState(JFrame.ICONIFIED);
    }

    private void setLandscape(ActionEvent evt)
    {
        // Both orientation setters pass true as the second argument to the PrintSettings
        // singleton; the button group keeps the two radio buttons' selection in step.
        PrintSettings.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void setPortrait(ActionEvent evt)
    {
        PrintSettings.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    /**
     * Action events fire after the checkbox has toggled, so the value read here is the state the
     * user now sees.
     */
    private void setPreviewEnabled(ActionEvent evt)
    {
        PrintSettings.getInstance().setPreviewEnabled(this.buttonBox.isSelected());
    }

    /**
     * Hands PrintSettings' current task Vector to a new ItemSelectDialog on each call; no dialog
     * is kept between calls.
     */
    private void exportPages(ActionEvent evt)
    {
        Vector tasks = PrintSettings.getInstance().getTasks();
        ItemSelectDialog dlg = new ItemSelectDialog();
        dlg.open(tasks);
    }

    // Entry points used by the listener classes of this panel.
    static void handleShowFileMenu(RibbonBar panel, ActionEvent evt)
    {
        panel.showFileMenu(evt);
    }

    static void handleSave(RibbonBar panel, ActionEvent evt)
    {
        panel.clickSave(evt);
    }

    static void handleShowHelpMenu(RibbonBar panel, ActionEvent evt)
    {
        panel.showShapeMenu(evt);
    }

    static void handleBack(RibbonBar panel, ActionEvent evt)
    {
        panel.clickBack(evt);
    }

    static void handleForward(RibbonBar panel, ActionEvent evt)
    {
        panel.clickForward(evt);
    }

    /**
     * This and handleSearch both end in performSearch; this one goes through onSearch.
     */
    static void handleSearchButton(RibbonBar panel, ActionEvent evt)
    {
        panel.onSearch(evt);
    }

    static void handleSearch(RibbonBar panel, ActionEvent evt)
    {
        panel.performSearch(evt);
    }

    static void handleMinimize(RibbonBar panel, ActionEvent evt)
    {
        panel.minimizeWindow(evt);
    }

    /**
     * The same toggle is also reached from handleTitleClick on a double click, with a null event.
     */
    static void handleToggleMaximize(RibbonBar panel, ActionEvent evt)
    {
        panel.toggleMaximize(evt);
    }

    /**
     * Ends the process through exitApplication, so control never returns to the calling listener.
     */
    static void handleExit(RibbonBar panel, ActionEvent evt)
    {
        panel.exitApplication(evt);
    }

    static void handleExportPages(RibbonBar panel, ActionEvent evt)
    {
        panel.exportPages(evt);
    }

    static void handleLandscape(RibbonBar panel, ActionEvent evt)
    {
        panel.setLandscape(evt);
    }

    static void handlePortrait(RibbonBar panel, ActionEvent evt)
    {
        panel.setPortrait(evt);
    }

    /**
     * The checkbox state is read inside setPreviewEnabled, and evt is not used there.
     */
    static void handlePreview(RibbonBar panel, ActionEvent evt)
    {
        panel.setPreviewEnabled(evt);
    }


}
