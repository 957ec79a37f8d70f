/*
 * Ribbon button that, when clicked, opens an undecorated JWindow just below itself, holding a
 * popup ribbon plus up to four extra panels in a BorderLayout menu panel. Three static fields hold
 * the single popup, the button that opened it and the button held down, so all buttons share one
 * open popup and clicking the opener again only closes it. The pressed flag switches
 * paintBackground to a gradient, and paintFrame draws the popup's outline and fill.
 */
package com.brabeza.view;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class DropDownButton extends RibbonBase{

    /**
     * True only between a mouse press and release; paintBackground reads it to choose between the
     * default paint and the pressed gradient.
     */
    boolean pressed;
    static JWindow popupWindow;
    static DropDownButton openButton;
    static DropDownButton pressedButton;
    private JLabel imageLabel;
    private JPanel contentPanel;
    private JPanel secondPanel;
    private JPanel firstPanel;
    private JPanel thirdPanel;
    private JPanel fourthPanel;
    private JPanel jPanel4;
    private JPanel menuPanel;
    private JSeparator separator;
    private JLabel titleLabel;

    private static final String[] strings = new String[]{
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""), decode("")
    };

    // Decodes an obfuscated string constant.
    private static String decode(String s) {
        // Each character is XORed with one of five keys picked by its position modulo 5, so
        // applying the function twice restores the input; the result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private void loadIcon(){
        titleLabel.setIcon(new ImageIcon(AppResources.getDataDir()+strings[5]));
    }

    public DropDownButton() {
        initComponents();
        // Runs after initComponents because titleLabel must already exist; the icon loaded here
        // replaces the one set there, with no separator inserted between directory and name.
        loadIcon();

        pressed = false;
        popupWindow = null;
        openButton = null;
        pressedButton = null;

        JFrameRibbonTest.applyFont(this);

        // Widens by 10 px on Windows and again for a non-default locale, but on Windows with
        // modeFlag 0 the early return skips the second step; from the 51x84 set in initComponents,
        // Windows with a nonzero modeFlag and a non-default locale gives 71x84, with modeFlag 0
        // only 61x84.
        if(AppResources.isWindows()){
            final Dimension preferredDimension = getPreferredSize();
            setPreferredSize(new Dimension(preferredDimension.width+ 10, preferredDimension.height));
            if (RibbonBase.modeFlag == 0) return;
        }
        if(!Text.isDefaultLocale()){
            final Dimension preferredDimension = getPreferredSize();
            setPreferredSize(new Dimension(preferredDimension.width+ 10, preferredDimension.height));
        }

    }

    /**
     * Creates a new instance of DropDownButton
     */
    public DropDownButton(Icon icon, String title) {
        initComponents();

        // Replaces the icon and text that initComponents placed on titleLabel; unlike the
        // no-argument constructor, no icon file is loaded.
        titleLabel.setIcon(icon);
        titleLabel.setText(title);

        pressed = false;
        popupWindow = null;
        openButton = null;
        pressedButton = null;

        JFrameRibbonTest.applyFont(this);

        if(AppResources.isWindows()){
            final Dimension preferredDimension = getPreferredSize();
            setPreferredSize(new Dimension(preferredDimension.width + 10, preferredDimension.height));
            if (RibbonBase.modeFlag == 0) return;
        }
        if(!Text.isDefaultLocale()){
            final Dimension preferredDimension = getPreferredSize();
            setPreferredSize(new Dimension(preferredDimension.width + 10, preferredDimension.height));
        }
    }

    /**
     * Parameters arrive in first, second, fourth, third order, but each is stored in its
     * like-named field; a null panel is left out of the menu by showPopup.
     */
    public void setPanels(JPanel firstPanel, JPanel secondPanel, JPanel fourthPanel, JPanel thirdPanel) {
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
    }

    public void showPopup(Point locationOnScreen) {

        // A visible popup is closed by a CloseWindowTask on a new Timer, run at once and then
        // every 5 ms; if this button opened it, the click only closes it.
        if(popupWindow != null && popupWindow.isVisible()) {
            new Timer().schedule(new CloseWindowTask(popupWindow), 0L, 5);
            if(this == openButton)return;
        }
        popupWindow = null;

        RibbonBase ribbon =  getPopupRibbon();
        ribbon.setPopupMode(true);

        // This local shadows the static field, which is updated only once the window is fully
        // built.
        JWindow popupWindow = new JWindow(JFrameRibbonTest.instance);
        popupWindow.setFocusable(true);

        /*remove existent components*/
        menuPanel.removeAll();

        /*check all panels of ribbon, apply each panel for menu*/
        menuPanel.add(ribbon, strings[4]);

        if (this.firstPanel != null)
            menuPanel.add(this.firstPanel, strings[2]);

        if (this.secondPanel != null)
            menuPanel.add(this.secondPanel, strings[1]);

        if (this.thirdPanel != null)
            menuPanel.add(this.thirdPanel, strings[0]);

        if (this.fourthPanel != null)
            menuPanel.add(this.fourthPanel, strings[3]);

        popupWindow.setContentPane(menuPanel);

        popupWindow.pack();
        // Flush with the button's left edge and one pixel below its bottom: a button at screen
        // (100, 40) with height 84 gets its popup at (100, 125).
        popupWindow.setLocation(locationOnScreen.x,locationOnScreen.y + getBounds().height + 1);

        // The same handler goes to the ribbon and listens for the window's focus events, tying
        // both to this button and window.
        FocusCloseHandler handler = new FocusCloseHandler(this, popupWindow);
        ribbon.setCloseHandler(handler);
        popupWindow.addFocusListener(handler);

        DropDownButton.popupWindow = popupWindow;
        DropDownButton.openButton = this;

        // Window.setOpacity can throw where translucency is unsupported; the exception is ignored
        // so the popup still opens.
        try {
            popupWindow.setOpacity(0.999f);
        } catch (Exception ex) {
        }

        popupWindow.setVisible(true);
    }

    public void paintBackground(Graphics g) {
        // Unpressed buttons get the default paint; pressed ones get a vertical gradient sized from
        // contentPanel's bounds.
        if (!pressed) {
            super.paintComponent(g);
        } else {
            int width, height;
            Graphics2D g2;
            Rectangle bounds;
            Paint originalPaint;

            g.getClipBounds();
            bounds = contentPanel.getBounds();
            width = bounds.width;
            height = bounds.height;
            g2 = (Graphics2D) g;

            originalPaint = g2.getPaint();

            Color color1 = Color.WHITE;
            Color color2 = new Color(226, 229, 233);
            // GradientPaint is acyclic here, so below height / 2 the colour stays at color2: for
            // height 80 the blend spans y 0 to 40 and the rest is flat grey.
            g2.setPaint(new GradientPaint(0f, 0f, color1, 0f, height / 2, color2));
            g2.fillRect(0, 0, width, height);

            g2.setPaint(originalPaint);
        }
    }

    /**
     * Sizes everything from menuPanel's bounds; the stroke is restored at the end, but the paint
     * and the antialiasing hint are left as set.
     */
    public void paintFrame(Graphics g) {
        super.paintComponent(g);

        int width, height;
        Graphics2D g2;
        Rectangle bounds;

        g.getClipBounds();
        bounds = menuPanel.getBounds();
        width = bounds.width;
        height = bounds.height;
        g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setPaint(Color.BLACK);

        float dx = 2, dy = 2;
        Stroke originalStroke = g2.getStroke();
        g2.setStroke(new BasicStroke(4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));

        // Runs up the left side, across the top and down the right, then closes along the bottom;
        // for a 200x100 panel the corners are (3, 97), (3, 2), (196, 2) and (196, 97).
        Path2D path = new Path2D.Float();
        path.moveTo(dx + 1, height - 3);
        path.lineTo(dx + 1, dy);
        path.lineTo(width - dx - 2, dy);
        path.lineTo(width - dx - 2, height - 3);
        path.closePath();
        g2.draw(path);

        g2.setPaint(Color.WHITE);

        path.reset();
        path.moveTo(dx + 1, height - 3);
        path.lineTo(dx + 1, dy);
        path.lineTo(width - dx - 2, dy);
        path.lineTo(width - dx - 2, height - 3);
        path.closePath();
        g2.draw(path);

        Color color1 = Color.WHITE;
        Color color2 = new Color(234, 237, 241);

        // The fill sits inside the 4 px stroke: for 200x100 it covers x 4.5 to 195.5 and y 4 to
        // 97, blending white to grey over the full height.
        g2.setPaint(new GradientPaint(0f, 0f, color1, 0f, height - 1, color2));
        g2.fill(new Rectangle2D.Double(dx + 2.5f, dy + 2, width - dx * 2 - 5, height - 3 - 4));

        g2.setStroke(originalStroke);
    }

    private void initComponents() {
        // menuPanel and contentPanel are custom panels given this button; paintFrame and
        // paintBackground measure exactly these two.
        menuPanel = new PopupFramePanel(this);
        // The four placeholder panels fill the menu until setPanels supplies others; showPopup
        // rebuilds menuPanel's contents each time.
        firstPanel = new JPanel();
        secondPanel = new JPanel();
        thirdPanel = new JPanel();
        fourthPanel = new JPanel();
        jPanel4 = new JPanel();
        contentPanel = new ButtonBackgroundPanel(this);
        titleLabel = new JLabel();
        imageLabel = new JLabel();
        separator = new JSeparator();

        menuPanel.setBackground(new Color(255, 255, 255));
        menuPanel.setLayout(new BorderLayout());

        firstPanel.setMinimumSize(new Dimension(10, 20));
        firstPanel.setOpaque(false);
        menuPanel.add(firstPanel, strings[2]);

        secondPanel.setMinimumSize(new Dimension(10, 20));
        secondPanel.setOpaque(false);
        menuPanel.add(secondPanel, strings[1]);

        thirdPanel.setMinimumSize(new Dimension(10, 20));
        thirdPanel.setOpaque(false);
        thirdPanel.setRequestFocusEnabled(false);
        menuPanel.add(thirdPanel, strings[0]);

        fourthPanel.setMinimumSize(new Dimension(10, 20));
        fourthPanel.setOpaque(false);

        jPanel4.setMinimumSize(new Dimension(10, 20));
        jPanel4.setOpaque(false);
        fourthPanel.add(jPanel4);

        menuPanel.add(fourthPanel, strings[3]);

        setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        setPreferredSize(new Dimension(51, 84));
        addMouseListener(new DropDownMouseAdapter(this));
        setLayout(new BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BorderLayout());

        titleLabel.setFont(new Font(strings[7], Font.BOLD, 14));
        titleLabel.setForeground(new Color(102, 109, 124));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setIcon(new ImageIcon(strings[6]));
        titleLabel.setText(strings[9]);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        contentPanel.add(titleLabel, strings[2]);

        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        imageLabel.setIcon(new ImageIcon(strings[8]));
        imageLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(imageLabel, strings[4]);

        add(contentPanel, strings[4]);

        separator.setOrientation(SwingConstants.VERTICAL);
        add(separator, strings[3]);
    }


    private void onMousePressed(MouseEvent evt) {
        // Records this as the held button and repaints so paintBackground shows the pressed
        // gradient.
        pressed = true;
        pressedButton = this;
        repaint();
    }

    private void onMouseReleased(MouseEvent evt) {
        pressed = false;
        // Repaints the parent rather than just this non-opaque button, so the area behind it is
        // redrawn too.
        pressedButton = null;

        getParent().repaint();
    }


    private void onMouseClicked(MouseEvent evt) {
        // getLocationOnScreen throws if the button is not showing; the result anchors the popup
        // below the button.
        Point locationOnScreen = this.getLocationOnScreen();
        showPopup(locationOnScreen);
    }

    static void handleMousePressed(DropDownButton button, MouseEvent evt) {
        button.onMousePressed(evt);
    }

    static void handleMouseReleased(DropDownButton button, MouseEvent evt) {
        button.onMouseReleased(evt);
    }

    static void handleMouseClicked(DropDownButton button, MouseEvent evt) {
        button.onMouseClicked(evt);
    }
}
