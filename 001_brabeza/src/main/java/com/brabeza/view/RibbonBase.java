/*
 * Shows a ribbon part either in its place in the ribbon or in a popup opened by a drop-down
 * button. setDropDown records the part's current parent as its home and links the button back
 * through popupRibbon. setPopupMode(true) remembers the part's index in home, and
 * setPopupMode(false) moves it back there. setDropDown must run while the part still sits in the
 * ribbon, or home is null and the part is never moved back.
 */
package com.brabeza.view;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * JPanel base of the ribbon parts: the Home tab groups, the menus and the
 * drop-down buttons.
 */
public class RibbonBase extends JPanel {

	public static int flag = 0;
	public static int mode = 0;
	public static int modeFlag = 0;
	public static int controlFlag = 0;

	/** The drop-down button that shows this part in a popup. */
	public RibbonBase dropDown;
	/** On a drop-down button: the part its popup shows. */
	private RibbonBase popupRibbon;
	private FocusCloseHandler focusHandler;
	/** True while the part is shown in a popup window. */
	private boolean popupMode;
	/** True for a part that lives in the ribbon and goes back there after a popup. */
	private boolean ribbonFlag = true;
	/** Where the part sits in the ribbon, if it does. */
	private Container home;
	private int homeIndex;

	public RibbonBase() {
		super();
	}

	public void setDropDown(RibbonBase dropDown) {
		this.dropDown = dropDown;
		home = getParent();
		setupPanels(dropDown);
	}

	/** Links this part to the drop-down button that will show it. */
	public void setupPanels(RibbonBase parentPanel) {
		parentPanel.popupRibbon = this;
	}

	public RibbonBase getPopupRibbon() {
		return popupRibbon;
	}

	public void setPopupMode(boolean popupMode) {
		if (popupMode == this.popupMode) return;
		this.popupMode = popupMode;
		if (popupMode) {
			// The index is read only while the part is still in home, before the popup takes it
			// away.
			if (home != null && getParent() == home) homeIndex = home.getComponentZOrder(this);
			setVisible(true);
		} else if (ribbonFlag && home != null && getParent() != home) {
			Container parent = getParent();
			if (parent != null) parent.remove(this);
			// Math.min keeps the index in range if home lost children meanwhile: index 5 with 3
			// children inserts at 3, the end.
			home.add(this, Math.min(homeIndex, home.getComponentCount()));
			home.revalidate();
			home.repaint();
		}
	}

	public void setCloseHandler(FocusCloseHandler focusHandler) {
		this.focusHandler = focusHandler;
	}

	public FocusCloseHandler getFocusHandler() {
		return focusHandler;
	}

	public void setRibbonFlag(boolean ribbonFlag) {
		this.ribbonFlag = ribbonFlag;
	}
}
