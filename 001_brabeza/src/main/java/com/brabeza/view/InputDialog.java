/*
 * Modal single-line text entry dialog, kept as one lazily built instance whose state lives in
 * static fields. show records the warning flags, creates the dialog on first use, adds or removes
 * the warning label to match the request, and displays the dialog. Button presses come back to
 * actionPerformed, which sets result to 1 for OK or 2 for cancel, and on OK stores the trimmed
 * text that getInputText returns. Callers read result and getInputText after show returns.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog in which the user enters a single line of text
 */
public class InputDialog extends JDialog implements ActionListener {
	/**
	 * Built when the class loads: indexes 5 and 6 are the constraints used when the two panels are
	 * added to the content pane, and the other entries serve as Text keys or log messages.
	 */
	private static final String[] strings = new String[] {
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
	};
	private static InputDialog instance = null;
	/**
	 * Outcome of the last showing, 1 after OK and 2 after cancel. It starts at 2 and show does not
	 * reset it, so a dialog closed with the window control keeps the previous value.
	 */
	public static int result = 2;
	/**
	 * Button labels double as action commands, so actionPerformed tells the buttons apart by
	 * comparing against these strings.
	 */
	private static final String cancelCommand = Text.getString(decode(toChars("")));
	private static final String okCommand = Text.getString(decode(toChars("")));
	private static final String pasteCommand = Text.getString(decode(toChars("")));
	private static final String helpCommand = Text.getString(decode(toChars("")));
	private static final String websiteCommand = Text.getString(decode(toChars("")));
	private static JPanel contentPanel = null;
	private static JTextField inputField = null;
	private static JLabel warningLabel = null;
	/**
	 * Holds the trimmed text from the last OK; cancelling leaves it unchanged.
	 */
	private static String inputText = "";

	private static boolean showWarning = false, warnOnCancel = false;

	public static String getInputText() {
		return inputText;
	}

	/**
	 * Private, so instances come only from show, which keeps a single shared dialog.
	 */
	private InputDialog(Frame frame) {
		super(frame);
		buildLayout();
		pack();
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	public static void show(Component comp, boolean showWarning, boolean warnOnCancel) {
		boolean debug = AppDataDirectory.debug;
		Frame frame = JOptionPane.getFrameForComponent(comp);
		InputDialog.showWarning = showWarning;
		InputDialog.warnOnCancel = warnOnCancel;

		// The dialog is built with the first caller's frame; later calls reuse it, and only its
		// position follows the new frame.
		if (instance == null) instance = new InputDialog(frame);

		// Keeps the warning label in step with the flag. The label is removed when a warning is no
		// longer wanted, or inserted at the top (index 0) when it is newly wanted, and the dialog
		// is repacked either way so its size fits.
		if (warningLabel != null && !showWarning) {
			contentPanel.remove(warningLabel);
			warningLabel = null;
			instance.pack();
		} else if (warningLabel == null && showWarning) {
			warningLabel = new JLabel(Text.getString(strings[8]));
			contentPanel.add(warningLabel, 0);
			instance.pack();
		}

		instance.setLocationRelativeTo(frame);
		// Because buildLayout makes the dialog modal, this call returns only after the dialog is
		// hidden.
		instance.setVisible(true);
		if (SPVFrame.messageCount != 0) AppDataDirectory.debug = !debug;
	}

	private void buildLayout() {
		setModal(true);
		setResizable(false);
		String[] layoutKeys;
		JButton okButton, pasteButton, helpButton, cancelButton, btn2;
		JPanel buttonsPanel;
		JLabel inputInstructionsLabel;
		String fullWarningMessage;

		// Each button gets this dialog as its listener, with its label as its action command.
		cancelButton = createButton(cancelCommand);
		okButton = createButton(okCommand);
		pasteButton = createButton(pasteCommand);
		btn2 = createButton(websiteCommand);
		helpButton = createButton(helpCommand);
		inputField = new JTextField();

		inputInstructionsLabel = new JLabel(Text.getString(strings[7]));

		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// On the first build the warning is added here; on later calls show manages it.
		if (showWarning) {
			fullWarningMessage = Text.getString(strings[8]);
			warningLabel = new JLabel(fullWarningMessage);
			contentPanel.add(warningLabel);
		}

		contentPanel.add(inputInstructionsLabel);
		contentPanel.add(inputField);

		buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(pasteButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(btn2);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(helpButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(okButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(cancelButton);

		Container contentPane = getContentPane();
		layoutKeys = strings;
		contentPane.add(contentPanel, layoutKeys[6]);
		contentPane.add(buttonsPanel, layoutKeys[5]);
		// Pressing Enter in the text field fires OK through the default button.
		getRootPane().setDefaultButton(okButton);
		getContentPane().add(contentPanel, layoutKeys[6]);

		setTitle(Text.getString(strings[4]));
	}

	private JButton createButton(String label) {
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(this);
		return button;
	}

	public void actionPerformed(ActionEvent e) {
		boolean debug = AppDataDirectory.debug;
		String action = e.getActionCommand();

		// Cancel sets result to 2 and hides the dialog; the log entry is written only when
		// warnOnCancel is false.
		if (action.equals(cancelCommand)) {
			if (!warnOnCancel) Log.log(20, strings[11]);
			result = 2;
			setVisible(false);
			if (!debug) return;
		}

		// OK button clicked
		if (action.equals(okCommand)) {
			// Trimming drops leading and trailing spaces, for example from pasted text.
			inputText = inputField.getText().trim();
			result = 1;
			setVisible(false);
			if (!debug) return;
		}

		// The website and help buttons keep the dialog open and only pass a looked-up path to
		// AppResources.verifyPath.
		if (action.equals(websiteCommand)) {
			AppResources.verifyPath(Text.getString(strings[9]));
			if (!debug) return;
		}

		if (action.equals(helpCommand)) {
			AppResources.verifyPath(Text.getString(strings[10]));
			if (!debug) return;
		}

		if (action.equals(pasteCommand)) {
			pasteFromClipboard();
		}
	}

	/**
	 * Pastes the clipboard text into the input field
	 */
	private void pasteFromClipboard() {
		String content;

		try {
			// If the clipboard holds no text this throws UnsupportedFlavorException. Each failure
			// type is logged separately, and the field keeps its old content.
			content = (String) (Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this)
					.getTransferData(DataFlavor.stringFlavor));

			if (null != content) {
				inputField.setText(content.trim());
				Log.info(strings[2] + content);
			}
		} catch (UnsupportedFlavorException ufe) {
			Log.log(20, strings[1]);
		} catch (IOException ufe2) {
			Log.error(strings[0] + ufe2.getMessage());
		} catch (Exception e) {
			Log.error(strings[3] + e.getMessage());
		}
	}

	/**
	 * Single-character input is XORed with 0x53 before decode; longer input passes through
	 * unchanged.
	 */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// Single characters get an extra mask before the main pass
		if (chars.length == 1) {
			chars[0] ^= 0x53;
		}
		return chars;
	}

	/**
	 * Changes the given array in place, XORing each char with a key picked by index mod 5 (index 4
	 * uses 83), and then interns the string.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 7;
				break;
			case 1:
				key = 81;
				break;
			case 2:
				key = 53;
				break;
			case 3:
				key = 36;
				break;
			default:
				key = 83;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
