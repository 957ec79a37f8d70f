/*
 * A ribbon drop-down panel that lists named buttons under a clear button and runs the action of
 * whichever entry the user clicks. addItem builds a flat, left-aligned ActionButton for each new
 * name and keeps it in the shared buttons list, then repaints the JList, whose ItemListModel is
 * built from this panel. The constructor must call initComponents before clearItems, because
 * clearItems uses itemList and buttons. Listener classes reach the private handlers through the
 * static forward methods.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ButtonListPanel extends RibbonBase
{
	/**
	 * Holds the JButtons created by addItem; names are unique because addItem returns early on a
	 * repeated name.
	 */
	ArrayList buttons;
	private JButton clearButton;
	private JList itemList;
	private JPanel topPanel;
	private JScrollPane scrollPane;

	public ButtonListPanel()
	{
		initComponents();
		JFrameRibbonTest.applyFontSize(this, 12);
		setRibbonFlag(false);
		buttons = new ArrayList();
		clearItems();
	}

	@Override
	public void setupPanels(RibbonBase parentPanel)
	{
		super.setupPanels(parentPanel);
		// A DropDownButton parent gets four transparent spacer panels, each with a minimum size of
		// 10 by 20.
		if (parentPanel instanceof DropDownButton) {
			JPanel panel1 = new JPanel();
			panel1.setMinimumSize(new Dimension(10, 20));
			panel1.setOpaque(false);
			JPanel panel2 = new JPanel();
			panel2.setMinimumSize(new Dimension(10, 20));
			panel2.setOpaque(false);
			JPanel panel3 = new JPanel();
			panel3.setMinimumSize(new Dimension(10, 20));
			panel3.setOpaque(false);
			JPanel panel4 = new JPanel();
			panel4.setMinimumSize(new Dimension(10, 20));
			panel4.setOpaque(false);
			((DropDownButton) parentPanel).setPanels(panel1, panel2, panel3, panel4);
		}
	}

	public void onReset()
	{
	}

	public void clearItems()
	{
		// Selection is cleared first so no stale index points into the emptied list, and a fresh
		// model replaces the old one.
		itemList.getSelectionModel().clearSelection();
		buttons.clear();
		itemList.setModel(new ItemListModel(this));
	}

	public void addItem(String name, AbstractAction action)
	{
		// Matching uses each button's toString(), so a second call with an existing name changes
		// nothing.
		for (Object aButton : buttons) {
			if (aButton.toString().equals(name)) {
				return;
			}
		}
		JButton button = new ActionButton(this, action);
		button.setFont(JFrameRibbonTest.ribbonFont);
		button.setText(name);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setFocusable(false);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setIcon(null);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.1;
		buttons.add(button);
		itemList.repaint();
	}

	/**
	 * The panel's minimum and maximum are both 57 by 26, while its preferred size is 200 by 200.
	 */
	private void initComponents()
	{
		topPanel = new JPanel();
		clearButton = new JButton();
		scrollPane = new JScrollPane();
		itemList = new JList();

		setMaximumSize(new Dimension(57, 26));
		setMinimumSize(new Dimension(57, 26));
		setOpaque(false);
		setPreferredSize(new Dimension(200, 200));
		setLayout(new BorderLayout());

		topPanel.setPreferredSize(new Dimension(10, 30));
		clearButton.setText(strings[3]);
		clearButton.addActionListener(new ClearListener(this));
		topPanel.add(clearButton);
		add(topPanel, strings[2]);

		itemList.setFont(new Font(strings[1], Font.PLAIN, 14));
		itemList.setModel(new ItemListModel(this));
		itemList.addMouseListener(new ListMouseListener(this));
		scrollPane.setViewportView(itemList);
		add(scrollPane, strings[0]);
	}

	private void releaseFocus(ActionEvent actionEvent)
	{
		// The event argument is not used; focusLost is called with null.
		getFocusHandler().focusLost(null);
	}

	private void onListClicked(MouseEvent mouseEvent)
	{
		// Both a missing selection and a button without an action end in the catch below, since
		// getSelectedValue or getAction then returns null.
		try {
			((JButton) itemList.getSelectedValue()).getAction().actionPerformed(null);
		} catch (Exception e) {
			// nothing selected or no action attached
		}
	}

	// Entry points for the listener classes.
	static void forwardReleaseFocus(ButtonListPanel panel, ActionEvent event)
	{
		panel.releaseFocus(event);
	}

	static void forwardListClicked(ButtonListPanel panel, MouseEvent event)
	{
		panel.onListClicked(event);
	}

	private static final String[] strings;

	static {
		// Each pass through the labelled loop fills the next slot of the four-entry array, and i
		// records the last slot filled. The array is published to strings and the loop exits only
		// when slot 3 is written.
		String[] decoded = new String[4];
		int i = -1;
		decode:
		for (String s2 = ""; true; s2 = "") {
			char[] c = s2.toCharArray();
			int l = c.length;
			// Each character is XORed with one of five key values, chosen by its position modulo
			// 5.
			for (int i1 = 0; l > i1; i1++) {
				c[i1] = (char) (c[i1] ^
						switch (i1 % 5) {
							case 0:
								yield 62;
							case 1:
								yield 23;
							case 2:
								yield 123;
							case 3:
								yield 50;
							default:
								yield 15;
						});
			}
			String s = new String(c).intern();
			switch (i) {
				default:
					decoded[0] = s;
					i = 0;
					break;
				case 0:
					decoded[1] = s;
					i = 1;
					break;
				case 1:
					decoded[2] = s;
					i = 2;
					break;
				case 2:
					decoded[3] = s;
					strings = decoded;
					break decode;
			}
		}
	}
}
