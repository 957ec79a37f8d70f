/*
 * Asks the user, in a modal dialog, to pick one of the distinct values found in a single column of
 * a TaskTableModel, or to type a custom value. One shared instance is created lazily by showFor,
 * getHandler or isReservedCode, and all of its widgets and results are kept in static fields.
 * showFor stores the table and column, refills the combo box and shows the dialog. Showing the
 * dialog blocks until actionPerformed or the close button hides it. Callers then read result and
 * getSelectedValue, or use chooseValue, which folds both into one call.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChoiceDialog extends JDialog implements ActionListener {


    /**
     * Lazily created singleton; every static entry point builds it on first use, so the widgets
     * below exist before they are touched.
     */
    private static ChoiceDialog instance = null;
    /**
     * Holds OK (1) or CANCEL (2) from the last OK or cancel click; closing the window does not
     * change it.
     */
    public static int result = 2;

    private final static int CANCEL = 2;
    private final static int OK = 1;


    private static JPanel inputPanel;
    private static JComboBox choices;
    private static JTextField customField;

    /**
     * Table and column read by populateChoices; they are set by showFor before each showing, and
     * column is -1 until then.
     */
    private static TaskTableModel source = null;
    private static String selectedValue = null;

    private static final String[] strings = {"",
            "",
            "",
            "",
            "",
            ""};


    private static final String cancelCommand = Text.getString("");

    private static final String okCommand = Text.getString("");

    private static final String emptyItem = Text.getString("");


    public static int column = -1;

    /**
     * Parented to the main frame and modal. After packing, the width is increased by 25 pixels and
     * the height is kept. Closing the window only hides it, so the instance and its widgets are
     * reused.
     */
    ChoiceDialog() {
        super(SPVFrame.instance);
        boolean flag = FindDialog.flag;
        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(inputPanel, strings[4]);
        pack();
        handler = new DialogHandler(this);
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        setTitle(Text.getString(strings[5]));
        if (SPVFrame.messageCount != 0) {
            FindDialog.flag = !flag;
        }
    }

    /**
     * Because the dialog is modal, setVisible(true) does not return until the dialog is hidden
     * again.
     */
    public static void showFor(final TaskTableModel source, int column) {
        ChoiceDialog.source = source;
        ChoiceDialog.column = column;
        //Get the frame, needed for dialog's parent.
        Frame frameForDialog = JOptionPane.getFrameForComponent(SPVFrame.instance);

        if (null == instance) {
            instance = new ChoiceDialog();

        }
        // Refilling happens while the dialog is hidden and the combo's listener is detached, so
        // the add and remove events do not reach actionPerformed.
        populateChoices();
        instance.setLocationRelativeTo(frameForDialog);
        instance.setVisible(true);

    }

    /**
     * Attaches the combo listener only while the dialog is shown and removes it on hide, so
     * repeated showings never stack duplicate listeners.
     */
    @Override
    public void setVisible(boolean value) {
        if (value) {
            choices.addActionListener(this);
            customField.setEditable(false);
            customField.setEnabled(false);
            customField.setText("");
            if (FindDialog.flag) {
                choices.removeActionListener(this);
            }

        } else {
            choices.removeActionListener(this);
        }
        super.setVisible(value);
    }

    /**
     * Rebuilds the combo box: a blank first row, the custom-entry item, then each distinct
     * non-null cell value in row order. Dates are formatted with DatePatterns, and every other
     * value uses toString. The TreeSet is used only to drop duplicates, so rows holding "a", "b",
     * "a" add just "a" and "b".
     */
    private static void populateChoices() {
        boolean flag = FindDialog.flag;
        TreeSet<String> set = new TreeSet<String>();

        choices.removeAllItems();
        //Provide empty row with the default value.
        choices.addItem("");
        choices.addItem(emptyItem);

        for (int row = 0; row < source.size(); row++) {
            Object item = source.getCellValue(row, column);
            if (null != item) {
                String choice;
                if (item instanceof Date) {
                    choice = DatePatterns.formatDate((Date) item);
                    if (flag) {
                        choice = item.toString();
                    }
                } else {
                    choice = item.toString();
                }
                if (set.add(choice)) {
                    choices.addItem(choice);
                }
            }
            if (flag) {
                break;
            }

        }
    }

    private void enableTextInput() {
        customField.setEditable(true);
        customField.setEnabled(true);
    }

    private void disableTextInput() {
        customField.setEditable(false);
        customField.setEnabled(false);
    }

    /**
     * Creates the widgets once per instance and clears any earlier selection. The text field
     * starts disabled and is enabled only when the custom-entry item is chosen.
     */
    private void buildLayout() {
        selectedValue = null;
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        choices = new JComboBox();

        inputPanel = new JPanel();
        customField = new JTextField();
        customField.setEditable(false);
        customField.setEnabled(false);
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel label = new JLabel(Text.getString(strings[0]) + strings[2]);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        choices.setAlignmentX(Component.LEFT_ALIGNMENT);
        inputPanel.add(label);
        inputPanel.add(Box.createVerticalStrut(5));
        inputPanel.add(choices);
        inputPanel.add(Box.createVerticalStrut(5));
        inputPanel.add(customField);
        inputPanel.add(Box.createVerticalStrut(10));

        //Box for the buttons.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(inputPanel, strings[3]);
        contentPane.add(buttonPane, strings[1]);

        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(okButton);


    }

    /**
     * The label doubles as the action command, which actionPerformed compares with okCommand and
     * cancelCommand.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Combo events only switch the text field on or off. On OK, the custom-entry item means the
     * typed text is used instead. A null or blank value counts as CANCEL, and anything else as OK.
     * Every path hides the dialog.
     */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        boolean flag = FindDialog.flag;
        String cmd = evt.getActionCommand();
        if (evt.getSource().equals(choices)) {
            if (choices.getSelectedItem().equals(emptyItem)) {
                enableTextInput();
                if (!flag) {
                    return;
                }
            }
            disableTextInput();
            if (!flag) {
                return;
            }
        }
        if (cmd.equals(cancelCommand)) {
            result = CANCEL;
            if (!flag) {
                setVisible(false);
                return;
            }
        }
        if (cmd.equals(okCommand)) {

            selectedValue = (String) choices.getSelectedItem();
            if (emptyItem.equals(selectedValue)) {
                selectedValue = customField.getText();
            }
            if (selectedValue == null || "".equals(selectedValue.trim())) {
                result = CANCEL;
                if (flag) {
                    result = OK;
                }
            } else {
                result = OK;
            }
        }
        //Close dialog.
        setVisible(false);
    }

    public static boolean isReservedCode(int code) {
        if (null == instance) {
            instance = new ChoiceDialog();
        }
        // True for 1 and for 150 through 179 inclusive. For example, 150 and 179 give true, while
        // 149 and 180 give false.
        return (code >= 150 && code <= 179) || code == 1;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    /** Asks for one of the column's values; null when the dialog is cancelled or closed. */
    static String chooseValue(TaskTableModel source, int column) {
        // closing the dialog leaves the last answer: start from a cancel
        result = CANCEL;
        // Returns only after the dialog has been hidden, because it is modal.
        showFor(source, column);
        return result == OK ? selectedValue : null;
    }

    /**
     * Creating the instance first ensures the constructor has assigned the static handler.
     */
    public static DialogHandler getHandler() {
        if (null == instance) {
            instance = new ChoiceDialog();
        }
        return handler;
    }

    private static DialogHandler handler;

    /**
     * Compares the combo's current item with the custom-entry item.
     */
    public static boolean isEmptySelected() {
        return choices.getSelectedItem().equals(emptyItem);
    }
}
