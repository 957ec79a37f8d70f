/*
 * Shows one shared modal dialog with a prompt label above an indeterminate progress bar while a
 * long task runs. All state is static. display creates the dialog on first use, picks the title
 * and prompt for the requested type, swaps the label into the panel and shows the dialog. dismiss
 * hides it, so the same instance is reused. Because the dialog is modal, display's setVisible call
 * blocks its caller until the dialog is hidden, so dismiss has to be reached from other code, such
 * as an event handler or another thread.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.brabeza.AppConstants;

/**
 * ProgressDialog is a modal window that displays progress during extended process.
 */
public class ProgressDialog extends JDialog implements AppConstants {
    private static final String[] strings;

    static {
        // Decodes the string table.
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // Each character is XORed with one of five masks, picked by its position modulo 5.
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                case 0:
                    mask = 58;
                    break;
                case 1:
                    mask = 8;
                    break;
                case 2:
                    mask = 117;
                    break;
                case 3:
                    mask = 100;
                    break;
                default:
                    mask = 30;
                }
                chars[pos] = (char)(chars[pos] ^ mask);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    private static ProgressDialog dialog = null;

    private static JPanel panel = null;

    /**
     * Label shown at the top of the panel; display switches it between the two prompt labels.
     */
    private static JLabel currentLabel = null;
    private final static JLabel promptLabel = new JLabel(Text.getString(
            strings[3]));
    private final static JLabel altPromptLabel = new JLabel(Text.
            getString(strings[4]));

    private static JProgressBar progressBar = null;

    /**
     * Both are reset by every display call.
     */
    private static int progressValue = 0;
    private static int progressOffset = 0;

    private ProgressDialog(Frame owner) {
        super(owner);

        this.setModal(true);
        this.setResizable(false);

        this.buildPanel();
        getContentPane().add(panel, strings[1]);

        // pack resizes the window to the panel's preferred size, replacing the size set in
        // buildPanel.
        pack();

        // Closing the window only hides it, so the static instance stays usable for later display
        // calls.
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        this.setTitle(Text.getString(strings[0]));
    }

    private void buildPanel() {
        int sx = 250;
        int sy = 70;

        // With the property flag at 1, the base size of 250 by 70 is multiplied by the app scale;
        // a scale of 2 gives 500 by 140.
        if (AppResources.getPropertyFlag() == 1) {
            sx *= AppResources.getScale();
            sy *= AppResources.getScale();
        }
        setSize(sx, sy);

        currentLabel = promptLabel;
        progressBar = new JProgressBar(0, 100);
        progressBar.setStringPainted(true);
        progressBar.setString("");
        // Indeterminate mode with an empty painted string shows motion without a percentage.
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(200, 50));

        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);

        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.add(currentLabel);
        panel.add(progressBar);
    }

    /**
     * The frame of c becomes the owner only when the dialog is first created; later calls keep
     * that owner and only center the dialog on the new frame.
     */
    public static void display(Component c, int type) {
        Frame frame = JOptionPane.getFrameForComponent(c);

        progressValue = -1;
        progressOffset = 0;

        if (dialog == null) {
            dialog = new ProgressDialog(frame);
        }

        // Type 1 selects the alternate title and prompt unless Text.flag is true; any other type
        // uses the default pair.
        switch (type) {
        case 1:
            dialog.setTitle(Text.getString(strings[2]));
            currentLabel = altPromptLabel;

            if (Text.flag == true) {
                dialog.setTitle(Text.getString(strings[0]));
                currentLabel = promptLabel;
            }

            break;

        default:
            dialog.setTitle(Text.getString(strings[0]));
            currentLabel = promptLabel;
        }

        // The label is child 0 because buildPanel adds it before the progress bar, so replacing
        // index 0 leaves the bar in place.
        panel.remove(0);
        panel.add(currentLabel, 0);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        dialog.validate();
    }

    public static void dismiss() {
        if (null != dialog) {
            dialog.setVisible(false);
        }
    }
}
// end of ProgressDialog.java
