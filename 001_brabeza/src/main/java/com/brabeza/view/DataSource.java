/*
 * Builds the resource graph view: a combo box for choosing a resource, above a scrolling chart
 * that draws that resource's peak load. Loading a document copies its non-null resources, works
 * out each one's peak load in percent and refills the combo with its events muted, then redraws
 * the chart. The chart and the printout read the data back through getItemCount, getLabel,
 * getValue, getScaleStep and getStatus, and getSelectedIndex ties them to the combo's choice.
 * Components are made lazily by initialize, which every accessor calls first.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Assignment;
import com.brabeza.DetailInfo;
import com.brabeza.ProjectImporter;
import com.brabeza.ResourceWrapper;
import com.brabeza.Task;

/**
 * The resource graph (view type 9, opened by the frame's and the ribbon's
 * data-view buttons and the view menu).
 */
public class DataSource implements Tab, Listener, PrintableView {

	/** Opaque control flag read by {@link ViewState}: 0 in normal operation. */
	static int flag = 0;

	/** Opaque control flag read by {@link PreviewPanel}: 0 in normal operation. */
	static int debugLevel = 0;

	/** A full load, in percent. */
	private static final int FULL_LOAD = 100;

	/** Lines of the chart's scale for a full load. */
	private static final int SCALE_LINES = 5;

	/** The time scale's period (see {@link ViewState}). */
	private static final int PERIOD = 2;

	/** The chart's time scale. */
	private final ViewState viewState = new ViewState(PERIOD);

	/** The document's resources, in its order. */
	private final ArrayList<ResourceWrapper> resources = new ArrayList<ResourceWrapper>();

	/** The peak load of each resource, in percent. */
	private int[] peaks = new int[0];

	private JPanel component = null;
	private JPanel headerPanel = null;
	private JComboBox<ResourceWrapper> resourceBox = null;
	private PreviewPanel chart = null;

	/** Set while the combo box is refilled: its events are ignored. */
	private boolean filling = false;

	public DataSource() {
		super();
	}

	/** Builds the view's components; the frame calls it once, before any document. */
	public void initialize() {
		// Returns at once after the first call, so every accessor can call it and the components
		// are built only once.
		if (null != component) {
			return;
		}
		resourceBox = new JComboBox<ResourceWrapper>();
		resourceBox.setRenderer(new ResourceRenderer());
		resourceBox.addActionListener(event -> {
			// Changes made by load itself are skipped here; load redraws once, at its end,
			// instead.
			if (!filling) {
				refreshChart();
			}
		});
		headerPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		headerPanel.add(resourceBox);
		chart = new PreviewPanel(this);
		chart.initResources();
		component = new JPanel(new BorderLayout());
		component.add(headerPanel, BorderLayout.NORTH);
		component.add(new JScrollPane(chart), BorderLayout.CENTER);
	}

	/** Reads the open document again; the frame calls it each time the view is shown. */
	public void reload() {
		load(SPVFrame.getDocument());
	}

	/** A document was loaded. */
	@Override
	public void update(ProjectImporter document) {
		load(document);
	}

	private void load(ProjectImporter document) {
		initialize();
		// The resource shown before the refill is remembered so it can be chosen again if the new
		// document still lists it.
		ResourceWrapper shown = (ResourceWrapper) resourceBox.getSelectedItem();
		resources.clear();
		if (null != document && null != document.getResources()) {
			for (ResourceWrapper resource : document.getResources()) {
				if (null != resource) {
					resources.add(resource);
				}
			}
		}
		// Peaks are worked out once per load and kept at the same indexes as resources.
		peaks = new int[resources.size()];
		for (int i = 0; i < peaks.length; i++) {
			peaks[i] = peakLoad(resources.get(i));
		}
		filling = true;
		// removeAllItems, addItem and setSelectedIndex all fire action events; the flag stops them
		// from redrawing the chart with a half-filled list, and finally clears it even if filling
		// throws.
		try {
			resourceBox.removeAllItems();
			for (ResourceWrapper resource : resources) {
				resourceBox.addItem(resource);
			}
			// The old resource's index if it is still listed, else the first resource; -1 clears
			// the choice when there are no resources.
			int selected = resources.isEmpty() ? -1 : Math.max(0, resources.indexOf(shown));
			resourceBox.setSelectedIndex(selected);
		} finally {
			filling = false;
		}
		// The time scale's range is updated only when both period bounds exist.
		if (null != PeriodBounds.getStart() && null != PeriodBounds.getEnd()) {
			viewState.updateRange();
		}
		refreshChart();
	}

	private void refreshChart() {
		if (null != chart) {
			chart.setNeedsRepaint(true);
			chart.refresh();
		}
	}

	/** The largest number of the resource's assignments running at once, times 100. */
	private static int peakLoad(ResourceWrapper resource) {
		List<long[]> changes = new ArrayList<long[]>();
		LinkedList<Assignment> assignments = resource.getAssignments();
		if (null != assignments) {
			for (Assignment assignment : assignments) {
				Date start = assignment.getStart();
				Date finish = assignment.getFinish();
				// Assignments missing a date, or whose finish is not after the start, take no
				// part.
				if (null == start || null == finish || !finish.after(start)) {
					continue;
				}
				changes.add(new long[] { start.getTime(), 1 });
				changes.add(new long[] { finish.getTime(), -1 });
			}
		}
		// by time; at one time, finishes before starts
		Collections.sort(changes, new Comparator<long[]>() {
			@Override
			public int compare(long[] a, long[] b) {
				// At equal times -1 sorts before +1, so one assignment finishing as another starts
				// does not count as an overlap.
				return a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]);
			}
		});
		// Example: spans 9 to 12 and 12 to 15 give the changes (9,+1), (12,-1), (12,+1), (15,-1);
		// the running count goes 1, 0, 1, 0, so the peak is 1 and the load 100. Spans 9 to 12 and
		// 10 to 15 would peak at 2, that is 200.
		int running = 0;
		int peak = 0;
		for (long[] change : changes) {
			running += (int) change[1];
			peak = Math.max(peak, running);
		}
		return peak * FULL_LOAD;
	}

	/** The chart's time scale. */
	public ViewState getViewState() {
		return viewState;
	}

	/** The width of the chart, in pixels: where its scale is drawn. */
	public int getChartWidth() {
		if (null == chart) {
			return 0;
		}
		int width = chart.getWidth();
		// Before the chart is laid out its width is 0, so the preferred width is used instead.
		return width > 0 ? width : chart.getPreferredSize().width;
	}

	/** The number of resources. */
	public int getItemCount() {
		return resources.size();
	}

	/** The index of the resource shown, or -1 when there is none. */
	public int getSelectedIndex() {
		if (resources.isEmpty()) {
			return -1;
		}
		int index = null == resourceBox ? 0 : resourceBox.getSelectedIndex();
		// A combo index out of range, such as -1 while nothing is chosen, is read as the first
		// resource.
		return index < 0 || index >= resources.size() ? 0 : index;
	}

	/** The name of a resource. */
	public String getLabel(int index) {
		if (index < 0 || index >= resources.size()) {
			return "";
		}
		String name = resources.get(index).getName();
		// A missing name becomes an empty string, so callers never get null.
		return null == name ? "" : name;
	}

	/** The peak load of a resource, in percent. */
	public int getValue(int index) {
		return index < 0 || index >= peaks.length ? 0 : peaks[index];
	}

	/**
	 * The step between the lines of the chart's scale for a largest value:
	 * 20 up to a full load (five lines), else the smallest of 10, 20, 25, 50
	 * times a power of ten that keeps the scale within about five lines.
	 */
	public int getScaleStep(int max) {
		// Example: max 340 gives a target of ceil(340 / 5) = 68; 10, 20, 25 and 50 are too small,
		// and 10 times 10 = 100 is the first that fits, so lines fall at 100, 200, 300 and 400.
		// Any max up to 100 gives a target of 20 and a step of 20.
		int target = (int) Math.ceil(Math.max(max, FULL_LOAD) / (double) SCALE_LINES);
		int[] factors = { 10, 20, 25, 50 };
		// The bound keeps factor * magnitude, with every factor under 100, within an int; if no
		// step reaches the target, the target itself is returned.
		for (int magnitude = 1; magnitude <= Integer.MAX_VALUE / 100; magnitude *= 10) {
			for (int factor : factors) {
				if (factor * magnitude >= target) {
					return factor * magnitude;
				}
			}
		}
		return target;
	}

	/** The title of the printout: the resource shown, a warning when it is over-loaded. */
	public StatusLine getStatus() {
		int index = getSelectedIndex();
		if (index < 0) {
			return new StatusLine("", false);
		}
		// The warning is on only above 100 percent, so a load of exactly 100 gives no warning.
		return new StatusLine(getLabel(index), getValue(index) > FULL_LOAD);
	}

	/** The printout's header: the panel of the resource chooser. */
	public JPanel getHeaderPanel() {
		initialize();
		return headerPanel;
	}

	/** The printout's body: the chart. */
	public JComponent getBodyComponent() {
		initialize();
		return chart;
	}

	/** The component that takes the focus when the view is shown: the resource chooser. */
	public JComponent getMainComponent() {
		initialize();
		return resourceBox;
	}

	@Override
	public int getType() {
		return 9;
	}

	@Override
	public JComponent getComponent() {
		initialize();
		return component;
	}

	@Override
	public DetailInfo getModel() {
		// The graph has no detail settings, so it returns null.
		return null;
	}

	/** Shows the first resource assigned to a task chosen elsewhere. */
	@Override
	public void onTaskSelected(Task task) {
		if (null == task || null == task.getAssignments() || null == resourceBox) {
			return;
		}
		for (Assignment assignment : task.getAssignments()) {
			// Assignments are tried in the task's order, and the first whose resource is listed
			// wins; selecting fires the combo's listener, which redraws the chart. If none is
			// found, the choice stays as it was.
			int index = resources.indexOf(assignment.getResource());
			if (index >= 0) {
				resourceBox.setSelectedIndex(index);
				return;
			}
		}
	}

	/** The printout's title: a text, and whether it warns. */
	public static class StatusLine {

		private final String text;
		private final boolean warning;

		StatusLine(String text, boolean warning) {
			this.text = text;
			this.warning = warning;
		}

		public String getText() {
			return text;
		}

		public boolean isWarning() {
			return warning;
		}
	}

	/** Shows a resource of the chooser by its name. */
	private static class ResourceRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// A value that is not a resource, such as a null item, shows as a blank.
			String name = value instanceof ResourceWrapper ? ((ResourceWrapper) value).getName() : null;
			// a blank keeps the row's height
			setText(null == name || name.length() == 0 ? " " : name);
			return this;
		}
	}
}
