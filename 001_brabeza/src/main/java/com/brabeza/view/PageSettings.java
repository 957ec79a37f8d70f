/*
 * Mutable holder of one page setup: paper size and printable area in the units of
 * java.awt.print.Paper, orientation as a PageFormat constant, page range, copies, scaling and
 * print options. The paper values are copied from a new Paper at construction, and the copy count
 * is read from and written back to the copies setting; every other field starts at a fixed default
 * and lives only in this object.
 */
package com.brabeza.view;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

/** The page setup shared by the print job, the preview and the page setup panel. */
public class PageSettings {

	private double paperWidth;
	private double paperHeight;
	private double imageableX;
	private double imageableY;
	private double imageableWidth;
	private double imageableHeight;
	/**
	 * Starts as portrait.
	 */
	private int orientation = PageFormat.PORTRAIT;
	/**
	 * Both stay 0 until a range is set; with a start of 0 every page prints.
	 */
	private int pageRangeStart = 0;
	private int pageRangeEnd = 0;
	/**
	 * Read from the copies setting at construction and written back only by save(), so changes are
	 * lost unless save() is called.
	 */
	private int sheetCount;
	private boolean collate = false;
	private String scaleMode = "";
	private int scalePercent = 100;
	/**
	 * Fitting starts at one page column wide and one page row high.
	 */
	private int primaryFitValue = 1;
	private int secondaryFitValue = 1;
	/**
	 * These three have getters but no setters here, so within this class they keep their initial
	 * values.
	 */
	private boolean noRowHeader = false;
	private boolean headerShown = false;
	private String repeatHeaderMode = "";
	private boolean backgroundEnabled = false;
	private boolean flagEnabled = false;
	private String colorMode = "";

	/**
	 * Starts from the default paper of the platform and the saved number of copies.
	 */
	public PageSettings() {
		// Only the numbers are copied out of the Paper, so later changes to these fields never
		// touch a Paper object.
		Paper paper = new Paper();
		paperWidth = paper.getWidth();
		paperHeight = paper.getHeight();
		imageableX = paper.getImageableX();
		imageableY = paper.getImageableY();
		imageableWidth = paper.getImageableWidth();
		imageableHeight = paper.getImageableHeight();
		// The copy count is whatever the setting holds when this object is made.
		sheetCount = AppContext.getCopiesSetting().getValue();
	}

	/** Keeps the number of copies in the options file. */
	public void save() {
		// Only the copy count is written; no other field is persisted by this method.
		AppContext.getCopiesSetting().setValue(sheetCount);
	}

	public double getPaperWidth() {
		return paperWidth;
	}

	/**
	 * Setters store values as given, with no range checks; callers keep the imageable area inside
	 * the paper.
	 */
	public void setPaperWidth(double paperWidth) {
		this.paperWidth = paperWidth;
	}

	public double getPaperHeight() {
		return paperHeight;
	}

	public void setPaperHeight(double paperHeight) {
		this.paperHeight = paperHeight;
	}

	public double getImageableX() {
		return imageableX;
	}

	public void setImageableX(double imageableX) {
		this.imageableX = imageableX;
	}

	public double getImageableY() {
		return imageableY;
	}

	public void setImageableY(double imageableY) {
		this.imageableY = imageableY;
	}

	public double getImageableWidth() {
		return imageableWidth;
	}

	public void setImageableWidth(double imageableWidth) {
		this.imageableWidth = imageableWidth;
	}

	public double getImageableHeight() {
		return imageableHeight;
	}

	public void setImageableHeight(double imageableHeight) {
		this.imageableHeight = imageableHeight;
	}

	/** @return PageFormat.PORTRAIT or PageFormat.LANDSCAPE */
	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		// Any int is accepted; readers expect one of the two PageFormat constants.
		this.orientation = orientation;
	}

	/** @return first page to print, 0 for all pages */
	public int getPageRangeStart() {
		return pageRangeStart;
	}

	/**
	 * Start and end are stored independently, so keeping start at or below end is up to the
	 * caller.
	 */
	public void setPageRangeStart(int pageRangeStart) {
		this.pageRangeStart = pageRangeStart;
	}

	public int getPageRangeEnd() {
		return pageRangeEnd;
	}

	public void setPageRangeEnd(int pageRangeEnd) {
		this.pageRangeEnd = pageRangeEnd;
	}

	/** @return number of copies */
	public int getSheetCount() {
		return sheetCount;
	}

	/**
	 * No lower bound is enforced; save() writes back whatever count is set here.
	 */
	public void setSheetCount(int sheetCount) {
		this.sheetCount = sheetCount;
	}

	public boolean isCollate() {
		return collate;
	}

	public void setCollate(boolean collate) {
		this.collate = collate;
	}

	public String getScaleMode() {
		return scaleMode;
	}

	public void setScaleMode(String scaleMode) {
		this.scaleMode = scaleMode;
	}

	public int getScalePercent() {
		return scalePercent;
	}

	public void setScalePercent(int scalePercent) {
		// Stored as given; nothing here ties it to the scale mode or the fit values.
		this.scalePercent = scalePercent;
	}

	/** @return the most page columns when fitting to width */
	public int getPrimaryFitValue() {
		return primaryFitValue;
	}

	public void setPrimaryFitValue(int primaryFitValue) {
		this.primaryFitValue = primaryFitValue;
	}

	/** @return the most page rows when fitting to height */
	public int getSecondaryFitValue() {
		return secondaryFitValue;
	}

	public void setSecondaryFitValue(int secondaryFitValue) {
		this.secondaryFitValue = secondaryFitValue;
	}

	public boolean isNoRowHeader() {
		return noRowHeader;
	}

	public boolean isHeaderShown() {
		return headerShown;
	}

	public String getRepeatHeaderMode() {
		return repeatHeaderMode;
	}

	public boolean isBackgroundEnabled() {
		return backgroundEnabled;
	}

	public void setBackgroundEnabled(boolean backgroundEnabled) {
		this.backgroundEnabled = backgroundEnabled;
	}

	public boolean isFlagEnabled() {
		return flagEnabled;
	}

	public void setFlagEnabled(boolean flagEnabled) {
		this.flagEnabled = flagEnabled;
	}

	public String getColorMode() {
		return colorMode;
	}

	public void setColorMode(String colorMode) {
		this.colorMode = colorMode;
	}
}
