/*
 * Shows one shared modal dialog for creating, editing or removing an annotation on a task, made of
 * an icon picker, a description area and three buttons. Callers use the static show, which builds
 * the instance on first use, fills it from the given annotation and blocks until the dialog hides.
 * They then read result and the static getters for id, icon name and description. The combo box,
 * text area and icon array are static and created once, so getIcon can load icons before any
 * dialog exists and later dialogs reuse them. Labels, layout constraints and icon file names come
 * from string tables built in the static initializer.
 */
package com.brabeza.view;

import com.brabeza.Task;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {

    /**
     * Created by show on first use and kept for reuse, since closing only hides the dialog.
     */
    private static AnnotationDialog instance = null;
    private Task target;
    private Annotation annotation;
    private static JPanel panel = null;
    private static JComboBox comboBox = null;
    private static JTextArea textArea = null;
    private JButton removeButton;

    public static int result = 2;   //2 = cancel, 1 = done, 3 = remove

    /**
     * Icon file names, resolved against the config directory; their order fixes the index of each
     * icon in icons and of each item in the combo box.
     */
    private final static String[] iconNames;

    private static final String[] encodedStrings;
    /**
     * Filled by loadIcons in the same order as iconNames, so getIcon can return the icon at the
     * matching name's index; null until the combo box is first built.
     */
    private static ImageIcon[] icons;


    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.instance);

        setModal(true);
        setResizable(false);

        buildUi();

        getContentPane().add(panel, encodedStrings[5]);
        
        // The packed size is widened by 25 pixels afterwards, so a 400 pixel packed width becomes
        // 425.
        pack();

        // add space to the packed width
        setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());

        // Hiding rather than disposing keeps the instance and its components for the next show; a
        // close through the window frame leaves result at the 2 set by show.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }


    private void buildUi() {

        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //icon label and combo box

        JLabel iconLabel = new JLabel(Text.getString(encodedStrings[8]) + "");
        iconLabel.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        // Reuses a combo box already built by getIcon or an earlier dialog instead of replacing it
        // and reloading every icon.
        if (comboBox == null) initComboBox();
        comboBox.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        iconPanel.add(iconLabel);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(comboBox);
        iconPanel.add(Box.createHorizontalGlue());

        panel.add(Box.createVerticalStrut(10));
        panel.add(iconPanel);
        panel.add(Box.createVerticalStrut(10));

        //description label and text area

        if (textArea == null) textArea = new JTextArea(5, 40);

        JLabel descLabel = new JLabel(Text.getString(encodedStrings[6]));
        descLabel.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        JPanel commentPanel = new JPanel();
        commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.Y_AXIS));
        commentPanel.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        commentPanel.add(descLabel);
        commentPanel.add(Box.createVerticalStrut(5));
        commentPanel.add(scrollPane);

        panel.add(commentPanel);
        panel.add(Box.createVerticalStrut(10));

        //buttons

        JButton cancelButton = AppResources.createButton(Text.getString(encodedStrings[4]), this);
        JButton doneButton = AppResources.createButton(Text.getString(encodedStrings[2]), this);
        removeButton = AppResources.createButton(Text.getString(encodedStrings[3]), this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));


        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(doneButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(removeButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());

        Container cpane = getContentPane();

        cpane.add(panel, encodedStrings[7]);
        cpane.add(buttonPanel, encodedStrings[9]);

        // Pressing Enter triggers Done, which sets result to 1.
        getRootPane().setDefaultButton(doneButton);
    }


    private static void initComboBox() {

        // The same fixed size is used as the preferred and maximum size so the row's BoxLayout
        // does not stretch the combo box.
        Dimension size = new Dimension(50, 20);

        comboBox = new JComboBox();
        comboBox.setSize(size);
        comboBox.setPreferredSize(size);
        comboBox.setMaximumSize(size);

        IconListRenderer renderer = new IconListRenderer();
        renderer.setMaximumSize(size);
        renderer.setSize(size);
        renderer.setPreferredSize(size);

        comboBox.setRenderer(renderer);

        loadIcons();
    }


    /**
     * Builds one ImageIcon per entry of iconNames from the config directory path plus the name,
     * and adds the bare name as a combo item, keeping icons and items index-aligned.
     */
    private static void loadIcons() {

        boolean flag = ControlFlags.flag;

        String configDir = AppResources.getConfigDir();

        icons = new ImageIcon [iconNames.length];
        int j = 0;

        for (String iconName : iconNames) {

            icons[j++] = new ImageIcon(configDir + iconName);

            comboBox.addItem(iconName);

            if (flag) {
                break;
            }
        }
    }


    @Override
    public void actionPerformed(ActionEvent e) {

        boolean flag = ControlFlags.flag;

        // The command is matched against the three localized button labels; a command matching
        // none leaves result unchanged and still hides the dialog.
        String command = e.getActionCommand();

        if (command.equals(Text.getString(encodedStrings[4]))) {
            result = 2;

            if (!flag) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(Text.getString(encodedStrings[2]))) {
            result = 1;

            if (!flag) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(Text.getString(encodedStrings[3]))) {
            result = 3;
        }

        setVisible(false);
    }


    /**
     * Because the dialog is modal, setVisible(true) returns only after a button or the close box
     * hides it, so the caller can read result and the getters right after.
     */
    public static void show(Task task, Annotation annot) {


        if (instance == null) {
            instance = new AnnotationDialog();
        }

        instance.setTarget(task);
        instance.setAnnotation(annot);
        // Reset here so a window close without a button press reads as cancel.
        result = 2;

        Frame owner = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(owner);
        instance.setVisible(true);
    }


    private void setTarget(Task task) {
        target = task;
    }


    private void setAnnotation(Annotation annot) {

        boolean flag = ControlFlags.flag;

        annotation = annot;

        // The title key depends on whether an annotation is being created (null) or edited.
        setTitle(annot == null? Text.getString(encodedStrings[1]): Text.getString(encodedStrings[0]));

        if (annot != null) {

            // Selects the combo item equal to the annotation's title; if none matches, the
            // previous selection stays.
            for (int i = 0; true; i++) {

                if (i >= comboBox.getItemCount())
                    break;

                Object item = comboBox.getItemAt(i);

                if (item.equals(annot.getTitle())) {
                    comboBox.setSelectedIndex(i);
                }

                if (flag)
                    break;
            }

            textArea.setText(annot.getDescription());
            removeButton.setEnabled(true);

            if (!flag)
                return;
        }

        // For a new annotation the form is cleared to the first icon, which requires iconNames to
        // be non-empty.
        comboBox.setSelectedIndex(0);
        textArea.setText("");
        removeButton.setEnabled(false);
    }


    /**
     * Returns 0 when show was given no annotation; instance must already exist.
     */
    public static long getAnnotationId() {
        return instance.annotation == null? 0: instance.annotation.getId();
    }


    /**
     * Reads the shared combo box, so it reflects the last dialog shown; the item is the icon name
     * itself.
     */
    public static String getSelectedIconName() {
        return comboBox.getSelectedItem().toString();
    }


    public static String getDescriptionText() {
        return textArea.getText();
    }


    /**
     * Matches name case-insensitively, so a different-case spelling of the third name returns
     * icons[2]; returns null when nothing matches. A first call builds the combo box and loads the
     * icons, which the dialog later reuses.
     */
    public static ImageIcon getIcon(String name) {

        boolean flag = ControlFlags.flag;

        int i = 0;

        if (icons == null) {
            initComboBox();
        }

        for (String iconName : iconNames) {

            if (iconName.equalsIgnoreCase(name)) {
                return icons[i];
            }

            i++;

            if (flag) {
                break;
            }
        }

        return null;
    }


    static ImageIcon[] getIcons() {
        return icons;
    }


    static JComboBox getComboBox() {
        return comboBox;
    }


    /**
     * Returns the characters unchanged unless the string has exactly one character, which is XORed
     * with 0x16 here and then again by xorToString.
     */
    private static char[] xorChars(String string) {

        char[] result = string.toCharArray();

        // one-character strings get an extra XOR on their only character
        if (result.length != 1) {
            return result;
        }

        result[0] ^= 0x16;
        return result;
    }


    /**
     * XORs each character with a key chosen by its position modulo 5, then interns the result;
     * position 7 gives 7 % 5 = 2, so key 0x62. A single character gets 0x16 and then 0x30, a net
     * XOR of 0x26.
     */
    private static String xorToString(char[] chars) {

        int i = 0;
        while (i < chars.length) {
            chars[i] ^= switch (i % 5) {
                case 0 -> 0x30;
                case 1 -> 0x74;
                case 2 -> 0x62;
                case 3 -> 0x44;
                default -> 0x16;
            };
            i++;
        }

        return new String(chars).intern();
    }


    /*
     * Encoded string tables.
     */
    static {

        // Holds the resource keys passed to Text.getString and the content-pane constraints,
        // looked up by fixed index throughout the class.
        String[] parts = new String[10];

        parts[0] = xorToString(xorChars(""));
        parts[1] = xorToString(xorChars(""));
        parts[2] = xorToString(xorChars(""));
        parts[3] = xorToString(xorChars(""));
        parts[4] = xorToString(xorChars(""));
        parts[5] = xorToString(xorChars(""));
        parts[6] = xorToString(xorChars(""));
        parts[7] = xorToString(xorChars(""));
        parts[8] = xorToString(xorChars(""));
        parts[9] = xorToString(xorChars(""));

        encodedStrings = parts;



        // The statics are reset after the first table, so no dialog or component exists until show
        // or getIcon creates one.
        instance = null;
        panel = null;
        comboBox = null;
        textArea = null;
        result = 2;

        // Twenty-four icon names; this length sets how many icons loadIcons creates and how many
        // items the combo box offers.
        parts = new String[24];

        parts[0] = xorToString(xorChars(""));
        parts[1] = xorToString(xorChars(""));
        parts[2] = xorToString(xorChars(""));
        parts[3] = xorToString(xorChars(""));
        parts[4] = xorToString(xorChars(""));
        parts[5] = xorToString(xorChars(""));
        parts[6] = xorToString(xorChars(""));
        parts[7] = xorToString(xorChars(""));
        parts[8] = xorToString(xorChars(""));
        parts[9] = xorToString(xorChars(""));
        parts[10] = xorToString(xorChars(""));
        parts[11] = xorToString(xorChars(""));
        parts[12] = xorToString(xorChars(""));
        parts[13] = xorToString(xorChars(""));
        parts[14] = xorToString(xorChars(""));
        parts[15] = xorToString(xorChars(""));
        parts[16] = xorToString(xorChars(""));
        parts[17] = xorToString(xorChars(""));
        parts[18] = xorToString(xorChars(""));
        parts[19] = xorToString(xorChars(""));
        parts[20] = xorToString(xorChars(""));
        parts[21] = xorToString(xorChars(""));
        parts[22] = xorToString(xorChars(""));
        parts[23] = xorToString(xorChars(""));
        iconNames = parts;
    }
}
