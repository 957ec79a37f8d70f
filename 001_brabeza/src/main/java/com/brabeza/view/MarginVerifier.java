/*
 * Checks a margin text field when it loses focus, using an Integer side index stored in the
 * field's client properties (0 left, 1 right, 2 top, 3 bottom, as the switch assigns them). The
 * entered value must parse as a float and be at least 0.5 inch. Combined with the other three
 * margins taken from the panel's settings, it must also leave a positive printable width and
 * height. On success it calls PageSetupPanel.onMarginsEdited; on failure it shows an error dialog
 * and returns false, which keeps focus in the field.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MarginVerifier extends InputVerifier {

	/**
	 * The field most recently verified; showError uses it to detach and then reattach this
	 * verifier.
	 */
	JComponent component;
	final PageSetupPanel page;
	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static {
		String[] encoded = { "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 31;
					break;
				case 1:
					key = 24;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 95;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			strings[index] = new String(chars).intern();
		}
	}

	public MarginVerifier(PageSetupPanel page) {
		this.page = page;
	}

	@Override
	public boolean verify(JComponent comp) {
		boolean formatOk = true;
		boolean debug = PageSetupPanel.debugMode;

		this.component = comp;
		// Precondition: the component is a JTextField that carries an Integer under the strings[0]
		// client property; otherwise the cast or the unboxing throws.
		JTextField field = (JTextField) comp;
		int side = ((Integer) field.getClientProperty(strings[0])).intValue();
		String marginString = field.getText().trim();

		if (marginString.equals("")) {
			showError(strings[1]);
			formatOk = false;
		} else {
			Float margin = null;
			try {
				float val = Float.parseFloat(marginString);
				margin = new Float(val);
			} catch (NumberFormatException exc) {
				showError(strings[2]);
				formatOk = false;
			}

			if (formatOk) {
				// The minimum is 0.5 in the unit of the computed margins, which is inches.
				if (margin.floatValue() < 0.5) {
					showError(strings[3]);
					formatOk = false;
				} else {
					// Page values are in points; convert to inches.
					double paperWidthIn = page.settings.getPaperWidth() / 72.0;
					double paperHeightIn = page.settings.getPaperHeight() / 72.0;
					double imageableXIn = page.settings.getImageableX() / 72.0;
					double imageableYIn = page.settings.getImageableY() / 72.0;
					double imageableWidthIn = page.settings.getImageableWidth() / 72.0;
					double imageableHeightIn = page.settings.getImageableHeight() / 72.0;
					double leftIn = page.settings.getImageableX() / 72.0;
					double topIn = page.settings.getImageableY() / 72.0;
					// Right and bottom margins are what remains of the paper after the imageable
					// origin and size; e.g. paper 612 pt wide (8.5 in) with X at 72 pt and width
					// 468 pt gives 8.5 - 1 - 6.5 = 1 in.
					double rightIn = paperWidthIn == 0.0 ? 0.0
							: paperWidthIn - imageableXIn - imageableWidthIn;
					double bottomIn = paperHeightIn - imageableYIn - imageableHeightIn;
					switch (side) {
					case 0:
						leftIn = margin.floatValue();
						if (!debug) {
							break;
						}
					case 1:
						rightIn = margin.floatValue();
						if (!debug) {
							break;
						}
					case 2:
						topIn = margin.floatValue();
						if (!debug) {
							break;
						}
					case 3:
						bottomIn = margin.floatValue();
						break;
					default:
						break;
					}
					// In the example above, a new left margin of 7.5 in leaves 8.5 - 7.5 - 1 = 0
					// in of width and is rejected, while 4.5 in leaves 3 in and is accepted.
					if (paperWidthIn - leftIn - rightIn <= 0.0
							|| paperHeightIn - topIn - bottomIn <= 0.0) {
						formatOk = false;
						showError(strings[4]);
					} else {
						PageSetupPanel.onMarginsEdited(page);
					}
				}
			}
		}
		return formatOk;
	}
	
	private void showError(String message) {
		// The verifier is removed while the modal dialog is up so that the focus change the dialog
		// causes does not run verify again on this field; it is restored afterwards.
		component.setInputVerifier(null);
		JOptionPane.showMessageDialog(null, message, strings[5], JOptionPane.ERROR_MESSAGE); 
		component.setInputVerifier(this);
	}
}
