/*
 * Builds a Swing page-setup form and writes each user change straight into the shared PageSettings
 * obtained from SPVFrame. The constructor seeds the controls from those settings, lists the print
 * services, and wires listeners and input verifiers to the private apply and on methods through
 * the static forwarders near the end. Choosing a printer hands it to the TablePrinter model and
 * refills the paper list, which then sets the paper and imageable sizes from the chosen media.
 * Margin, scale, fit, orientation and media changes call SPVFrame.ribbonState.reset(); page-range
 * and sheet edits only update the settings. The media lookup maps are static and rebuilt by every
 * constructor, so all panels share them, and label texts come from the strings table filled in the
 * static block.
 */
package com.brabeza.view;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class PageSetupPanel extends JPanel {
	/**
	 * Source of the page total, column and row counts shown in the summary; it also receives the
	 * selected print service in selectPrinter.
	 */
	TablePrinter model = null;

	/**
	 * Filled once in the constructor; the printer combo's indexes line up with this array, so
	 * selectPrinter and populateMedia use a combo index directly as an array index.
	 */
	private PrintService[] printServices = null;
	/**
	 * Stays null until selectPrinter runs with at least one service present, so getPrintService
	 * can return null.
	 */
	PrintService printer = null;
	/**
	 * Registered media keyed by size name; displayName uses it to turn a media's toString value
	 * into its label.
	 */
	private static HashMap<String, MediaEntry> sizesByName;
	/**
	 * The same registered entries keyed by their label, which is the text the paper combo shows;
	 * applyMediaSize looks up the selected item here first.
	 */
	private static HashMap<String, MediaEntry> sizesByLabel;
	/**
	 * Media the current printer reports, keyed by toString; cleared and refilled on each
	 * populateMedia call and used by applyMediaSize for items that are not registered labels.
	 */
	private static HashMap<String, Media> mediaByName;
	MediaComboBox mediaCombo = null;
	
	JRadioButton portraitButton;
	JRadioButton landscapeButton;

	JRadioButton allPagesButton;
	JRadioButton pageRangeButton;
	JTextField pageRangeStartField;
	JTextField pageRangeEndField;
	JTextField sheetCountField;
	JCheckBox collateCheckBox;
	JLabel summaryLabel;
	JTextField leftMarginField;
	JTextField rightMarginField;
	JTextField topMarginField;
	JTextField bottomMarginField;
	JSlider scaleSlider;
	JTextField scaleField;
	JRadioButton percentRadio;
	JRadioButton fitRadio;
	JComboBox fitModeCombo;
	JCheckBox backgroundCheckBox;
	JCheckBox flagCheckBox;
	JComboBox colorModeCombo;

	/**
	 * The shared settings object every apply method writes into; commit persists it.
	 */
	PageSettings settings = null;

	/**
	 * Unprintable border in inches on each side; applyMediaSize subtracts these from the paper
	 * size, so Letter at 8.5 by 11 inches gets an imageable area of (8.5 - 1 - 1) * 72 = 468 by
	 * (11 - 1 - 1) * 72 = 648 points.
	 */
	private float unprintableTop = 1.0f;
	private float unprintableBottom = 1.0f;
	private float unprintableLeft = 1.0f;
	private float unprintableRight = 1.0f;

	public static boolean debugMode;

	/**
	 * The order of setup matters: the media tables and settings must exist before selectPrinter
	 * runs, because populateMedia and applyMediaSize read both.
	 */
	public PageSetupPanel(TablePrinter model) {
		super();

		this.model = model;
		// Rebuilds the static media maps; this has to happen before selectPrinter below, which
		// reads them through populateMedia.
		initMediaTables();

		settings = SPVFrame.getSettings();

		Box box = Box.createVerticalBox();
		
		JPanel pnlGeneral = new JPanel();
		pnlGeneral.setBorder(BorderFactory.createTitledBorder(strings[4]));
		Box bxGeneral = Box.createVerticalBox();
		Box bxPrinter = Box.createHorizontalBox();
		bxPrinter.add(new JLabel(strings[22], JLabel.LEFT));
		bxPrinter.add(Box.createHorizontalStrut(4));
		// With no services installed the array is empty, the printer combo gets no names, and
		// selectPrinter later does nothing.
		printServices = PrintServiceLookup.lookupPrintServices(null, null);
		String[] printerNames = new String[printServices.length];
		int index = 0;
		// The default service's name is matched by name against the list; if none matches, index
		// stays 0 and the first printer is used.
		PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
		String name = printService != null ? printService.getName() : null;
		for (int i = 0; i < printServices.length; i++) {
			printerNames[i] = printServices[i].getName();
			// On duplicate names the last match wins, since the loop keeps overwriting index.
			if (printerNames[i].equals(name))
				index = i;
			if (debugMode) {
				SPVFrame.messageCount++;
				break;
			}
		}
		// The selection is set before the item listener is attached, so this first selection does
		// not reach PrinterSelectListener.
		PrinterComboBox cmbPrinter = new PrinterComboBox(this,printerNames, null);
		if (printService != null)
			cmbPrinter.setSelectedIndex(index);
		cmbPrinter.addItemListener(new PrinterSelectListener(this));
		bxPrinter.add(cmbPrinter);
		bxPrinter.add(Box.createHorizontalGlue());

		bxGeneral.add(bxPrinter);
		bxGeneral.add(Box.createVerticalStrut(4));

		Box bxRange = Box.createHorizontalBox();
		bxRange.add(new JLabel(strings[35], JLabel.LEFT));
		bxRange.add(Box.createHorizontalStrut(4));

		ButtonGroup group = new ButtonGroup();
		allPagesButton = new JRadioButton(strings[26]);
		allPagesButton.setSelected(true);
		pageRangeButton = new JRadioButton(strings[5]);
		PageRangeListener rangeListener = new PageRangeListener(this);
		allPagesButton.addActionListener(rangeListener);
		pageRangeButton.addActionListener(rangeListener);
		pageRangeStartField = new JTextField(2);
		pageRangeStartField.setText("");
		// The client property value (0 for start, 1 for end) marks which field is which, so one
		// PageRangeVerifier instance can serve both.
		pageRangeStartField.putClientProperty(strings[13], 0);
		JLabel lblTo = new JLabel(strings[25], JLabel.LEFT);
		pageRangeEndField = new JTextField(4);
		// The end field starts at the model's page total; refresh resets it whenever the page
		// count changes.
		pageRangeEndField.setText("" + model.getTotalPages());
		pageRangeEndField.putClientProperty(strings[13], 1);
		group.add(allPagesButton);
		group.add(pageRangeButton);
		bxRange.add(allPagesButton);
		bxRange.add(Box.createHorizontalStrut(4));
		bxRange.add(pageRangeButton);
		bxRange.add(Box.createHorizontalStrut(4));
		bxRange.add(pageRangeStartField);
		bxRange.add(Box.createHorizontalStrut(4));
		bxRange.add(lblTo);
		bxRange.add(Box.createHorizontalStrut(4));
		bxRange.add(pageRangeEndField);
		bxRange.add(Box.createHorizontalGlue());
		bxGeneral.add(bxRange);
		bxGeneral.add(Box.createVerticalStrut(4));
		// One shared verifier instance is attached to both range fields.
		PageRangeVerifier verify = new PageRangeVerifier(this);
		pageRangeStartField.setInputVerifier(verify);
		pageRangeEndField.setInputVerifier(verify);

		Box bxCopies = Box.createHorizontalBox();
		bxCopies.add(new JLabel(strings[14], JLabel.LEFT));
		bxCopies.add(Box.createHorizontalStrut(4));
		sheetCountField = new JTextField(2);
		sheetCountField.setText("");
		sheetCountField.setInputVerifier(new SheetCountVerifier(this));
		bxCopies.add(sheetCountField);
		bxCopies.add(Box.createHorizontalStrut(4));
		collateCheckBox = new JCheckBox(strings[33], false);
		CollateListener collateListener = new CollateListener(this);
		collateCheckBox.addActionListener(collateListener);
		bxCopies.add(collateCheckBox);
		bxGeneral.add(bxCopies);
		bxGeneral.add(Box.createVerticalGlue());
		
		pnlGeneral.add(bxGeneral);

		JPanel pnlLayout = new JPanel();
		pnlLayout.setBorder(BorderFactory.createTitledBorder(strings[7]));
		Box bxLayout = Box.createVerticalBox();

		Box bxPaper = Box.createHorizontalBox();

		bxPaper.add(new JLabel(strings[2], JLabel.LEFT));
		bxPaper.add(Box.createHorizontalStrut(4));

		String[] tmpList = new String[1];
		tmpList[0] = "";
		// The paper combo must exist before selectPrinter, since populateMedia clears and refills
		// it; the one-item list is replaced on that first fill.
		mediaCombo = new MediaComboBox(this,tmpList, null);
		// Selects the printer chosen above, which also picks a paper size and writes paper and
		// imageable sizes into settings.
		selectPrinter(index);
		bxPaper.add(mediaCombo);
		MediaSelectListener listener = new MediaSelectListener(this);
		// Attached only after the first fill, so the item events raised by removeAllItems and
		// addItem during construction do not reach this listener.
		mediaCombo.addItemListener(listener);
		bxPaper.add(Box.createHorizontalGlue());
		bxLayout.add(bxPaper);
		bxLayout.add(Box.createVerticalStrut(4));


		Box bxOrientation = Box.createHorizontalBox();
		bxOrientation.add(new JLabel(Text.getString(strings[36]), JLabel.LEFT));
		bxOrientation.add(Box.createHorizontalStrut(8));
		// Only PORTRAIT and LANDSCAPE select a button; any other orientation value leaves both
		// unselected.
		int orientation = settings.getOrientation();
		group = new ButtonGroup();
		portraitButton = new JRadioButton(Text.getString(strings[32]));
		if (orientation == PageFormat.PORTRAIT)
			portraitButton.setSelected(true);
		landscapeButton = new JRadioButton(Text.getString(strings[29]));
		if (orientation == PageFormat.LANDSCAPE)
			landscapeButton.setSelected(true);
		group.add(portraitButton);
		group.add(landscapeButton);
		OrientationListener orientationListener = new OrientationListener(this);
		portraitButton.addActionListener(orientationListener);
		landscapeButton.addActionListener(orientationListener);
		bxOrientation.add(portraitButton);
		bxOrientation.add(Box.createHorizontalStrut(4));
		bxOrientation.add(landscapeButton);
		bxOrientation.add(Box.createHorizontalGlue());
		bxLayout.add(bxOrientation);
		bxLayout.add(Box.createVerticalStrut(4));

		Box bxTop = Box.createHorizontalBox();
		JLabel lblMargins = new JLabel(Text.getString(strings[18]), JLabel.LEFT);
		lblMargins.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
		bxTop.add(lblMargins);
		bxTop.add(Box.createHorizontalStrut(4));
		double paperWidth = settings.getPaperWidth();
		double paperHeight = settings.getPaperHeight();
		double imageableWidth = settings.getImageableWidth();
		double imageableHeight = settings.getImageableHeight();
		double imageableX = settings.getImageableX();
		double imageableY = settings.getImageableY();
		// Settings are in points and the fields show inches, 72 points to the inch; an imageable X
		// of 54 shows as 0.75.
		double l = settings.getImageableX() / 72.0;
		double t = settings.getImageableY() / 72.0;
		// The right margin is what is left of the width after the left margin and imageable width,
		// e.g. (612 - 468 - 72) / 72 = 1 inch; a zero paper width shows 0 instead.
		double r = paperWidth == 0 ? 0 : (paperWidth - imageableWidth - imageableX) / 72.0;
		// The bottom margin is derived the same way from the height, but without the zero-paper
		// guard.
		double b = (paperHeight - imageableHeight - imageableY) / 72.0;
		// the margin fields are read back with Double.parseDouble, so no locale separators
		DecimalFormat formatter = new DecimalFormat();
		formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(0);
		// One verifier serves all four margin fields; the client property set on each (0 left, 1
		// right, 2 top, 3 bottom) tells them apart.
		MarginVerifier marginVerifier = new MarginVerifier(this);

		Box bxL = Box.createVerticalBox();
		leftMarginField = new JTextField(3);
		leftMarginField.putClientProperty(strings[13], 0);
		leftMarginField.setText(formatter.format(l));
		leftMarginField.setInputVerifier(marginVerifier);
		bxL.add(leftMarginField);
		JLabel lblLeft = new JLabel(Text.getString(strings[15]), JLabel.LEFT);
		Font labelFont = lblLeft.getFont();
		// The side captions under each margin field use the label font two points smaller.
		Font smallerFont = new Font(labelFont.getName(), labelFont.getStyle(), labelFont.getSize() - 2);
		lblLeft.setFont(smallerFont);
		bxL.add(lblLeft);
		bxTop.add(bxL);
		bxTop.add(Box.createHorizontalStrut(4));

		Box bxR = Box.createVerticalBox();
		rightMarginField = new JTextField(3);
		rightMarginField.putClientProperty(strings[13], 1);
		rightMarginField.setText(formatter.format(r));
		rightMarginField.setInputVerifier(marginVerifier);
		bxR.add(rightMarginField);
		JLabel lblRight = new JLabel(Text.getString(strings[24]), JLabel.LEFT);
		lblRight.setFont(smallerFont);
		bxR.add(lblRight);
		bxTop.add(bxR);
		bxTop.add(Box.createHorizontalStrut(4));

		Box bxT = Box.createVerticalBox();
		topMarginField = new JTextField(3);
		topMarginField.putClientProperty(strings[13], 2);
		topMarginField.setText(formatter.format(t));
		topMarginField.setInputVerifier(marginVerifier);
		bxT.add(topMarginField);
		JLabel lblTop = new JLabel(Text.getString(strings[31]), JLabel.LEFT);
		lblTop.setFont(smallerFont);
		bxT.add(lblTop);
		bxTop.add(bxT);
		bxTop.add(Box.createHorizontalStrut(4));

		Box bxB = Box.createVerticalBox();
		bottomMarginField = new JTextField(3);
		bottomMarginField.putClientProperty(strings[13], 3);
		bottomMarginField.setText(formatter.format(b));
		bottomMarginField.setInputVerifier(marginVerifier);
		bxB.add(bottomMarginField);
		JLabel lblBottom = new JLabel(Text.getString(strings[19]), JLabel.LEFT);
		lblBottom.setFont(smallerFont);
		bxB.add(lblBottom);
		bxTop.add(bxB);
		bxLayout.add(bxTop);
		bxLayout.add(Box.createVerticalStrut(4));

		String scaleMode = settings.getScaleMode();
		int secondaryFit = settings.getSecondaryFitValue();
		int primaryFit = settings.getPrimaryFitValue();
		// Percent mode is recognised by the Text.getString form of strings[20], the same value
		// applyScale stores, while fit modes below are compared with the raw strings[12], the
		// value applyFit stores.
		boolean percentMode = scaleMode.equals(Text.getString(strings[20]));
		int percent = settings.getScalePercent();

		group = new ButtonGroup();
		Box bxScaleLabel = Box.createHorizontalBox();
		bxScaleLabel.add(new JLabel(Text.getString(strings[21]), JLabel.LEFT));
		bxScaleLabel.add(Box.createHorizontalGlue());
		bxLayout.add(bxScaleLabel);

		Box bxScale = Box.createHorizontalBox();
		percentRadio = new JRadioButton(Text.getString(strings[20]));
		bxScale.add(percentRadio);
		bxScale.add(Box.createHorizontalStrut(4));
		percentRadio.setSelected(percentMode ? true : false);

		// JSlider rejects a starting value outside 0..100 with IllegalArgumentException, so the
		// stored percent has to lie in that range.
		scaleSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, percent);
		scaleSlider.setMajorTickSpacing(25);
		scaleSlider.setMinorTickSpacing(5);
		scaleSlider.setPaintTicks(true);
		scaleSlider.setPaintLabels(true);
		scaleSlider.addChangeListener(new ScaleChangeListener(this));
		bxScale.add(scaleSlider);
		bxScale.add(Box.createHorizontalStrut(4));
		bxScale.add(new JLabel("", JLabel.LEFT));
		bxLayout.add(bxScale);
		bxLayout.add(Box.createVerticalStrut(4));

		Box bxFit = Box.createHorizontalBox();
		fitRadio = new JRadioButton(Text.getString(strings[11]));
		// Exactly one of the two scale radios starts selected; both are placed in one ButtonGroup
		// further down.
		fitRadio.setSelected(percentMode ? false : true);
		bxFit.add(fitRadio);
		bxFit.add(Box.createHorizontalStrut(4));
		ScaleVerifier fitVerifier = new ScaleVerifier(this);
		scaleField = new JTextField(3);
		scaleField.setInputVerifier(fitVerifier);
		bxFit.add(scaleField);
		bxFit.add(Box.createHorizontalStrut(4));
		bxFit.add(new JLabel(Text.getString(strings[0]), JLabel.LEFT));
		bxFit.add(Box.createHorizontalStrut(4));
		String[] fitItem = { Text.getString(strings[3]),
				Text.getString(strings[30]) };
		fitModeCombo = new JComboBox(fitItem);
		bxFit.add(fitModeCombo);
		bxFit.add(Box.createHorizontalStrut(100));
		bxLayout.add(bxFit);
		bxLayout.add(Box.createVerticalStrut(8));

		group.add(percentRadio);
		group.add(fitRadio);
		// Combo index 1 stands for the secondary fit value and index 0 for the primary one,
		// matching how applyFit reads the combo back.
		if (scaleMode.equals(strings[12])) {
			scaleField.setText(Integer.toString(secondaryFit));
			fitModeCombo.setSelectedIndex(1);
			if(debugMode) {
				scaleField.setText(Integer.toString(primaryFit));
				fitModeCombo.setSelectedIndex(0);
			}
		} else {
			scaleField.setText(Integer.toString(primaryFit));
			fitModeCombo.setSelectedIndex(0);
		}

		ScaleModeListener scaleModeListener = new ScaleModeListener(this);
		percentRadio.addActionListener(scaleModeListener);
		fitRadio.addActionListener(scaleModeListener);
		FitModeListener fitModeListener = new FitModeListener(this);
		fitModeCombo.addActionListener(fitModeListener);

		String pluralPages = (model.getTotalPages() == 1) ? "" : "";
		// The summary is total pages, then columns, then rows; refresh rebuilds it the same way.
		String sSummary = model.getTotalPages() + " " + strings[34] + pluralPages
				+ strings[10] + model.getPageColumns() + strings[17] + model.getPageRows()
				+ strings[9];
		Box bxSummary = Box.createHorizontalBox();
		summaryLabel = new JLabel(sSummary, JLabel.LEFT);
		bxSummary.add(summaryLabel);
		bxSummary.add(Box.createHorizontalGlue());
		bxLayout.add(bxSummary);
		bxLayout.add(Box.createVerticalStrut(14));

		Box bxNote = Box.createHorizontalBox();
		bxNote.add(new JLabel(strings[1], JLabel.LEFT));
		bxNote.add(Box.createHorizontalGlue());
		bxLayout.add(bxNote);
		bxLayout.add(Box.createVerticalStrut(4));

		boolean backgroundEnabled = settings.isBackgroundEnabled();
		Box bxGraphics = Box.createHorizontalBox();
		backgroundCheckBox = new JCheckBox(Text.getString(strings[28]));
		backgroundCheckBox.setSelected(backgroundEnabled);
		bxGraphics.add(backgroundCheckBox);
		bxGraphics.add(Box.createHorizontalGlue());
		bxLayout.add(bxGraphics);
		bxLayout.add(Box.createVerticalStrut(4));
		BackgroundListener backgroundListener = new BackgroundListener(this);
		backgroundCheckBox.addActionListener(backgroundListener);

		boolean showFlag = settings.isFlagEnabled();
		Box bxFlag = Box.createHorizontalBox();
		flagCheckBox = new JCheckBox(Text.getString(strings[16]));
		flagCheckBox.setSelected(showFlag);
		bxFlag.add(flagCheckBox);
		bxFlag.add(Box.createHorizontalGlue());
		bxLayout.add(bxFlag);
		bxLayout.add(Box.createVerticalStrut(4));
		FlagListener flagListener = new FlagListener(this);
		flagCheckBox.addActionListener(flagListener);

		String colorMode = settings.getColorMode();
		Box bxColor = Box.createHorizontalBox();
		bxColor.add(new JLabel(strings[27], JLabel.LEFT));
		bxColor.add(Box.createHorizontalStrut(4));
		String[] items = { Text.getString(strings[8]),
				Text.getString(strings[23]) };
		colorModeCombo = new JComboBox(items);
		// If colorMode is not one of the two items, the non-editable combo keeps its current
		// selection.
		colorModeCombo.setSelectedItem(colorMode);
		bxColor.add(colorModeCombo);
		bxColor.add(Box.createHorizontalStrut(4));
		ColorModeListener colorModeListener = new ColorModeListener(this);
		colorModeCombo.addActionListener(colorModeListener);
		bxColor.add(new JLabel(Text.getString(strings[6]), JLabel.LEFT));
		bxColor.add(Box.createHorizontalGlue());
		bxLayout.add(bxColor);

		bxLayout.add(Box.createVerticalGlue());
		pnlLayout.add(bxLayout);
		box.add(pnlGeneral);
		box.add(pnlLayout);
		add(box);
	}

	/**
	 * Persists all settings changed so far; it always returns true.
	 */
	public boolean commit() {
		settings.save();
		return true;
	}

	/**
	 * Turns the four margin fields, in inches, back into an imageable rectangle in points, e.g.
	 * left 0.5 and right 0.75 on 612-point paper give X 36 and width 612 - 36 - 54 = 522.
	 */
	private void applyMargins() {
		String l = leftMarginField.getText();
		String r = rightMarginField.getText();
		String t = topMarginField.getText();
		String b = bottomMarginField.getText();

		// Double.parseDouble throws NumberFormatException on text that is not a number, and
		// nothing here catches it.
		double pl = (Double.parseDouble(l)) * 72.0;
		double pr = (Double.parseDouble(r)) * 72.0;
		double pt = (Double.parseDouble(t)) * 72.0;
		double pb = (Double.parseDouble(b)) * 72.0;
		double pw = settings.getPaperWidth();
		double ph = settings.getPaperHeight();

		// Only the origin and size are written; the paper size stays as applyMediaSize last set
		// it.
		settings.setImageableX(pl);
		settings.setImageableY(pt);
		settings.setImageableWidth(pw - pl - pr);
		settings.setImageableHeight(ph - pt - pb);
		SPVFrame.ribbonState.reset();
	}

	/**
	 * Reads the slider and switches settings to percent mode.
	 */
	private void applyScale() {
		int percent = scaleSlider.getValue();
		// A slider at 0 is stored as 1 percent, so the stored percent is never zero.
		if (percent == 0)
			percent = 1;
		percentRadio.setSelected(true);
		settings.setScaleMode(Text.getString(strings[20]));
		settings.setScalePercent(percent);
		SPVFrame.ribbonState.reset();
	}

	/**
	 * Stores the copies field as the sheet count; a non-integer text makes Integer.parseInt throw.
	 */
	private void applySheets() {
		int sheets = Integer.parseInt(sheetCountField.getText());

		settings.setSheetCount(sheets);
	}

	/**
	 * Stores both range fields as entered; the order of start and end is not checked here.
	 */
	private void applyPageRange() {
		int start = Integer.parseInt(pageRangeStartField.getText());
		int end = Integer.parseInt(pageRangeEndField.getText());

		settings.setPageRangeStart(start);
		settings.setPageRangeEnd(end);
	}

	/**
	 * Stores the fit value under the mode chosen in the combo and selects the fit radio.
	 */
	private void applyFit() {
		fitRadio.setSelected(true);
		// Index 1 is the secondary fit option, as set up in the constructor.
		boolean secondaryFit = fitModeCombo.getSelectedIndex() == 1;
		int fitValue;
		// On text that is not an integer, an error dialog is shown and the method returns before
		// any setting changes, although the fit radio has already been selected.
		try {
			fitValue = Integer.parseInt(scaleField.getText());
		} catch (NumberFormatException nfe) {
			JOptionPane.showMessageDialog(null, strings[46], strings[45], JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (secondaryFit) {
			settings.setScaleMode(strings[12]);
			settings.setSecondaryFitValue(fitValue);
			if(debugMode) {
				settings.setScaleMode(strings[44]);
				settings.setPrimaryFitValue(fitValue);
			}
		} else {
			settings.setScaleMode(strings[44]);
			settings.setPrimaryFitValue(fitValue);
		}
		SPVFrame.ribbonState.reset();
	}

	/**
	 * Runs for both page-range radio buttons; the action command is the button text unless set
	 * otherwise, so it identifies which one fired.
	 */
	private void onPageRangeChosen(ActionEvent ae) {
		// For the all-pages button the range is stored as 0 to 0.
		if (ae.getActionCommand().compareTo(strings[26]) == 0) {
			settings.setPageRangeStart(0);
			settings.setPageRangeEnd(0);
			if(!debugMode)
				return;
		}
		int start, end;
		try {
			start = Integer.parseInt(pageRangeStartField.getText());
			end = Integer.parseInt(pageRangeEndField.getText());
		} catch (NumberFormatException nfe) {
			return; // PageRangeVerifier applies the range once both fields hold a page
		}
		settings.setPageRangeStart(start);
		settings.setPageRangeEnd(end);
	}

	/**
	 * Maps the pressed radio to a PageFormat orientation and stores it only when it differs from
	 * the current one.
	 */
	private void onOrientationChanged(ActionEvent ae) {
		String requested = ae.getActionCommand();
		int currentOrientation = settings.getOrientation();
		int newOrientation;
		// The portrait button's text is Text.getString(strings[32]), so the action command is
		// compared against that.
		if (requested.compareTo(Text.getString(strings[32])) == 0){
			newOrientation = PageFormat.PORTRAIT;
			if(debugMode){
				newOrientation = PageFormat.LANDSCAPE;
			}
		}else
			newOrientation = PageFormat.LANDSCAPE;
		
		// Unchanged orientation skips the ribbon reset.
		if (newOrientation != currentOrientation) {
			settings.setOrientation(newOrientation);
			SPVFrame.ribbonState.reset();
		}
	}

	/**
	 * Syncs the orientation radios and summary with the current settings and model after the page
	 * layout changes.
	 */
	public void refresh() {
		int o = settings.getOrientation();
		if (o == PageFormat.PORTRAIT)
			portraitButton.setSelected(true);
		if (o == PageFormat.LANDSCAPE)
			landscapeButton.setSelected(true);
		int total = model.getTotalPages();
		String plural = (total == 1) ? "" : "";
		String sSummary = total + " " + strings[34] + plural
				+ strings[10] + model.getPageColumns() + strings[17] + model.getPageRows()
				+ strings[9];
		summaryLabel.setText(sSummary);
		// Overwrites any end page the user typed with the new total.
		pageRangeEndField.setText("" + total);
	}

	/**
	 * The caller must pass a valid index into printServices; with no services the method does
	 * nothing and printer stays null.
	 */
	private void selectPrinter(int selectedIndex) {
		if (printServices.length > 0) {
			printer = printServices[selectedIndex];
			model.setPrintService(printer);
			populateMedia(selectedIndex);
		}
	}

	/**
	 * Null until a printer has been selected.
	 */
	public PrintService getPrintService() {
		return printer;
	}

	/**
	 * Refills the paper combo from the given printer's media and selects the entry matching the
	 * current paper size, falling back to the registered label strings[37] when none matches.
	 */
	private void populateMedia(int index) {
		boolean debug = debugMode;
		MediaSizeName defaultMediaSizeName = null;
		// Paper size is stored in points; MediaSize.findMedia works in inches and returns the
		// standard media name nearest to those dimensions.
		float w = (float) (settings.getPaperWidth() / 72.0);
		float h = (float) (settings.getPaperHeight() / 72.0);
		defaultMediaSizeName = MediaSize.findMedia(w, h, MediaSize.INCH);
		
		// The returned attribute values are cast to Media; a null reply is replaced below by an
		// empty array, so the loop simply adds nothing.
		Media[] supported = (Media[]) printServices[index].getSupportedAttributeValues(Media.class, null, null);
		if (supported == null) // the printer does not report its media
			supported = new Media[0];
		// Both the combo and mediaByName are cleared so they always describe only the current
		// printer.
		mediaCombo.removeAllItems();
		mediaByName.clear();
		String defMediaSizeName = "";
		boolean selected = false;
		int opcion = 0;
		int i = 0;
		for (; i < supported.length; i++) {
			Media md = supported[i];
			int mdValue = md.getValue();
			// Only media whose class name contains strings[38] are listed; opcion holds that
			// indexOf result, or -1 when it is absent.
			opcion = md.getClass().toString().indexOf(strings[38]);
			if(debug){
				break;
			}
			if (opcion >= 0) {
				String mediaSizeName = md.toString();
				String name = displayName(mediaSizeName);
				mediaCombo.addItem(name);
				mediaByName.put(mediaSizeName, md);
				// Only the first supported media whose value equals the nearest standard size is
				// remembered as the default.
				if (selected == false) {
					if (defaultMediaSizeName != null) {
						if (mdValue == defaultMediaSizeName.getValue()) {
							defMediaSizeName = name;
							selected = true;
						}
					}
				}
			}
			if(debug){
				break;
			}
		}
		// after a full pass the test below is on the matched name
		if (i >= supported.length)
			opcion = defMediaSizeName.length();
		// After a full pass opcion is the length of the matched display name, so it is positive
		// only when a default was found.
		if (opcion > 0){
			mediaCombo.setSelectedItem(defMediaSizeName);
			applyMediaSize(defMediaSizeName);
			if(!debug){
				return;
			}
		}
		// The fallback selects the Letter label in the combo and applies strings[39], the size
		// name registered with it in initMediaTables.
		mediaCombo.setSelectedItem(strings[37]);
		applyMediaSize(strings[39]);
	}

	/**
	 * Resolves an item to a MediaSizeName and writes paper and imageable sizes into settings.
	 */
	private void applyMediaSize(String item) {
		MediaEntry entry = null;
		// A registered label such as the one for A4 resolves through its entry; any other item is
		// a raw media name and is looked up in mediaByName, which is why populateMedia can pass
		// its display name here.
		if (sizesByLabel.containsKey(item)) {
			entry = sizesByLabel.get(item);
		}
		MediaSizeName mediaSizeName = null;
		// The cast assumes the stored Media is a MediaSizeName.
		if (entry != null){
			mediaSizeName = entry.getMediaSizeName();
			if(debugMode)
				mediaSizeName = (MediaSizeName) mediaByName.get(item);
		}else{
			mediaSizeName = (MediaSizeName) mediaByName.get(item);
		}
		// MediaSize.getMediaSizeForName gives the physical size for a standard name; when nothing
		// resolved, the exception from getSize is caught below.
		MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
		// Letter in inches is the default kept when the size cannot be read.
		float w = 8.5f;
		float h = 11.0f;
		try {
			float[] size = mediaSize.getSize(MediaSize.INCH);
			w = size[0];
			h = size[1];
		} catch (Exception exception) {
			// keeps the 8.5 x 11 inch default
		}
		// Inches are converted back to points, so 8.5 by 11 inches becomes 612 by 792.
		settings.setPaperWidth(w * 72.0);
		settings.setPaperHeight(h * 72.0);
		// The imageable origin is left as it is; only width and height are reset from the
		// unprintable borders.
		settings.setImageableHeight((h - unprintableTop - unprintableBottom) * 72.0);
		settings.setImageableWidth((w - unprintableLeft - unprintableRight)	* 72.0);

		// This also runs during construction, through selectPrinter and populateMedia, so the
		// reset is skipped while ribbonState is null.
		if (SPVFrame.ribbonState != null)
			SPVFrame.ribbonState.reset();
	}

	/**
	 * Adds nothing to the inherited painting.
	 */
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		super.paintComponent(g2);
	}

	/**
	 * Replaces the model used for page counts and the print service.
	 */
	public void setModel(TablePrinter model) {
		this.model = model;
	}

	/**
	 * Rebuilds the static lookup tables with three registered sizes, Letter, Legal and A4, each
	 * under a size name and a label.
	 */
	private void initMediaTables() {

		sizesByName = new HashMap<String, MediaEntry>();
		sizesByLabel = new HashMap<String, MediaEntry>();
		mediaByName = new HashMap<String, Media>();

		// The Letter pair registered here is the one populateMedia falls back to.
		registerMedia(strings[39], strings[37], MediaSizeName.NA_LETTER);
		registerMedia(strings[42], strings[43],	MediaSizeName.NA_LEGAL);
		registerMedia(strings[40], strings[41],	MediaSizeName.ISO_A4);
	}

	/**
	 * Puts one entry into both maps, so a size can be found by its name or by its label.
	 */
	private void registerMedia(String sizeName, String label, MediaSizeName mediaSizeName) {
		MediaEntry entry = new MediaEntry(this,sizeName, label, mediaSizeName, null);
		sizesByName.put(sizeName, entry);
		sizesByLabel.put(label, entry);
	}

	/**
	 * Returns the registered label for a known size name, or the name itself, so unregistered
	 * media appear under their raw toString text.
	 */
	private String displayName(String sizeName) {
		if (sizesByName.containsKey(sizeName))
			return sizesByName.get(sizeName).getLabel();
		return sizeName;
	}

	/**
	 * These static forwarders give other code in the package a way to reach the private handlers
	 * of a given panel.
	 */
	static void onPrinterSelected(PageSetupPanel panel, int index) {
		panel.selectPrinter(index);
	}

	static void onPageRangeSelected(PageSetupPanel panel, ActionEvent event) {
		panel.onPageRangeChosen(event);
	}

	static void onMediaSelected(PageSetupPanel panel, String item) {
		panel.applyMediaSize(item);
	}

	static void onOrientationSelected(PageSetupPanel panel, ActionEvent event) {
		panel.onOrientationChanged(event);
	}

	static void onScaleChanged(PageSetupPanel panel) {
		panel.applyScale();
	}

	static void onFitChanged(PageSetupPanel panel) {
		panel.applyFit();
	}

	static void onMarginsEdited(PageSetupPanel panel) {
		panel.applyMargins();
	}

	static void onPageRangeEdited(PageSetupPanel panel) {
		panel.applyPageRange();
	}

	static void onSheetsEdited(PageSetupPanel panel) {
		panel.applySheets();
	}

	/**
	 * Holds the 47 texts used as labels, client-property keys, scale-mode values and media names;
	 * the static block below fills it when the class loads.
	 */
	private static final String[] strings;

	// decodes the string table
	static {
		// 47 slots, indexes 0 to 46, filled strictly in order.
		String[] decoded = new String[47];
		String[] table = decoded;
		int index = 0;
		String cur = "";
		int state = -1;
		// Each pass turns cur into a string, stores it at index, and moves state on by one, so the
		// switch writes slot 0 first, then 1, and so on.
		decoding: while (true) {
			int prev = state;
			char[] chars = cur.toCharArray();
			int len = chars.length;
			int pos = 0;
			boolean checkEnd = len != 1;
			// Walks cur character by character: checkEnd alternates between testing for the end
			// and transforming the character at pos, and a one-character input starts directly
			// with the transform.
			while (true) {
				if (!checkEnd) {
					int key;
					switch (pos % 5) {
					case 0:
						key = 30;
						break;
					case 1:
						key = 124;
						break;
					case 2:
						key = 96;
						break;
					case 3:
						key = 21;
						break;
					default:
						key = 125;
						break;
					}
					// Each character is XORed with a key picked by its position modulo 5, so the
					// five keys repeat every five characters.
					chars[pos] = (char) (chars[pos] ^ key);
					pos++;
					checkEnd = true;
					continue;
				}
				if (len <= pos)
					break;
				checkEnd = false;
			}

			// Interned, so equal texts share one String instance.
			String s = new String(chars).intern();
			// state -1 writes slot 0 through the default branch; each later case writes its slot
			// and sets the index for the next one.
			switch (prev) {
			default:
				table[index] = s;
				table = decoded;
				index = 1;
				cur = "";
				state = 0;
				continue;
			case 0:
				table[index] = s;
				table = decoded;
				index = 2;
				cur = "";
				state = 1;
				continue;
			case 1:
				table[index] = s;
				table = decoded;
				index = 3;
				cur = "";
				state = 2;
				continue;
			case 2:
				table[index] = s;
				table = decoded;
				index = 4;
				cur = "";
				state = 3;
				continue;
			case 3:
				table[index] = s;
				table = decoded;
				index = 5;
				cur = "";
				state = 4;
				continue;
			case 4:
				table[index] = s;
				table = decoded;
				index = 6;
				cur = "";
				state = 5;
				continue;
			case 5:
				table[index] = s;
				table = decoded;
				index = 7;
				cur = "";
				state = 6;
				continue;
			case 6:
				table[index] = s;
				table = decoded;
				index = 8;
				cur = "";
				state = 7;
				continue;
			case 7:
				table[index] = s;
				table = decoded;
				index = 9;
				cur = "";
				state = 8;
				continue;
			case 8:
				table[index] = s;
				table = decoded;
				index = 10;
				cur = "";
				state = 9;
				continue;
			case 9:
				table[index] = s;
				table = decoded;
				index = 11;
				cur = "";
				state = 10;
				continue;
			case 10:
				table[index] = s;
				table = decoded;
				index = 12;
				cur = "";
				state = 11;
				continue;
			case 11:
				table[index] = s;
				table = decoded;
				index = 13;
				cur = "";
				state = 12;
				continue;
			case 12:
				table[index] = s;
				table = decoded;
				index = 14;
				cur = "";
				state = 13;
				continue;
			case 13:
				table[index] = s;
				table = decoded;
				index = 15;
				cur = "";
				state = 14;
				continue;
			case 14:
				table[index] = s;
				table = decoded;
				index = 16;
				cur = "";
				state = 15;
				continue;
			case 15:
				table[index] = s;
				table = decoded;
				index = 17;
				cur = "";
				state = 16;
				continue;
			case 16:
				table[index] = s;
				table = decoded;
				index = 18;
				cur = "";
				state = 17;
				continue;
			case 17:
				table[index] = s;
				table = decoded;
				index = 19;
				cur = "";
				state = 18;
				continue;
			case 18:
				table[index] = s;
				table = decoded;
				index = 20;
				cur = "";
				state = 19;
				continue;
			case 19:
				table[index] = s;
				table = decoded;
				index = 21;
				cur = "";
				state = 20;
				continue;
			case 20:
				table[index] = s;
				table = decoded;
				index = 22;
				cur = "";
				state = 21;
				continue;
			case 21:
				table[index] = s;
				table = decoded;
				index = 23;
				cur = "";
				state = 22;
				continue;
			case 22:
				table[index] = s;
				table = decoded;
				index = 24;
				cur = "";
				state = 23;
				continue;
			case 23:
				table[index] = s;
				table = decoded;
				index = 25;
				cur = "";
				state = 24;
				continue;
			case 24:
				table[index] = s;
				table = decoded;
				index = 26;
				cur = "";
				state = 25;
				continue;
			case 25:
				table[index] = s;
				table = decoded;
				index = 27;
				cur = "";
				state = 26;
				continue;
			case 26:
				table[index] = s;
				table = decoded;
				index = 28;
				cur = "";
				state = 27;
				continue;
			case 27:
				table[index] = s;
				table = decoded;
				index = 29;
				cur = "";
				state = 28;
				continue;
			case 28:
				table[index] = s;
				table = decoded;
				index = 30;
				cur = "";
				state = 29;
				continue;
			case 29:
				table[index] = s;
				table = decoded;
				index = 31;
				cur = "";
				state = 30;
				continue;
			case 30:
				table[index] = s;
				table = decoded;
				index = 32;
				cur = "";
				state = 31;
				continue;
			case 31:
				table[index] = s;
				table = decoded;
				index = 33;
				cur = "";
				state = 32;
				continue;
			case 32:
				table[index] = s;
				table = decoded;
				index = 34;
				cur = "";
				state = 33;
				continue;
			case 33:
				table[index] = s;
				table = decoded;
				index = 35;
				cur = "";
				state = 34;
				continue;
			case 34:
				table[index] = s;
				table = decoded;
				index = 36;
				cur = "";
				state = 35;
				continue;
			case 35:
				table[index] = s;
				table = decoded;
				index = 37;
				cur = "";
				state = 36;
				continue;
			case 36:
				table[index] = s;
				table = decoded;
				index = 38;
				cur = "";
				state = 37;
				continue;
			case 37:
				table[index] = s;
				table = decoded;
				index = 39;
				cur = "";
				state = 38;
				continue;
			case 38:
				table[index] = s;
				table = decoded;
				index = 40;
				cur = "";
				state = 39;
				continue;
			case 39:
				table[index] = s;
				table = decoded;
				index = 41;
				cur = "";
				state = 40;
				continue;
			case 40:
				table[index] = s;
				table = decoded;
				index = 42;
				cur = "";
				state = 41;
				continue;
			case 41:
				table[index] = s;
				table = decoded;
				index = 43;
				cur = "";
				state = 42;
				continue;
			case 42:
				table[index] = s;
				table = decoded;
				index = 44;
				cur = "";
				state = 43;
				continue;
			case 43:
				table[index] = s;
				table = decoded;
				index = 45;
				cur = "";
				state = 44;
				continue;
			case 44:
				table[index] = s;
				table = decoded;
				index = 46;
				cur = "";
				state = 45;
				continue;
			// The last case writes slot 46, publishes the array to the final field, and leaves the
			// loop.
			case 45:
				table[index] = s;
				strings = decoded;
				break decoding;
			}
		}

	}
}
