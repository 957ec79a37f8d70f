/*
 * A Swing table of tasks whose columns are added one at a time from Column descriptions, and whose
 * row flags and highlight colours are recomputed from the date filter toolbar. initialize wires a
 * TaskTableModel and a single StyledTableCellRenderer, which getCellRenderer returns for every
 * cell; addDataColumn sets that renderer's alignment and a header renderer for each column.
 * refreshRows reads the toolbar's current filter and selections, asks the open document which
 * tasks match, and writes the results back through the model's setFlags and setRowColor. While it
 * works, the toolbar is disabled and the frame is held in a wait state.
 */
package com.brabeza.view;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.ProjectImporter;
import com.brabeza.Column;
import com.brabeza.Task;

public class ResultTable extends JTable {
	private TaskTableModel model = null;
	private StyledTableCellRenderer renderer = null;
	private int headerLevel = 0;
	private String keyColumnName = ""; 
	/**
	 * Prefixes for refresh error messages: slot 1 for IllegalArgumentException, slot 0 for any
	 * other exception.
	 */
	private static final String[] strings;

	static {
		// Fills slot 0 through the default case (stage -1), then slot 1 at stage 0, which
		// publishes the array; each character is XORed with a key chosen by its position modulo 5.
		String[] decoded = new String[2];
		String[] target = decoded;
		int slot = 0;
		String source = "";
		int stage = -1;
		decoding: while (true) {
			int current = stage;
			char[] chars = source.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] work = buffer;
					int index = position;
					while (true) {
						char value = work[index];
						int key;
						switch (position % 5) {
						case 0:
							key = 39;
							break;
						case 1:
							key = 70;
							break;
						case 2:
							key = 31;
							break;
						case 3:
							key = 85;
							break;
						default:
							key = 21;
							break;
						}
						work[index] = (char) (value ^ key);
						position++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					state = 1;
					continue;
				}
				if (limit <= position) {
					String text = new String(buffer).intern();
					switch (current) {
					case 0:
						target[slot] = text;
						strings = decoded;
						break decoding;
					default:
						target[slot] = text;
						target = decoded;
						slot = 1;
						source = "";
						stage = 0;
						continue decoding;
					}
				}
				state = 0;
			}
		}
	}
	
	public ResultTable() {
		initialize(0);
	}
	
	public ResultTable(int headerLevel) {
		initialize(headerLevel);
	}

	private void initialize(int headerLevel) {
		this.model = new TaskTableModel();
		// Columns are not generated from the model; only addDataColumn adds them, so a fresh table
		// shows no columns.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		// Base height only; getRowHeight multiplies it by the outline level, so level 2 gives 38
		// pixels.
		setRowHeight(19);
		
		setGridColor(AppResources.grayColor);
		
		setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		// One renderer instance serves all cells, and addDataColumn sets its alignment each time a
		// column is added.
		renderer = new StyledTableCellRenderer(this.model);
		
		getTableHeader().setReorderingAllowed(false);
		this.headerLevel = headerLevel;
	}

	public TaskTableModel getTaskModel() {
		return model;
	}

	public void addDataColumn(Column column) {
		int doHook = Property.verify;

		// Columns whose id AppResources rejects are silently skipped.
		if (!AppResources.isIdAllowed(column.getId())) {
			return;
		}

		StyledTableCellRenderer renderer = this.renderer;

		TableColumn tableColumn = new TableColumn(column.getId(), column.getWidth());
		tableColumn.setCellRenderer(this.renderer);

		// With doHook zero, AlignMap index 1 maps to LEFT, 2 to CENTER and anything else to RIGHT;
		// with doHook nonzero, indexes 1 and 2 also fall through to RIGHT.
		int alignment;
		resolved: {
			right: {
				switch (AlignMap.indexes[column.getAlignment().ordinal()]) {
				case 1:
					alignment = SwingConstants.LEFT;
					if (doHook != 0) {
						break;
					}
					break resolved;
				case 2:
					break;
				default:
					break right;
				}
				alignment = SwingConstants.CENTER;
				if (doHook == 0) {
					break resolved;
				}
			}
			alignment = SwingConstants.RIGHT;
		}
		renderer.setHorizontalAlignment(alignment);

		header: {
			// Column id 190 replaces the whole table header's default renderer with an icon
			// renderer; with doHook zero, no per-column header renderer is then set for this
			// column.
			if (190 == column.getId()) {
				getTableHeader().setDefaultRenderer(new IconCellRenderer(this));
				if (doHook == 0) {
					break header;
				}
			}
			// A positive headerLevel asks the frame for a level-specific header renderer, while
			// level 0 uses the frame's shared one.
			if (this.headerLevel > 0) {
				tableColumn.setHeaderRenderer(SPVFrame.instance.createCellRenderer(this.headerLevel));

				if (doHook != 0) {
					tableColumn.setHeaderRenderer(SPVFrame.instance.getCellRenderer());
				}
			} 
			else {
				tableColumn.setHeaderRenderer(SPVFrame.instance.getCellRenderer());
			}
		}

		String title = column.getTitle();
		tableColumn.setIdentifier(title);
		// The column with id 1 is the key column; its title is kept for getKeyColumnName, which
		// stays empty if no such column was added.
		if (column.getId() == 1) {
			this.keyColumnName =  title; 
		}
		tableColumn.setHeaderValue(title);
		addColumn(tableColumn);
	}
	
	@Override
	public JToolTip createToolTip() {
	    TimedToolTip toolTip = new TimedToolTip();
	    toolTip.setDelay(60);
	    ToolTipManager.sharedInstance().setDismissDelay(60000);
	    ToolTipManager.sharedInstance().registerComponent(this);	
	    return toolTip;
	}

	public void refresh(boolean initial, DateFilterToolBar toolBar) {
		refreshRows(initial, toolBar, false);
	}

	/**
	 * On normal completion the toolbar is re-enabled and endWait is called at the end; on an
	 * exception, showRefreshError re-enables the toolbar and calls endBusy instead of endWait.
	 */
	public void refreshRows(boolean initial, DateFilterToolBar toolBar, boolean force) {
		int doHook = Property.verify;
		SPVFrame.beginWait();
		toolBar.setEnabled(false);
		
		ProjectImporter document = SPVFrame.getDocument();	

		boolean inactive = toolBar.isInactive();
		boolean customSelection = toolBar.hasCustomSelection();
		refresh: {
			try {
				// An initial refresh selects every row before any filter is applied.
				if (initial) {
					this.model.selectAll();
				}

				LabeledList filter = toolBar.getCurrentFilter();	
				boolean enhanced = AppContext.getEnhancedSetting().getValue();

				// First mode: with the enhanced setting on and a filter that holds ids, a row is
				// selected exactly when its id is in that set, its colour is cleared, and the
				// later modes are skipped.
				if (filter.hasIds() && enhanced) {
					for (int i = 0; i < this.model.size(); i++) {
						Task task = this.model.getRow(i);
						int rowId = task.getId();
						boolean selected = filter.getIds().contains(rowId);
						this.model.setFlags(rowId, selected, true);
						this.model.setRowColor(rowId, null);
						if (doHook != 0) {
							break refresh;
						}
					}
					if (doHook == 0) {
						break refresh;
					}
				}

				// Second mode: a detached filter, applied when forced or enhanced, flags each row
				// by whether the task has a value for the filter's label. This happens only if the
				// label is non-empty and known to the document, but the third mode is skipped
				// either way.
				if ((force || enhanced) && filter.isDetached()) {
					String label = filter.getLabel();
					if (label != null && label.length() > 0) {					
						if (document.hasFilter(label)) {
							for (int i = 0; i < this.model.size(); i++) {
								Task task = this.model.getRow(i);
								this.model.setFlags(task.getId(), SPVFrame.getDocument().hasTaskValue(task, label),
										true);
								this.model.setRowColor(task.getId(), null);
								if (doHook != 0) {
									break refresh;
								}
							}
						}
					}
					if (doHook == 0) {
						break refresh;
					}
				}
				// Third mode: only rows the model reports as not active are recomputed, using the
				// toolbar's selected labels.
				ArrayList labels = toolBar.getSelections();
				boolean completeExclude = toolBar.isComplete();			
				for (int i = 0; i < this.model.size(); i++) {
					row: {
						if (!this.model.isRowActive(i)) {
							Task task = this.model.getRow(i);
							boolean include = true;
							boolean applyInclude;

							decided: {
								leafHandled: {
									if (!task.isBlank()) {
										// With doHook zero, each label the document has a filter
										// for sets include to matchesSearch; labels without a
										// filter leave include unchanged, and the loop stops at
										// the first label that excludes. With labels A and B both
										// known, a task matching A but not B ends with include
										// false.
										for (String label : (ArrayList<String>) labels) {
											applyInclude = document.hasFilter(label);							
											if (doHook != 0) {
												break decided;
											}

											matched: {
												if (applyInclude) {
													if (inactive) {
														include = document.matchesSearch(task, label);	
														if (doHook == 0) {
															break matched;
														}
													}

													if (customSelection) {
														include = document.matchesSearch(task, label);
														if (doHook != 0) {
															include = document.matchesSearch(task, label);
														}
													} else {
														include = document.matchesSearch(task, label);
													}
												}
											}
											if (!include || doHook != 0) {
												break;
											}
										}
										if (doHook == 0) {
											break leafHandled;
										}
									}

									// Blank tasks skip label matching and are included only when
									// the toolbar's complete flag is set.
									if (!completeExclude) {
										include = false;
									}
								}
								applyInclude = completeExclude;
							}

							// With doHook zero, applyInclude equals the complete flag. When it is
							// set, or the toolbar is not inactive, include becomes the row flag
							// with no colour; otherwise the row stays flagged and matching tasks
							// are highlighted yellow instead.
							if (applyInclude || !inactive) {
								this.model.setFlags(task.getId(), include, customSelection);
								this.model.setRowColor(task.getId(), null);	
								if (doHook == 0) {
									break row;
								}						
							}
							
							this.model.setFlags(task.getId(), true, true);
							if (include) {
								this.model.setRowColor(task.getId(), Color.YELLOW);
								if (doHook != 0) {
									this.model.setRowColor(task.getId(), null);
								}
							} 
							else {
								this.model.setRowColor(task.getId(), null);
							}
						}
					}
					if (doHook != 0) {
						break;
					}
				}
			} catch (IllegalArgumentException ex) {
				showRefreshError(strings[1], ex, toolBar);
				return;
			} catch (Exception ex) {
				showRefreshError(strings[0], ex, toolBar);
				return;
			}
		}
		toolBar.setEnabled(true);
		SPVFrame.endWait();
	}

	/**
	 * Restores the toolbar and ends the busy state, then prints the stack trace and logs the
	 * prefix followed by the exception message.
	 */
	private void showRefreshError(String message, Exception ex,
			DateFilterToolBar toolBar) {

		toolBar.setEnabled(true);
		SPVFrame.endBusy(true);
		ex.printStackTrace();
		Log.log(message + ex.getMessage());
	}

	public void removeAllColumns() {
		int doHook = Property.verify;
		TableColumnModel model = getColumnModel();
		// The count is re-read after each removal because removing column 0 shifts the rest down;
		// the loop ends when none remain.
		for (int count = model.getColumnCount(); count > 0; count = model.getColumnCount()) {
			removeColumn(model.getColumn(0));
			if (doHook != 0) {
					break;
			}
		}
	}

	@Override
	public TableCellRenderer getCellRenderer(int i, int j) {
		// Row and column are ignored, so every cell uses the shared renderer configured in
		// addDataColumn.
		return this.renderer;
	}
	
	@Override
	public int getRowHeight() {
		// Example: a base of 19 with outline level 3 yields 57.
		return super.getRowHeight() * SPVFrame.getOutlineLevel();
	}
	
	public String getKeyColumnName() {
		return keyColumnName;
	}	

}
