package com.brabeza.view;

import static org.junit.Assert.assertEquals;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The ribbon's title bar: the document title, added again on each change
 * without constraints, stays at the end of the line after the logo.
 */
public class RibbonTitleBarTest {

	@Test
	public void retitledLabelStaysAtLineEnd() {
		RibbonLayout layout = new RibbonLayout(null);
		JPanel bar = new JPanel(layout);
		GridBagConstraints logo = new GridBagConstraints();
		logo.anchor = GridBagConstraints.LINE_START;
		bar.add(new JLabel(), logo);
		bar.add(new JLabel(), new GridBagConstraints());
		JLabel title = new JLabel();
		bar.add(title, 2);
		assertEquals(GridBagConstraints.LINE_END, layout.getConstraints(title).anchor);
		assertEquals(GridBagConstraints.LINE_START, layout.getConstraints(bar.getComponent(0)).anchor);
	}
}
