/*
 * Handles menu commands by comparing the event's action command with localized texts that
 * Text.getString returns for the decoded commands keys. Each match calls a prepare method on the
 * ActionOwner, switches SPVFrame to a numbered view and records the selection through
 * setSelectedView.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuCommandAction extends AbstractAction
{
	/**
	 * This object receives the prepare and setSelectedView calls, and it is fixed at construction.
	 */
	final ActionOwner handler;
	/**
	 * These keys are indexed by the branches in actionPerformed. Indices 6 to 8 also title a
	 * LabeledList, with index 9 as its second text each time.
	 */
	static final String[] commands;
	static {
		String[] strings = new String[11];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		strings[5] = decode("");
		strings[6] = decode("");
		strings[7] = decode("");
		strings[8] = decode("");
		strings[9] = decode("");
		strings[10] = decode("");
		commands = strings;
	}

	// xor with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			// The masks 50, 111, 63, 118 and 10 repeat by index mod 5. For example, index 6 gives
			// 6 % 5 = 1 and mask 111.
			switch (i % 5) {
				case 0:
					mask = 50;
					break;

				case 1:
					mask = 111;
					break;

				case 2:
					mask = 63;
					break;

				case 3:
					mask = 118;
					break;

				default:
					mask = 10;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars).intern();
	}

	MenuCommandAction(ActionOwner handler)
	{
		this.handler = handler;
	}
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// A null action command makes the first compareTo throw NullPointerException. The tests
		// are separate ifs, so each one runs, and two keys that localize to the same text would
		// run both branches.
		String actionCommand = e.getActionCommand();
		if (actionCommand.compareTo( Text.getString(commands[8])) == 0)
		{
			handler.prepareStandardView();
			// All three LabeledList branches switch to view 0 but record selected views 0, 12 and
			// 13.
			SPVFrame.switchView(0, new LabeledList( Text.getString(commands[8]), Text.getString(commands[9])));
			handler.setSelectedView(0);
		}
		if (actionCommand.compareTo(Text.getString(commands[5])) == 0)
		{
			handler.prepareGraphView();
			// The graph is rebuilt and its tree is reset, refreshed and marked changed, with both
			// scroll bars set to 0, before view 10 is shown.
			DependencyGraphPanel chart = SPVFrame.chartView;
			chart.rebuildGraph(0);
			chart.getTree().reset();
			chart.getTree().refresh();
			chart.getScrollPane().getHorizontalScrollBar().setValue(0);
			chart.getScrollPane().getVerticalScrollBar().setValue(0);
			chart.getTree().setChanged(true);
			SPVFrame.switchView(10, null);
			handler.setSelectedView(10);
		}
		if (actionCommand.compareTo(Text.getString(commands[7])) == 0)
		{
			handler.prepareStandardView();
			SPVFrame.switchView(0, new LabeledList(Text. getString(commands[7]), Text.getString(commands[9])));
			handler.setSelectedView(12);
		}
		if (actionCommand.compareTo(Text.getString(commands[2])) == 0)
		{
			handler.prepareStandardView();
			SPVFrame.switchView(1, null);
			handler.setSelectedView(1);
		}
		if (actionCommand.compareTo(Text.getString(commands[10])) == 0)
		{
			handler.prepareStandardView();
			SPVFrame.switchView(2, null);
			handler.setSelectedView(2);
		}
		if (actionCommand.compareTo(Text.getString(commands[4])) == 0)
		{
			handler.prepareStandardView();
			SPVFrame.switchView(3, null);
			handler.setSelectedView(3);
		}
		if (actionCommand.compareTo(Text.getString(commands[1])) == 0)
		{
			handler.prepareStandardView();
			SPVFrame.switchView(9, null);
			// Focus is requested after the switch, so it goes to the data view's main component
			// once view 9 is shown.
			SPVFrame.dataView.getMainComponent().requestFocus();
			handler.setSelectedView(9);
		}
		if (actionCommand.compareTo(Text.getString(commands[0])) == 0)
		{
			// This branch and the commands[3] branch do not call a prepare method before
			// switching.
			SPVFrame.switchView(4, null);
			handler.setSelectedView(4);
		}
		if (actionCommand.compareTo(Text.getString(commands[3])) == 0)
		{
			SPVFrame.switchView(11, null);
			handler.setSelectedView(11);
		}
		if (actionCommand.compareTo(Text.getString(commands[6])) == 0)
		{
			handler.prepareStandardView();
			SPVFrame.switchView(0, new LabeledList(Text.  getString(commands[6]), Text.getString(commands[9])));
			handler.setSelectedView(13);
		}
	}
}
