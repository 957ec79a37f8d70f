package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.DateOrder;

/**
 * The date page of the options dialog: the year-first order and a date format
 * are chosen, OK applies them, and the date patterns format with them.
 */
public class OptionsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void dateOrderAndFormatAppliedAreUsedByDatePatterns() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		AppContext.load(new PropertyStore(new File(folder.getRoot(), "options").getPath()));

		SwingUtilities.invokeLater(() -> OptionsDialog.showAt(null, 2));
		OptionsDialog dialog = waitForDialog();
		String[] chosen = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			List<JRadioButton> orders = find(dialog.getContentPane(), JRadioButton.class);
			List<JComboBox> combos = find(dialog.getContentPane(), JComboBox.class);
			orders.get(2).doClick();
			JComboBox<?> dateCombo = combos.get(1);
			dateCombo.setSelectedIndex(DatePatterns.KEY_DD_MM);
			chosen[0] = (String) dateCombo.getSelectedItem();
			dialog.getRootPane().getDefaultButton().doClick();
		});

		assertEquals(1, OptionsDialog.dialogResult);
		assertEquals(DateOrder.YMD, DatePatterns.parseDateOrder(AppContext.getDateOrderSetting().getValue()));
		Date today = Calendar.getInstance().getTime();
		assertEquals(chosen[0], DatePatterns.formatWithUserPattern(today));
		assertEquals(chosen[0], DatePatterns.formatDayMonth(today));
	}

	private static OptionsDialog waitForDialog() throws InterruptedException {
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof OptionsDialog && window.isShowing()) {
					return (OptionsDialog) window;
				}
			}
			Thread.sleep(50);
		}
		fail();
		return null;
	}

	private static <T> List<T> find(Container container, Class<T> kind) {
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (kind.isInstance(child)) {
				found.add(kind.cast(child));
			} else if (child instanceof Container) {
				found.addAll(find((Container) child, kind));
			}
		}
		return found;
	}
}
