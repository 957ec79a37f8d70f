/*
 * Assembles a split view with a MainTable in a scroll pane on the left. On the right, a
 * CopyableTable row header sits under a DetailPanel column header, and both sides share one
 * vertical scroll bar. A page index drives which page the detail panel shows and which columns the
 * row header builds. Paging keeps that index between 0 and 4, and setRows and setViewMode reapply
 * it to both views. Select and copy actions go to whichever table holds a selection, with the main
 * table checked first. build must run before the other methods, since every component field is
 * null until then.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectImporter;
import com.brabeza.Task;

public class SplitTablePanel implements Tab, Controller, Refresher, Listener, PrintableView {
	
	private MainTable      table = null;
	private CopyableTable  rowHeader = null;
	private DetailPanel    detailView = null;
	private JSplitPane     splitPane = null;
	private int     pageIndex = 0;
	private Dataset tableModel = null;
	
	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[2];
		String[] out = decoded;
		int idx = 0;
		String src = "";
		int state = -1;
		outer: while (true) {
		String str = fromXorChars(src.toCharArray());
		switch (state) {
			case 0:
				out[idx] = str;
				strings = decoded;
				break outer;
			default:
				out[idx] = str;
				out = decoded;
				idx = 1;
				src = "";
				state = 0;
				continue outer;
		}
		}
	}
	
	@Override
	public int getType() {
		return 2;
	}
	
	public SplitTablePanel() {
	}
	
	public void build() {
      int flowMode = Dataset.mode;
      this.table = new MainTable(this);
      this.tableModel = (Dataset)this.table.getModel();
      JScrollPane scrollPane1 = new JScrollPane(this.table);
      // The left pane never shows its own vertical bar; the right pane's bar is replaced by this
      // one below, so one bar scrolls both tables.
      scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      JViewport jvp = new JViewport();
      // The main table's header goes into its own viewport, which is installed as the scroll
      // pane's column header.
      jvp.setView(this.table.getTableHeader());
      scrollPane1.setColumnHeader(jvp);
      this.rowHeader = new CopyableTable(this);
      JPanel leftPanel = new JPanel(new BorderLayout());
      leftPanel.add(this.rowHeader, strings[1]);
      JScrollPane scrollPane2 = new JScrollPane(leftPanel);
      scrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      // The row header's own header is removed, so the DetailPanel set below acts as its column
      // header.
      this.rowHeader.setTableHeader(null);
      JViewport vp = new JViewport();
      this.detailView = new DetailPanel();
      vp.setView(this.detailView);
      scrollPane2.setColumnHeader(vp);
      scrollPane2.setVerticalScrollBar(scrollPane1.getVerticalScrollBar());
      this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane1, scrollPane2);
      this.splitPane.setResizeWeight(0.5F);
      this.splitPane.setDividerLocation(500);
      // Tooltips on the main table stay up for 60 seconds before dismissing.
      ToolTipManager.sharedInstance().setDismissDelay(60000);
      ToolTipManager.sharedInstance().registerComponent(this.table);
      if(flowMode != 0) {
         ++SPVFrame.messageCount;
      }

	}
	
	/**
	 * Publishes the document through Context before the main model and the row header's model are
	 * each updated with it.
	 */
	public void setData(ProjectImporter document) {
		Context.setDocument(document);
		((Dataset)table.getModel()).update(document, null);
		((DataTableModel)rowHeader.getModel()).update(document);
	}
	
	public void refreshModels()
	{
      ((DataTableModel)this.rowHeader.getModel()).refresh();
      this.rowHeader.revalidate();
      this.rowHeader.repaint();
	}
	
	public JTable getTable() {
		return this.table;
	}
	
	public CopyableTable getRowHeader() {
		return this.rowHeader;
	}
	
	public JSplitPane getSplitPane() {
		return this.splitPane;
	}
	
	/**
	 * Does nothing at page 0. Otherwise it steps back and reapplies the new page to the detail
	 * panel and the row header columns.
	 */
	public void previousPage() {
      if(this.pageIndex != 0) {
         --this.pageIndex;
         this.detailView.showPage(this.pageIndex);
         this.rowHeader.rebuildColumns(this.pageIndex);
      }

	}
	
	/**
	 * Does nothing at page 4, the last page; otherwise it steps forward the same way.
	 */
	public void nextPage() {
      if(this.pageIndex != 4) {
         ++this.pageIndex;
         this.detailView.showPage(this.pageIndex);
         this.rowHeader.rebuildColumns(this.pageIndex);
      }

	}
	
	/**
	 * Hands rows to the main model and repaints it, then reapplies the current page so the
	 * right-hand views match. clearRows passes null.
	 */
	public void setRows(Vector rows)
	{
		((Dataset)this.table.getModel()).setRows(rows);
		this.table.revalidate();
		this.table.repaint();
		this.detailView.showPage(this.pageIndex);
		this.rowHeader.rebuildColumns(this.pageIndex);
	}
	
	public void clearRows() {
		setRows(null);
	}
	
	public DetailPanel getDetailView() {
		return this.detailView;
	}

	@Override
	public com.brabeza.DetailInfo getModel()
	{
		return null;
	}
	
	/**
	 * When only the row header holds a selection, all of it is selected; in every other case the
	 * main table selects all.
	 */
	@Override
	public void selectAll() {
      if(2 == this.getSelectionState()) {
         this.rowHeader.selectAll();
         if(Dataset.mode == 0) {
            return;
         }
      }

      this.table.selectAll();
	}
	
	/**
	 * With nothing selected this logs strings[0] at level 20. A main-table selection is copied in
	 * preference to one in the row header.
	 */
	@Override
	public void copySelection() {
      int state = this.getSelectionState();
      if(0 == state) {
         Log.log(20, strings[0]);
         return;
      }

      if(1 == state) {
         this.table.copySelection();
         if(Dataset.mode == 0) {
            return;
         }
      }

      this.rowHeader.copySelectionToClipboard();
	}
	
	/**
	 * Returns 0 for no selection, 1 when the main table has both rows and columns selected, and 2
	 * when only the row header does. A selection counts only when both of its counts are positive.
	 */
	private int getSelectionState() {
      int tabColCount = this.table.getSelectedColumnCount();
      int tabRowCount = this.table.getSelectedRowCount();
      int rowColCount = this.rowHeader.getSelectedColumnCount();
      int rowRowCount = this.rowHeader.getSelectedRowCount();
      boolean tabSelection = tabColCount > 0 && tabRowCount > 0;
      boolean rowSelection = rowColCount > 0 && rowRowCount > 0;
      if(tabSelection) {
         return 1;
      } else if(rowSelection) {
         return 2;
      } else {
    	  return 0;
      }
	}

	@Override
	public void update(ProjectImporter document) throws OutOfMemoryError, Exception
	{
		setData(document);
	}
	
	public AbstractTableModel getTableModel() {
		return this.tableModel;
	}

	@Override
	public int getViewMode()
	{
		return this.pageIndex;
	}

	/**
	 * Stores the index without a range check, then clears the rows, which also shows that page.
	 */
	@Override
	public void setViewMode(int index)
	{
		this.pageIndex = index;
		clearRows();
	}
	
	@Override
	public JComponent getComponent() {
		return splitPane;
	}
	
	@Override
	public void onTaskSelected(Task task) {
	}
	
	/**
	 * true steps back a page and false steps forward.
	 */
	@Override
	public void setActive(boolean isBackward) {
      if(isBackward) {
         this.previousPage();
         if(Dataset.mode == 0) {
            return;
         }
      }

      this.nextPage();
	}

	private static String fromXorChars(char[] chars) {
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 70;
					break;
				case 1:
					key = 76;
					break;
				case 2:
					key = 57;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 87;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}
	
}
