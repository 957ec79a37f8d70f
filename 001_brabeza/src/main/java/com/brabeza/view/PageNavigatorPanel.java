/*
 * A fixed 400 by 48 toolbar for a print preview that holds a mode combo, current-page and
 * page-count labels, first, previous, next and last buttons, and print and close buttons. The
 * current page index is the TablePrinter's suspend count, so every navigation handler changes that
 * count through the model and then calls frame.reset(). updateState re-lays out the model at the
 * current index, enables the navigation buttons by position and mode, and rewrites both labels.
 * Listener classes reach the private handlers through the static forward methods.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PageNavigatorPanel extends JPanel
{
	TablePrinter pageModel = null;
	JButton nextButton = null;
	JButton lastButton = null;
	JButton firstButton = null;
	JButton prevButton = null;
	JButton insertButton = null;
	JButton removeButton = null;
	JButton editButton = null;
	JButton deleteButton = null;
	JLabel pageNumberLabel = null;
	JLabel pageCountLabel = null;
	MainFrame frame = null;
	PagePreviewPanel preview = null;
	PageSettings pageSettings = null;
	JComboBox modeCombo;

	public PageNavigatorPanel(MainFrame frame, PagePreviewPanel preview, TablePrinter model)
	{
		this.frame = frame;
		this.pageModel = model;
		pageSettings = SPVFrame.getSettings();
		this.preview = preview;
		setLayout(new BorderLayout());
		Box navigatorBox = Box.createHorizontalBox();
		navigatorBox.add(new JLabel(strings[9], JLabel.LEFT));
		navigatorBox.add(Box.createHorizontalStrut(4));
		modeCombo = new JComboBox(new String[]{strings[3],
				strings[10],
				strings[0]});
		// PagePreviewPanel.initialized is used directly as the combo index, so it must be 0, 1 or
		// 2 for the three entries.
		modeCombo.setSelectedIndex(PagePreviewPanel.initialized);
		modeCombo.setMaximumSize(new Dimension(140, 24));
		navigatorBox.add(modeCombo);
		navigatorBox.add(Box.createHorizontalStrut(17));
		ModeChangeListener modeListener = new ModeChangeListener(this);
		modeCombo.addActionListener(modeListener);
		navigatorBox.add(new JLabel(strings[7], JLabel.LEFT));
		navigatorBox.add(Box.createHorizontalStrut(7));
		// The label shows the index plus one, so a suspend count of 0 appears as page 1.
		pageNumberLabel = new JLabel(currentIndex() + 1 + "", JLabel.LEFT);
		navigatorBox.add(pageNumberLabel);
		navigatorBox.add(Box.createHorizontalStrut(7));
		navigatorBox.add(new JLabel(strings[4], JLabel.LEFT));
		navigatorBox.add(Box.createHorizontalStrut(7));
		pageCountLabel = new JLabel(model.getTotalPages() + "", JLabel.LEFT);
		navigatorBox.add(pageCountLabel);
		navigatorBox.add(Box.createHorizontalStrut(17));
		lastButton = new JButton("");
		lastButton.addActionListener(new LastPageListener(this));
		navigatorBox.add(lastButton);
		navigatorBox.add(Box.createHorizontalStrut(7));
		nextButton = new JButton("");
		nextButton.addActionListener(new NextPageListener(this));
		navigatorBox.add(nextButton);
		navigatorBox.add(Box.createHorizontalStrut(7));
		firstButton = new JButton(strings[2]);
		firstButton.addActionListener(new FirstPageListener(this));
		navigatorBox.add(firstButton);
		navigatorBox.add(Box.createHorizontalStrut(7));
		prevButton = new JButton(strings[8]);
		prevButton.addActionListener(new PrevPageListener(this));
		navigatorBox.add(prevButton);
		navigatorBox.add(Box.createHorizontalStrut(7));
		editButton = new JButton(Text.getString(strings[5]));
		editButton.addActionListener(new PreviewPrintListener(this));
		navigatorBox.add(editButton);
		navigatorBox.add(Box.createHorizontalStrut(7));
		deleteButton = new JButton(Text.getString(strings[6]));
		deleteButton.addActionListener(new PreviewCloseListener(this));
		navigatorBox.add(deleteButton);
		navigatorBox.add(Box.createHorizontalStrut(37));
		add(navigatorBox, strings[1]);
		// This call must come last, because updateState touches every button, label and the combo
		// created above.
		updateState();
	}

	private void closeWindow()
	{
		pageModel.closeDialog();
	}

	private void printIfReady()
	{
		// Nothing happens unless the frame reports ready. The dialog is closed before printing
		// starts.
		if (frame.isReady()) {
			closeWindow();
			pageModel.printDocument();
		}
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(400, 48);
	}

	@Override
	public Dimension getMaximumSize()
	{
		return new Dimension(400, 48);
	}

	@Override
	public void paintComponent(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;
		super.paintComponent(g2d);
	}

	/**
	 * For example, with 5 pages, index 0 disables first and previous, index 4 disables next and
	 * last, and index 2 enables all four. With 1 page and index 0, the first branch that can match
	 * is the index-0 branch, and it disables all four.
	 */
	public void updateState()
	{
		refreshModel();
		int currentIndex = currentIndex();
		int tilePageCount = pageModel.getTotalPages();
		boolean morePages = (tilePageCount > 1);
		// strings[0] is the third combo entry; while it is selected, all four navigation buttons
		// are disabled whatever the index.
		if (((String) modeCombo.getSelectedItem()).equals(strings[0])) {
			firstButton.setEnabled(false);
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
			lastButton.setEnabled(false);
		} else if (currentIndex == 0) {
			firstButton.setEnabled(false);
			prevButton.setEnabled(false);
			nextButton.setEnabled(morePages);
			lastButton.setEnabled(morePages);
		} else if (currentIndex == tilePageCount - 1) {
			firstButton.setEnabled(morePages);
			prevButton.setEnabled(morePages);
			nextButton.setEnabled(false);
			lastButton.setEnabled(false);
		} else {
			firstButton.setEnabled(true);
			prevButton.setEnabled(true);
			nextButton.setEnabled(true);
			lastButton.setEnabled(true);
		}
		pageNumberLabel.setText(currentIndex + 1 + "");
		pageCountLabel.setText(pageModel.getTotalPages() + "");
		repaintAll();
	}

	public void repaintAll()
	{
		revalidate();
		repaint();
	}

	/**
	 * The model is laid out for the page at the current suspend count.
	 */
	public void refreshModel()
	{
		pageModel.layoutPage(pageModel.getSuspendCount());
	}

	public void setPageModel(TablePrinter model)
	{
		this.pageModel = model;
	}

	/**
	 * Navigation runs through the model's suspend() call, followed by a frame reset.
	 */
	private void nextPage()
	{
		pageModel.suspend();
		frame.reset();
	}

	/**
	 * This is the counterpart of nextPage, using resume() before the frame reset.
	 */
	private void previousPage()
	{
		pageModel.resume();
		frame.reset();
	}

	private int currentIndex()
	{
		return pageModel.getSuspendCount();
	}

	/**
	 * The index is stored in the model as given, then the frame is reset.
	 */
	public void setIndex(int index)
	{
		pageModel.setSuspendCount(index);
		frame.reset();
	}

	private void gotoLast()
	{
		// With 5 pages this sets index 4; with zero pages it passes -1.
		int lastIndex = pageModel.getTotalPages() - 1;
		pageModel.setSuspendCount(lastIndex);
		frame.reset();
	}

	private void selectMode(int mode)
	{
		// updateState follows so the button enabling reflects the newly chosen mode.
		preview.setMode(mode);
		updateState();
	}

	// Entry points for the listener classes.
	static void forwardSelectMode(PageNavigatorPanel panel, int mode)
	{
		panel.selectMode(mode);
	}

	static void forwardPreviousPage(PageNavigatorPanel panel)
	{
		panel.previousPage();
	}

	static void forwardNextPage(PageNavigatorPanel panel)
	{
		panel.nextPage();
	}

	static void forwardGotoLast(PageNavigatorPanel panel)
	{
		panel.gotoLast();
	}

	static void forwardPrint(PageNavigatorPanel panel)
	{
		panel.printIfReady();
	}

	static void forwardClose(PageNavigatorPanel panel)
	{
		panel.closeWindow();
	}

	private static final String[] strings;

	static {
		// Each loop pass fills the next of eleven slots, tracked by i. The array is assigned to
		// strings only when slot 10 is written, and the labelled break then ends the loop.
		String[] decoded = new String[11];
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
								yield 104;
							case 1:
								yield 124;
							case 2:
								yield 109;
							case 3:
								yield 127;
							default:
								yield 110;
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
					i = 3;
					break;
				case 3:
					decoded[4] = s;
					i = 4;
					break;
				case 4:
					decoded[5] = s;
					i = 5;
					break;
				case 5:
					decoded[6] = s;
					i = 6;
					break;
				case 6:
					decoded[7] = s;
					i = 7;
					break;
				case 7:
					decoded[8] = s;
					i = 8;
					break;
				case 8:
					decoded[9] = s;
					i = 9;
					break;
				case 9:
					decoded[10] = s;
					strings = decoded;
					break decode;
			}
		}
	}
}
