/*
 * Combo box that uses a button supplied by its caller as its drop-down arrow. ArrowUI hands that
 * button out as the arrow and strips the basic UI's popup mouse listeners from it, so only the
 * button's own listener opens the popup. doLayout puts the button back into the combo whenever it
 * has been moved elsewhere.
 */
package com.brabeza.view;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxIcon;

/** Combo box of the ribbon's Home tab. */
public class RibbonComboBox extends JComboBox<String> {

	private JButton arrow;

	public RibbonComboBox(RibbonPanel owner, JButton arrow) {
		super();
		this.arrow = arrow;
		if (arrow.getIcon() == null) {
			arrow.setIcon(new MetalComboBoxIcon());
		}
		// Needed because the super constructor already called updateUI while arrow was still null,
		// so the first UI got no arrow button.
		updateUI();
	}

	@Override
	public void updateUI() {
		setUI(new ArrowUI());
	}

	@Override
	public void doLayout() {
		// the tab adds the arrow to its panels and removes it again after this combo was built
		if (arrow != null && arrow.getParent() != this) {
			add(arrow);
		}
		super.doLayout();
	}

	/** Basic combo look with the tab's arrow button; the button's own listener opens the popup. */
	private class ArrowUI extends BasicComboBoxUI {

		@Override
		protected JButton createArrowButton() {
			return arrow;
		}

		@Override
		public void configureArrowButton() {
			super.configureArrowButton();
			if (arrowButton != null) {
				arrowButton.removeMouseListener(popupMouseListener);
				arrowButton.removeMouseMotionListener(popupMouseMotionListener);
			}
		}
	}
}
