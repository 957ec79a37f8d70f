/*
 * Builds the page-setup window: a scrolling preview canvas, a navigation toolbar and a settings
 * control panel, all sharing one TablePrinter model. The constructor registers the frame in
 * SPVFrame.ribbonState, places itself next to SPVFrame.instance, and closes any open progress
 * dialog once the components exist. Later calls keep the three components in step: applySettings
 * swaps the model into each, reset re-lays out the pages and then refreshes each one, and
 * setPageIndex forwards to the toolbar.
 */
package com.brabeza.view;

import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;

import javax.swing.JFrame;

public class MainFrame extends JFrame {

	private PageSetupPanel controls = null;
	private PagePreviewPanel canvas = null;
	private PageNavigatorPanel toolbar = null;
	private ScrollPane scrollPane = null;
	/**
	 * Model shared with all three child components; applySettings replaces it.
	 */
	private TablePrinter settings = null;

	/**
	 * The frame is ready only when the control panel accepts its pending input through commit;
	 * that result is returned unchanged.
	 */
	public boolean isReady() {
		return controls.commit();
	}

	public MainFrame(String title, TablePrinter settings) throws HeadlessException {
		super(title);
		this.settings = settings;
		// Stored in a static field, so SPVFrame.ribbonState refers to the most recently built
		// frame.
		SPVFrame.ribbonState = this;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		setIconImage(AppResources.getIconImage());

		// The scroll pane is created first because the preview canvas takes it in its constructor;
		// the toolbar in turn needs the canvas, so this order must be kept.
		scrollPane = new ScrollPane();
		canvas = new PagePreviewPanel(settings, scrollPane);
		scrollPane.add(canvas);

		toolbar = new PageNavigatorPanel(this, canvas, settings);

		controls = new PageSetupPanel(settings);

		Container contentPane = getContentPane();
		// Each component is added with an entry from the strings table as its layout constraint
		// for the content pane.
		contentPane.add(scrollPane, strings[2]);
		contentPane.add(toolbar, strings[0]);
		contentPane.add(controls, strings[1]);
		// centerWindow reads SPVFrame.instance, so that must already be set before this frame is
		// built.
		centerWindow();
		if (null != SPVFrame.progressDialog) {
			SPVFrame.progressDialog.dispose();
		}

		if (canvas != null) {
			canvas.refreshRendered();
		}

		this.addComponentListener(new ResizeHandler(this) );
	}

	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static {
		String[] encoded = { "", "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 43;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 23;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 109;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			strings[index] = new String(chars).intern();
		}
	}

	public void refresh() {
		this.validate();
		if (null != SPVFrame.progressDialog) {
			SPVFrame.progressDialog.dispose();
		}
		this.setVisible(true);
		canvas.repaint();
	}

	/**
	 * Offsets the frame 25 px right and down from the main window's top-left corner and fixes its
	 * size at 980 by 700; e.g. a main window at (100, 50) puts this frame at (125, 75).
	 */
	private void centerWindow() {
		double padding = 25;// px

		Point frameMainLocation = SPVFrame.instance.getLocation();
		setLocation((int) (frameMainLocation.getX() + padding),
				(int) (frameMainLocation.getY() + padding));
		this.setSize(980, 700);
	}

	/*
	 * Reloads the settings and updates the toolbar, controls and canvas.
	 */
	public void reset() {
		// Pages are laid out first so that the toolbar, controls and canvas all refresh against
		// the new layout.
		reloadSettings();

		if (toolbar != null) {
			toolbar.updateState();
		}

		if (controls != null) {
			controls.refresh();
		}

		if (canvas != null) {
			canvas.restart();
		}
	}

	@Override
	public void validate() {
		super.validate();
	}

	public void setPageIndex(int pageIndex) {
		if (toolbar != null) {
			toolbar.setIndex(pageIndex);
		}
	}

	public void reloadSettings() {
		if (settings != null) {
			settings.layoutPage(settings.getSuspendCount());
		}
	}

	/**
	 * Only swaps the model reference into each child; it does not call reloadSettings, which reset
	 * does.
	 */
	public void applySettings(TablePrinter settings) {
		this.settings = settings;
		if (controls != null) {
			controls.setModel(settings);
		}
		if (canvas != null) {
			canvas.setPrintable(settings);
		}
		if (toolbar != null) {
			toolbar.setPageModel(settings);
		}
	}

	public PageSetupPanel getControls() {
		return controls;
	}

	/**
	 * Package-level static accessor for a frame's canvas, which has no instance getter.
	 */
	static PagePreviewPanel getCanvas(MainFrame win){
		return win.canvas;
	}
}
