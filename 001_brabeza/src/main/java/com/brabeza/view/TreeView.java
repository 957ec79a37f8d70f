/*
 * Lays out and draws the dependency graph. refresh gives each TaskNode visible in the owner one
 * ProgressPanel box, keyed by task. A box already made for a task is reused, and the boxes of
 * tasks no longer visible are removed. Each box is placed on a column and row grid, scaled by the
 * owner's view mode. rebuild re-lays out only after setChanged(true). The panel paints the lines
 * itself and then paints each box through a scaled graphics.
 */
package com.brabeza.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import com.brabeza.Task;

/** The canvas of the dependency graph ({@link DependencyGraphPanel}). */
public class TreeView extends JPanel {

	/** Space between and around the boxes, unscaled. */
	private static final int GAP = 40;

	/** The box of each task shown. */
	public final Map<Task, GanttNode> nodes = new HashMap<Task, GanttNode>();

	private final DependencyGraphPanel owner;

	/** Whether the boxes are to be placed again at the next {@link #rebuild}. */
	private boolean changed;

	public TreeView(DependencyGraphPanel owner) {
		// A null layout manager means the bounds set in refresh stay as they are.
		super(null);
		this.owner = owner;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/** Places the boxes again if they were marked changed, and repaints. */
	public void rebuild() {
		if (changed) {
			refresh();
		}
		repaint();
	}

	/** Removes every box. */
	public void reset() {
		removeAll();
		nodes.clear();
	}

	/**
	 * Gives each task the graph shows a box and drops the boxes of the others,
	 * places the boxes at the zoom level and sizes the canvas to hold them.
	 */
	public void refresh() {
		// Boxes that are still visible are taken out of this copy, so what is left at the end are
		// the boxes to remove.
		Map<Task, GanttNode> old = new HashMap<Task, GanttNode>(nodes);
		nodes.clear();
		int width = 0;
		int height = 0;
		for (Object value : owner.getVisibleNodes().values()) {
			TaskNode node = (TaskNode) value;
			GanttNode box = old.remove(node.task);
			if (null == box) {
				box = new ProgressPanel(owner, owner);
				box.setTask(node.task);
				add(box);
			}
			nodes.put(node.task, box);
			// Positions are unscaled. For example, column 2 with a 100-wide box gives x = 40 + 2 *
			// 140 = 320, which scale then shrinks.
			int x = GAP + node.columnIndex * (box.getNodeWidth() + GAP);
			int y = GAP + node.rowIndex * (box.getNodeHeight() + GAP);
			box.setBounds(scale(x), scale(y), scale(box.getNodeWidth()), scale(box.getNodeHeight()));
			// Width and height track the farthest box edge plus one GAP of margin. They are scaled
			// only when the preferred size is set.
			width = Math.max(width, x + box.getNodeWidth() + GAP);
			height = Math.max(height, y + box.getNodeHeight() + GAP);
		}
		for (GanttNode box : old.values()) {
			remove(box);
		}
		setPreferredSize(new Dimension(scale(width), scale(height)));
		// Once cleared, rebuild only repaints until setChanged(true) is called again.
		changed = false;
		revalidate();
		repaint();
	}

	/** A length at the graph's zoom level. */
	public int scale(int length) {
		return (int) (length * factor());
	}

	/**
	 * View mode 0 gives 1.0, 1 gives 0.8 and 4 gives 0.2. A mode of 5 gives 0.0.
	 */
	private double factor() {
		return (5 - owner.getViewMode()) / 5.0;
	}

	/** Draws the lines from the predecessors' boxes to the boxes of the tasks after them. */
	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		graphics.setColor(GanttNode.normalColor);
		for (Map.Entry<Task, GanttNode> entry : nodes.entrySet()) {
			GanttNode box = entry.getValue();
			// The key's TaskNode children are the predecessors. A predecessor without a box draws
			// no line. Each line runs from the bottom centre of the predecessor's box to the top
			// centre of this box.
			for (TaskNode predecessor : owner.findNode(entry.getKey()).children) {
				GanttNode from = nodes.get(predecessor.task);
				if (null != from) {
					graphics.drawLine(from.getX() + from.getWidth() / 2, from.getY() + from.getHeight(),
							box.getX() + box.getWidth() / 2, box.getY());
				}
			}
		}
	}

	/** Paints each box at the zoom level, within its bounds. */
	@Override
	protected void paintChildren(Graphics graphics) {
		for (GanttNode box : nodes.values()) {
			// create translates and clips to the box's bounds, so the box paints from its own
			// origin. The scale then fits its unscaled content into the scaled bounds.
			Graphics2D boxGraphics = (Graphics2D) graphics.create(box.getX(), box.getY(), box.getWidth(), box.getHeight());
			boxGraphics.scale(factor(), factor());
			box.paint(boxGraphics);
			boxGraphics.dispose();
		}
	}
}
