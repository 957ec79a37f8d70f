/*
 * Shows a modal, fixed-size dialog with a log text area and two buttons, reusing one instance that
 * showDialog builds on its first call. The text area and the last log text live in static fields,
 * so setLogText works whether or not a dialog exists: it writes to the area when one has been
 * built and always records the text in logText. Closing hides the dialog rather than disposing it,
 * which lets the same instance be shown again.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LogDialog extends JDialog {

    private static LogDialog instance;
    /**
     * Replaced by buildLayout each time a LogDialog is built, and null until the first build.
     */
    private static JTextArea logArea;
    private static String logText = "";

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
                    mask = 103;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 99;
                    break;
                case 3:
                    mask = 98;
                    break;
                default:
                    mask = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public LogDialog(Frame owner) throws HeadlessException {
        super(owner);

        setModal(true);
        setResizable(false);
        buildLayout();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        setTitle(Text.getString(strings[0]));
    }

    static void setLogText(String text) {
        if (null != logArea) {
            logArea.setText(text);
        }
        // Runs even when logArea is null, so text set before the dialog exists is still kept and
        // readable through getLogText.
        storeLogText(text);
    }

    static String getLogText() {
        return logText;
    }

    private void buildLayout() {
        logArea = new JTextArea(8, 80);
        JScrollPane sPane = new JScrollPane(logArea);

        final OkListener okListener = new OkListener(this);
        final CancelListener cancelListener = new CancelListener(this);

        final JButton okButton = AppResources.createButton(Text.getString(strings[1]), okListener);

        final JButton cancelButton = AppResources.createButton(Text.getString(strings[5]), cancelListener);

        JPanel sPanel = new JPanel();
        sPanel.setLayout(new BoxLayout(sPanel, BoxLayout.Y_AXIS));
        sPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        sPanel.add(sPane);

        JPanel bPanel = new JPanel();
        bPanel.setLayout(new BoxLayout(bPanel, BoxLayout.LINE_AXIS));
        bPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bPanel.add(Box.createHorizontalGlue());
        bPanel.add(cancelButton);
        bPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bPanel.add(okButton);

        Container contentPane = getContentPane();
        contentPane.add(sPanel, strings[4]);
        contentPane.add(bPanel, strings[2]);

        // Adding sPanel again moves it to the strings[3] position, because AWT removes a component
        // from its current container before adding it.
        getContentPane().add(sPanel, strings[3]);
        // Pressing Enter in the dialog fires the cancel button, not OK.
        getRootPane().setDefaultButton(cancelButton);
        pack();
    }

    public static void showDialog(Component component) {
        // getFrameForComponent returns the component's enclosing Frame, or JOptionPane's shared
        // root frame when there is none.
        Frame frame = JOptionPane.getFrameForComponent(component);
        if (instance == null) {
            // The owner frame is fixed by the first call; later calls only re-centre the same
            // dialog on the new frame.
            instance = new LogDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        // Because the dialog is modal, this call blocks until the dialog is hidden.
        instance.setVisible(true);
    }

    static String storeLogText(String string) {
        logText = string;
        // Returns its argument so callers can store and use the text in one expression.
        return string;
    }

    static LogDialog getInstance() {
        return instance;
    }

    static JTextArea getLogArea() {
        return logArea;
    }

    static String getStoredLogText() {
        return logText;
    }
}
