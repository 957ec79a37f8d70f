/*
 * Wraps a JPanel with a BoxLayout and helper methods that append common controls, each
 * left-aligned so they line up in a column. The helpers add in call order, so the order of calls
 * is the order on screen.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * A panel of a given size whose children are laid out in a row or a column
 * ({@link BoxLayout#X_AXIS} 0, {@link BoxLayout#Y_AXIS} 1), with an optional
 * empty margin of the same width on every side.
 */
public class BasePanel extends JPanel {

	/** The layout axis: {@link BoxLayout#X_AXIS} or {@link BoxLayout#Y_AXIS}. */
	private final int axis;

	/** A panel without margin. */
	public BasePanel(Dimension size, int axis) {
		this(size, axis, 0);
	}

	public BasePanel(Dimension size, int axis, int padding) {
		super();
		// Any value other than Y_AXIS becomes X_AXIS; for example BoxLayout.PAGE_AXIS (3) lays out
		// as a row, not a column.
		this.axis = BoxLayout.Y_AXIS == axis ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS;
		setLayout(new BoxLayout(this, this.axis));
		// Zero or negative padding leaves the default border in place.
		if (padding > 0) {
			setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));
		}
		if (null != size) {
			// Copies of the size, so later changes to the caller's Dimension do not resize the
			// panel; equal preferred and maximum sizes keep a box layout parent from stretching
			// it.
			setPreferredSize(new Dimension(size));
			setMaximumSize(new Dimension(size));
		}
		// Lets the panel line up at the left edge when it is placed in a vertical box layout.
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}

	/** Shows one component instead of the panel's children. */
	public void setContent(Component content) {
		removeAll();
		if (null != content) {
			add(content);
		}
		// The panel may already be on screen, so the layout is redone and the panel repainted
		// after the swap.
		revalidate();
		repaint();
	}

	/** Appends a component. */
	public void addControl(Component control) {
		add(control);
	}

	/** Appends components, in order. */
	public void addControls(Component[] controls) {
		if (null == controls) {
			return;
		}
		for (Component control : controls) {
			if (null != control) {
				add(control);
			}
		}
	}

	/** Appends a filler ({@code Box.createHorizontalGlue()} and the like). */
	public void addGlue(Component glue) {
		add(glue);
	}

	/** Appends the default gap along the panel's axis. */
	public void addSpacer() {
		add(BoxLayout.Y_AXIS == axis ? AppResources.verticalGap() : AppResources.horizontalGap());
	}

	/** Appends a label with a text. */
	public JLabel addLabel(String text) {
		return addLabel(new JLabel(text));
	}

	/** Appends a label. */
	public JLabel addLabel(JLabel label) {
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(label);
		return label;
	}

	/** Appends a label with a text and an icon. */
	public JLabel addIconLabel(String text, ImageIcon icon) {
		return addLabel(new JLabel(text, icon, SwingConstants.LEADING));
	}

	/** Appends a radio button. */
	public JRadioButton addRadioButton(String text, boolean selected) {
		JRadioButton button = new JRadioButton(text, selected);
		// The text doubles as the action command, so a shared listener can tell the buttons apart;
		// they are not put in a ButtonGroup here, so the caller must group them to make them
		// exclusive.
		button.setActionCommand(text);
		addButton(button);
		return button;
	}

	/** Appends a check box. */
	public JCheckBox addCheckBox(String text, boolean selected) {
		JCheckBox box = new JCheckBox(text, selected);
		box.setActionCommand(text);
		addButton(box);
		return box;
	}

	/** Appends a combo box of choices, the given one selected (if among them). */
	public JComboBox<String> addComboBox(Vector<String> choices, String selected) {
		JComboBox<String> box = null == choices ? new JComboBox<String>() : new JComboBox<String>(choices);
		if (null != selected) {
			box.setSelectedItem(selected);
		}
		box.setAlignmentX(Component.LEFT_ALIGNMENT);
		if (BoxLayout.X_AXIS == axis) {
			// In a row the box keeps its preferred width instead of stretching across the spare
			// space; in a column it may widen to the panel.
			box.setMaximumSize(box.getPreferredSize());
		}
		add(box);
		return box;
	}

	/** Appends a field for a whole number from min to max. */
	public NumberField addNumberField(String text, int min, int max, int columns) {
		NumberField field = new NumberField(text, columns);
		// The range check is an InputVerifier, which Swing consults when focus tries to leave the
		// field.
		field.setInputVerifier(new IntRangeVerifier(min, max));
		field.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(field);
		return field;
	}

	private void addButton(JComponent button) {
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(button);
	}
}
