/*
 * Lays out and paints the timeline page: this panel's own paintComponent draws a DateRangePanel
 * header and a TimelinePanel chart at a page size taken from the width and height settings, less
 * the margin and header or footer bands. init must run first, because every other method uses the
 * objects it creates. update picks the tasks and date range from stored timeline data or from the
 * document and pushes them into PrintSettings. Changes to the width, height, layout or margin
 * settings reread the page size and resize the header and chart.
 */
package com.brabeza.view;

import com.brabeza.ProjectImporter;
import com.brabeza.DetailInfo;
import com.brabeza.Task;
import com.brabeza.spv.data.shadowData.TimelineData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;

public class TimelineView extends JPanel implements Tab, Listener, ToolBarProvider, Refresher, PropertyListener, PrintableView {
	private JScrollPane scrollPane = null;
	private DateRangePanel header = null;
	private Vector<Task> entries = null;
	private Date startDate;
	private Date endDate;
	private OrientationToolBar toolBar;
	private TimelinePanel chart;
	/**
	 * True from the first settings change of a resize until a call reads both sizes as non-zero.
	 */
	private boolean resizing = false;
	private int width;
	private int height;

	public void init() {
		toolBar = new OrientationToolBar();
		ToolTipManager.sharedInstance().registerComponent(this);
		// The sizes are read before the chart is built, because the chart receives the width and
		// the height left under the header.
		readWidth();
		readHeight();
		setBackground(Color.white);
		header = new DateRangePanel();
		// The header receives the mouse events of this whole panel, in panel coordinates.
		addMouseMotionListener(header);
		addMouseListener(header);
		chart = new TimelinePanel(width, height - header.getPanelHeight(),
			header.getPanelHeight(),
			this);
		TimelineViewport scroller = new TimelineViewport(this, this);
		scrollPane = new JScrollPane(scroller);
		scrollPane.setBackground(Color.lightGray);
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		AppContext.getWidthSetting().addPropertyListener(this);
		AppContext.getHeightSetting().addPropertyListener(this);
		AppContext.getLayoutSetting().addPropertyListener(this);
		AppContext.getMarginSetting().addPropertyListener(this);
	}

	private void readWidth() {
		width = (int) AppContext.getWidthSetting().getValue();
	}

	private void readHeight() {
		height = (int) AppContext.getHeightSetting().getValue();
		// Example: a height setting of 800, with margins on, a margin of 50 and a shown top band
		// of 40, leaves 710.
		height -= AppContext.getMarginSetting().getValue()? TablePrinter.getDefaultMargin() : 0;
		
		HeaderFooterLayout footHeadLayout = new HeaderFooterLayout();
		
		if (footHeadLayout.isEnabled()) {
			height -= (footHeadLayout.isTopBandShown()? footHeadLayout.getTopBandHeight() : 0);
			height -= (footHeadLayout.isBottomBandShown()? footHeadLayout.getBottomBandHeight() : 0);
			height -= (footHeadLayout.isMiddleBandShown()? footHeadLayout.getMiddleBandHeight() : 0);
		}
	}
	
	@Override
    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

	@Override
    public Dimension getMaximumSize() {
        return new Dimension(width, height);
    }

	@Override
    public void paintComponent(Graphics g) {
        setBackground(Color.WHITE);
        super.paintComponent(g);
		// The header is painted first and then the chart, so where they overlap the chart is drawn
		// on top.
		header.paintComponent(g);
		chart.paintComponent(g);
	}
	
	public JComponent asComponent() {
		return this;
	}

	@Override
	public int getType() {
		// The same type that TimelineViewAction passes to SPVFrame.switchView.
		return 11;
	}

	@Override
	public JComponent getComponent() {
		// Returns the scroll pane that holds the viewport wrapping this panel.
		return scrollPane;
	}
	
	@Override
	public DetailInfo getModel() {
		return null;
	}

	@Override
    public void update(ProjectImporter document) throws OutOfMemoryError, Exception {
		// if timeline data exists, use it, and apply to this panel
		chart.clearRange();
		
		TimelineData timelineData = PrintSettings.getTimelineData(false);
		
		if (timelineData != null) {
			applyShadowData(timelineData, document);
			
			// With a non-zero mode, applyRange then replaces the entries, dates and orientation,
			// so only the preview flag is kept from the stored data.
			if (PrintSettings.mode != 0) {
				applyRange(document);
			}
		} else {
			// if none exists, collect entries manually
			applyRange(document);
		}
		
		header.setLabel(document.getProjectName());
		
		PrintSettings.getInstance().setDateRange(startDate, endDate, false);
		PrintSettings.getInstance().setSelection(entries, false);
	}

    /**
     * Collects the timeline tasks and takes the start and end dates
     * from the document.
     */
	private void applyRange(ProjectImporter document) {
		// The orientation goes back to the default, so any stored orientation is dropped on this
		// path.
		collectEntries(document);

		startDate = document.getProjectStart();
		endDate = document.getProjectFinish();

		PrintSettings.getInstance().setOrientation(Orientation.getDefaultOrientation(), false);
	}

	private void collectEntries(ProjectImporter document) {
	    int skipFlag = PrintSettings.mode;
	    entries = new Vector<Task>();
		// collect all tasks flagged for the timeline
		for (Task task : document.getTasksInOrder()) {
			// The cast needs a non-null Boolean from every task; a null or any other type throws.
			if ((Boolean) task.getValue(11)) {
				entries.add(task);
			}
			// With a non-zero mode the loop stops after the first task, so at most that task is
			// collected.
			if (skipFlag != 0) {
                break;
            }
		}
	}
	
	private void applyShadowData(TimelineData timelineData, ProjectImporter document) {
	    int skipFlag = PrintSettings.mode;
		
	    // Breaking out of tasksCollected skips the filtering by id and goes on to choose the
	    // dates; breaking out of datesResolved skips that choice and goes to the mode check below
	    // it.
	    datesResolved: {
	    	tasksCollected: {
	    		if (timelineData.getTasksShown() == null) {
	    			// no task list stored, collect the entries from the document
	    			collectEntries(document);
	    			if (skipFlag == 0) {
	    				break tasksCollected;
	    			}
	    		}
	    		entries = new Vector<Task>(timelineData.getTasksShown().length);
	    		// The stored ids decide which tasks are kept, but the document's order decides
	    		// their order in entries.
	    		List tasksVisible = Arrays.asList(timelineData.getTasksShown());

	    		// keep only the tasks listed as shown in the shadow data
	    		for (Task task : document.getTasksInOrder()) {
	    			if (skipFlag != 0) {
	    				break datesResolved;
	    			}

	    			if (tasksVisible.contains(task.getId())) {
	    				entries.add(task);
	    			}

	    			if (skipFlag != 0) {
	    				break;
	    			}
	    		}
	    	}

	    	// Both stored dates are needed; if either is missing, the project's start and finish
	    	// are used instead.
	    	if ((timelineData.getStartDate() != null) && (timelineData.getEndDate() != null)) {
	    		startDate = timelineData.getStartDate();
	    		endDate = timelineData.getEndDate();
	    		Orientation orientation = timelineData.getOrientation();
	    		PrintSettings.getInstance().setPreviewEnabled(timelineData.isVisible());
	    		PrintSettings.getInstance().setOrientation(orientation, false);
	    		// This path returns early, so it sets orientation and preview itself instead of
	    		// reaching the shared lines at the end.
	    		return;
	    	}

	    	startDate = document.getProjectStart();
	    	endDate = document.getProjectFinish();
	    }
		
		if (skipFlag != 0) {
            startDate = timelineData.getStartDate();
            endDate = timelineData.getEndDate();
        }
		
		Orientation orientation = timelineData.getOrientation();
		PrintSettings.getInstance().setPreviewEnabled(timelineData.isVisible());
		PrintSettings.getInstance().setOrientation(orientation, false);
	}

	@Override
    public JToolBar[] getToolBars() {
        return new JToolBar[] { toolBar };
    }

	@Override
    public void copySelection() {
        Clipboard clipboard = SPVFrame.instance.getToolkit().getSystemClipboard();
        
        // The handler paints this panel at its preferred size, so the whole page is copied
        // whatever part is scrolled into view.
        TimelineTransferHandler transferHandler = new TimelineTransferHandler();
        transferHandler.exportToClipboard(this, clipboard, TransferHandler.COPY);
    }

	@Override
    public void selectAll() {
    }

    /*
     * Resizing re-reads the page size and redraws the whole chart.
     */
	@Override
    public void onSettingsChanged(Property source, String newValue, String oldValue) {
		if (!resizing) {
			// first call of a resize: reset the width and height
			// before reading the adjusted settings
			resizing = true;
			width = height = 0;
		}

		readWidth();
		readHeight();

		// Example: if the width setting reads 0 in the middle of a change, nothing is resized and
		// resizing stays true until a later call reads both sizes as non-zero.
		if ((width != 0) && (height != 0)) {
			// resize only once both dimensions are known
			resizing = false;
			resizeChildren();
		}
	}
    
    public void resizeChildren() {
        setPreferredSize(new Dimension(width, height));
        setSize(new Dimension(width, height));
        setMaximumSize(new Dimension(width, height));
        
        header.setPanelWidth(width);
        header.setDirty(true);

        int chartHeight = height - header.getPanelHeight();
        chart.setChartWidth(width);
        chart.setChartHeight(chartHeight);
        chart.refresh();
        chart.setNeedsRepaint(true);
        
        invalidate();
        repaint();
    }
        
	@Override
	public String getToolTipText(MouseEvent event) {
		String text = null;

		// The header is tested first, so where the two overlap its tip wins; outside both, null
		// means no tip.
		if (header.getBounds().contains(event.getPoint())) {
			text = header.getToolTipText(event);
		} else if (chart.getBounds().contains(event.getPoint())) {
			text = chart.getToolTipText(event);
		}
		
		return text;
	}

	@Override
    public void onTaskSelected(Task task) {
    }
	
	public static Font getDefaultFont() {
		return AppResources.getFont().deriveFont(13.0f);	
	}
	
}
