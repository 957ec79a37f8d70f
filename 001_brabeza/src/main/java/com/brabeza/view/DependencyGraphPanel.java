/*
 * Builds a layered layout of task dependencies and shows it in a scrolling tree view. It also
 * keeps a zoom-mode stack, pushed when the panel is activated and popped when it is deactivated.
 * rebuildGraph drives the layout: it can refresh the set of flagged tasks, then creates or resets
 * one TaskNode per task. Each node gets a row by walking up parent links from the roots, then a
 * column within that row, and finally the largest row and column are recorded. initialize must run
 * before any other call, since it creates the model, view, zoom state and selection set.
 */
package com.brabeza.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import com.brabeza.ProjectImporter;
import com.brabeza.ChildLink;
import com.brabeza.Children;
import com.brabeza.DetailInfo;
import com.brabeza.Task;

public class DependencyGraphPanel implements Tab, Controller, ViewComponent, Navigator, Listener, PrintableView {

	private TreeView tree = null;
	protected JScrollPane scrollPane = null;
	protected TaskTableModel model = null;

	public int maxLevel = 0;
	private int depth = 0;
	/**
	 * Visible nodes keyed by task id; created on the first rebuildGraph and cleared on each later
	 * one.
	 */
	private Map<Integer, TaskNode> visibleNodes = null;
	private ZoomLevel state = null;

	/**
	 * Tasks whose model row has a yes value in column 7; refilled only by a level-0 rebuild and
	 * read by hasUnselectedAncestor.
	 */
	public Set<Task> selected = null;

	HashMap<Integer, TaskNode> nodesById;
	ArrayList<TaskNode> allNodes;
	ArrayList<TaskNode> rootNodes;
	/**
	 * Per row, the next free column while assignPositions runs; populateNodes sizes it to the
	 * number of tasks.
	 */
	int[] levelCounts;
	
	public static boolean verbose;

	int count = 0;

	public void initialize() {
		model = new TaskTableModel();
		tree = new TreeView(this);
		scrollPane = new JScrollPane();
		scrollPane.add(getTree());
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setViewportView(tree);
		// Starts in mode 4; setActive skips activation while the mode is 4 and skips deactivation
		// while it is 0.
		state = new ZoomLevel(4);
		selected = new HashSet<Task>();
	}

	public void load(ProjectImporter settings) throws OutOfMemoryError, Exception {
		this.model.load(settings);
	}

	@Override
	public JComponent getComponent() {
		return this.scrollPane;
	}

	@Override
	public int getType() {
		return 10;
	}

	public TreeView getTree() {
		return tree;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public TaskTableModel getTableModel() {
		return model;
	}

	@Override
	public int getViewMode() {
		return this.state.get();
	}

	@Override
	public void setViewMode(int mode) {
		this.state.set(mode);
	}

	@Override
	public void setActive(boolean active) {
		boolean trace = DependencyGraphPanel.verbose;
		int mode = getViewMode();
		// Activation pushes the zoom state and deactivation pops it, so push and pop stay matched
		// only if the calls alternate.
		if (active) {
			if (mode == 4)
				return;
			saveState();
			getTree().setChanged(true);
			if (!trace) {
				refresh();
				return;
			}
		}
		if (mode == 0) {
			return;
		}
		restoreState();
		getTree().setChanged(true);
		refresh();

	}

	public void refresh() {
		SPVFrame.beginWait();
		tree.rebuild();
		SPVFrame.endBusy(true);
	}

	protected void saveState() {
		state.push();
	}

	protected void restoreState() {
		state.pop();
	}

	public void rebuildGraph(int level) {
		boolean trace = verbose;
		if (visibleNodes == null) {
			visibleNodes = new HashMap<Integer, TaskNode>();
			if (trace) {
				visibleNodes.clear();
			}
		} else
			visibleNodes.clear();

		// Level 0 rereads the flagged rows; level 1 reuses the nodes of the last full build; any
		// other level rebuilds the nodes but keeps the selection.
		if (level == 0) {

			collectSelected();

		}

		buildLevels(level);

		for (TaskNode entryNode : allNodes) {
			if (entryNode.visible) {
				visibleNodes.put(entryNode.id, entryNode);
			}
			if (trace)
				break;
		}
	}

	private void collectSelected() {
		boolean trace = verbose;
		int row = 0;
		selected.clear();

		while (row < model.getRowCount())

		{
			if (model.isYesValue(row, 7)) {
				selected.add(model.getRow(row));
			}
			row++;
			if (trace)
				break;
		}
	}

	/**
	 * Walks up through getParent and returns true at the first task not in selected; reaching a
	 * task with id 0, or running past the top to null, ends the walk with false. Example: task 5
	 * selected, its parent 3 not, grandparent 0: true at 3; with 3 selected the walk stops at 0
	 * and returns false.
	 */
	private boolean hasUnselectedAncestor(Task entry) {
		boolean trace = verbose;
		boolean result;

		while (entry != null) {

			result = ((entry.getId() & 1) != 0);
			if (trace)
				return result;

			if (0 == entry.getId()) {
				break;
			}
			result = !selected.contains(entry);
			if (trace || result)
				return true;

			entry = entry.getParent();
			if (trace)
				break;
		}
		result = false;

		return result;
	}

	public Map getVisibleNodes() {
		return visibleNodes;
	}

	public int getDepth() {
		return depth;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public void focusNode(Task entry) {
		focus(entry);
		SPVFrame.switchView(5, new DetailView(this, getFocusedIndex()));
	}

	@Override
	public void focus(Object item) {
		model.focus(item);
		onChanged();
	}

	@Override
	public void setFocusedIndex(int row) {
		model.setFocusedIndex(row);
		onChanged();
	}

	@Override
	public Task getFocusedTask() {
		return model.getFocusedTask();
	}

	@Override
	public int getFocusedIndex() {
		return model.getFocusedIndex();
	}

	@Override
	public Task previous() {
		return null;
	}

	@Override
	public Task next() {
		return null;
	}

	@Override
	public DetailInfo getModel() {
		return null;
	}

	@Override
	public boolean isNavigable() {
		return true;
	}

	private void onChanged() {
	}

	/**
	 * Needs a prior full build, since level 1 only resets the existing allNodes and levelCounts.
	 */
	public void rebuildAll() {
		rebuildGraph(1);
	}

	@Override
	public void update(ProjectImporter settings) throws OutOfMemoryError, Exception {
		this.load(settings);
	}

	@Override
	public void onTaskSelected(Task task) {

	}

	/**
	 * The order matters: rows come from the links populateNodes builds, columns are indexed by
	 * those rows, and the extents read both.
	 */
	private void buildLevels(int level) {
		ScopedTimer total = new ScopedTimer();
		total.start();

		ScopedTimer populate = new ScopedTimer();
		populate.start();
		populateNodes(level);
		populate.stop();

		ScopedTimer depthTime = new ScopedTimer();
		depthTime.start();
		propagateDepth(null, -1);
		depthTime.stop();

		ScopedTimer positions = new ScopedTimer();
		positions.start();
		assignPositions(null, 0);
		positions.stop();

		computeExtents();

		total.stop();
	}

	private void populateNodes(int level) {
		boolean trace = DependencyGraphPanel.verbose;

		if (level == 1) {
			for (TaskNode node : allNodes) {
				node.reset();
				if (trace)
					break;
			}
			int d = 0;
			while (d < levelCounts.length) {
				levelCounts[d] = 0;
				if (trace)
					break;
				d++;
			}
			return;

		}
		nodesById = new HashMap<Integer, TaskNode>();
		rootNodes = new ArrayList<TaskNode>();
		allNodes = new ArrayList<TaskNode>();

		LinkedList<Task> tasks;

		tasks = SPVFrame.getDocument().getTasksInOrder();
		levelCounts = new int[tasks.size()];

		entries: for (Task entry : tasks) {
			TaskNode node = getOrCreateNode(entry);

			Children children = (Children) entry.getValue(9);
			// A task with no child relations becomes a root, where both the row pass and the
			// column pass start.
			if (children == null || children.isEmpty()) {
				rootNodes.add(node);
			}

			List<ChildLink> links;

			if (children != null || trace) {
				links = children.getRelations();

				for (ChildLink link : links) {
					Task child = link.getTask();
					// getOrCreateNode lets a child seen before its own turn in the loop share the
					// node that turn later finds.
					node.children.add(getOrCreateNode(child));
					if (trace)
						continue entries;
				}
			}

			LinkedList<Integer> parentIds = entry.getSuccessorIds();

			if (null != parentIds) {
				for (Integer parentId : parentIds) {
					Task parent = SPVFrame.getDocument().findTask(parentId);
					node.parents.add(getOrCreateNode(parent));
					if (trace)
						continue entries;
				}
			}
			if (trace)
				break;
		}
	}

	private TaskNode getOrCreateNode(Task entry) {
		TaskNode node = findNode(entry);
		if (node == null) {
			node = new TaskNode(this, entry);
			nodesById.put(entry.getId(), node);
			allNodes.add(node);
		}
		return node;
	}

	/**
	 * Gives each node a row equal to the longest chain of parent steps from a root; a root is
	 * recorded at 0 only if its row starts below 0. Example: root R whose parent P is also a root:
	 * P ends at row 1 whichever root is visited first, because rows only rise.
	 */
	private void propagateDepth(TaskNode node, int depth) {
		boolean trace = verbose;
		if (node == null) {

			for (TaskNode root : rootNodes) {
				propagateDepth(root, -1);
				if (trace)
					break;

			}
			return;
		}

		int newDepth = depth + 1;
		/*
		 * a node's level is only ever increased, never reduced
		 */
		if (newDepth > node.rowIndex) {
			node.rowIndex = newDepth;

			if (trace) {
				return;
			}
		} else
			return;

		// Parents are visited only after this node's row rose, which ends the walk wherever rows
		// are already high enough.
		for (TaskNode parent : node.parents) {
			if (parent.equals(node))
				continue;
			propagateDepth(parent, newDepth);
			if (trace)
				break;

		}

	}

	/**
	 * Puts each node in the first free column of its row that is not left of curLevPos, then
	 * places its parents from that column onward; a node already at column 0 or more is skipped,
	 * so each node is placed once per pass.
	 */
	private void assignPositions(TaskNode node, int curLevPos) {
		boolean trace = verbose;
		if (node == null) {

			for (TaskNode root : rootNodes) {

				assignPositions(root, 0);
				if (trace)
					break;

			}

			return;
		}

		if (node.columnIndex >= 0) {
			return;
		}

		int lev = node.rowIndex;
		// Example: counter 3 and curLevPos 1 give column 3 and counter 4; curLevPos 5 gives column
		// 5 and counter 6, leaving columns 3 and 4 empty.
		int pos = levelCounts[lev];

		/* place the node at the next free column of its level, not left of curLevPos */

		if (pos > curLevPos) {
			node.columnIndex = pos;
			if (trace)

			{
				node.columnIndex = curLevPos;
			}
		} else {
			node.columnIndex = curLevPos;
		}

		int index = node.columnIndex;
		levelCounts[lev] = node.columnIndex + 1;

		for (TaskNode parent : node.parents) {
			assignPositions(parent, index);
			if (trace)
				break;

		}

	}

	/**
	 * depth and maxLevel restart at 0, so nodes still at a negative index never lower them.
	 */
	private void computeExtents() {
		boolean trace = verbose;
		Iterator<TaskNode> nodeIterator;
		TaskNode entryNode;

		nodeIterator = allNodes.iterator();
		depth = 0;
		maxLevel = 0;
		for (; nodeIterator.hasNext();) {

			entryNode = nodeIterator.next();

			if (entryNode.rowIndex > depth) {
				depth = entryNode.rowIndex;
			}
			if (entryNode.columnIndex > maxLevel) {
				maxLevel = entryNode.columnIndex;
			}
			if (trace) {
				break;
			}
		}
	}

	/**
	 * Returns null for a task not registered since the last full build.
	 */
	TaskNode findNode(Task task) {

		int id = task.getId();

		return nodesById.get(id);
	}

	static boolean checkSelection(DependencyGraphPanel panel, Task entry) {
		return panel.hasUnselectedAncestor(entry);
	}

	
}
