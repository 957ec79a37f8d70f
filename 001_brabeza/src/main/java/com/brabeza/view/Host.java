/*
 * Builds the classic menu bar and keeps its items in fields so that the ribbon can run them by
 * clicking them or by reading their actions. createMenuBar must run first: it stores the frame and
 * creates the recent and windows menus that updateRecent and updateWindows rebuild later. Most
 * items act on static SPVFrame state such as the current view, the current tab and the bottom
 * pane, and all view items share one MenuCommandAction. Two parallel tables map each view radio
 * item to its command label and to the view type that setSelectedView marks.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

/** The classic window's menu bar; the ribbon's menus and Home tab run its items. */
public class Host implements ActionOwner {

	/** The view menu's commands ({@link MenuCommandAction}), in its order, and the view type each marks. */
	private static final int[] VIEW_COMMANDS = { 8, 7, 6, 2, 10, 4, 1, 0, 3, 5 };
	/**
	 * Same length and order as VIEW_COMMANDS: item i is labelled by command VIEW_COMMANDS[i] and
	 * marks type VIEW_TYPES[i], e.g. item 1 uses command 7 and marks type 12.
	 */
	private static final int[] VIEW_TYPES = { 0, 12, 13, 1, 2, 3, 9, 4, 11, 10 };

	JMenuItem saveItem;
	JMenuItem printItem;
	JMenuItem printPreviewItem;
	JMenuItem exportItem;
	JMenuItem backItem;
	JMenuItem forwardItem;
	JMenuItem expandItem;
	JMenuItem collapseItem;
	JMenuItem hideDetailsItem;
	JMenuItem copyItem;
	JMenuItem selectAllItem;
	JMenuItem findItem;
	JMenuItem findNextItem;
	JMenuItem findPreviousItem;
	JMenuItem filterItem;
	JMenuItem clearFilterItem;
	JMenuItem filterBarItem;
	JMenuItem customFilterItem;
	/** Opens a file (the ribbon File menu's first entry). */
	JMenuItem toolbarPanel;
	/** Opens the options dialog (the ribbon File menu's last entry). */
	JMenuItem menuFactory;
	/** Link cells are not followed / followed ({@link #followLinks}); the ribbon's two option radios. */
	JRadioButtonMenuItem predecessorToggle;
	JRadioButtonMenuItem successorToggle;
	/** The help menu's entries, run by the ribbon's second menu. */
	JMenuItem undoButton;
	JMenuItem newAction;
	JMenuItem openAction;
	JMenuItem saveAction;
	JMenuItem redoButton;
	JMenuItem selectedButton;
	/** The first four recent files' items, for the ribbon's File menu. */
	JMenuItem[] legacyMode = new JMenuItem[4];
	/** Whether a click on a link cell follows the link; Alt inverts it. */
	boolean followLinks;
	JTextField searchField;
	JComboBox<String> filterCombo;

	private SPVFrame frame;
	private JMenu recentMenu;
	private JMenu windowsMenu;
	/**
	 * One radio item per entry of VIEW_TYPES, filled by createMenuBar; setViewsEnabled and
	 * setSelectedView walk it in the same order.
	 */
	private final JRadioButtonMenuItem[] viewItems = new JRadioButtonMenuItem[VIEW_TYPES.length];

	/**
	 * The listener variant leaves the item without text; the action variant takes its text and
	 * enabled state from the action.
	 */
	private static JMenuItem item(JMenu menu, ActionListener listener) {
		JMenuItem item = new JMenuItem();
		item.addActionListener(listener);
		menu.add(item);
		return item;
	}

	private static JMenuItem item(JMenu menu, AbstractAction action) {
		JMenuItem item = new JMenuItem(action);
		menu.add(item);
		return item;
	}

	public JMenuBar createMenuBar(final SPVFrame owner) {
		// Kept for updateRecent, whose items reopen files through this frame.
		frame = owner;
		JMenuBar bar = new JMenuBar();

		JMenu fileMenu = new JMenu();
		toolbarPanel = item(fileMenu, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new RetryTask(owner).choose();
			}
		});
		saveItem = item(fileMenu, e -> AppResources.chooseSaveFile());
		exportItem = item(fileMenu, owner.createInfoAction());
		AbstractAction print = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Without a current view, printing does nothing.
				if (null != SPVFrame.currentView) {
					new TablePrinter(SPVFrame.currentView.getView());
				}
			}
		};
		printItem = item(fileMenu, print);
		// Print preview shares the print action, so both items print the current view directly.
		printPreviewItem = item(fileMenu, print);
		recentMenu = new JMenu();
		fileMenu.add(recentMenu);
		menuFactory = item(fileMenu, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				OptionsDialog.show(owner);
			}
		});
		bar.add(fileMenu);

		JMenu viewMenu = new JMenu();
		backItem = item(viewMenu, e -> SPVFrame.showHistory(History.back()));
		forwardItem = item(viewMenu, e -> SPVFrame.showHistory(History.forward()));
		backItem.setEnabled(false);
		forwardItem.setEnabled(false);
		viewMenu.addSeparator();
		ButtonGroup views = new ButtonGroup();
		MenuCommandAction viewAction = new MenuCommandAction(this);
		for (int i = 0; i < VIEW_TYPES.length; i++) {
			viewItems[i] = new JRadioButtonMenuItem(Text.getString(MenuCommandAction.commands[VIEW_COMMANDS[i]]));
			viewItems[i].addActionListener(viewAction);
			views.add(viewItems[i]);
			viewMenu.add(viewItems[i]);
		}
		viewMenu.addSeparator();
		expandItem = item(viewMenu, e -> SPVFrame.getCurrentTab().reloadData());
		collapseItem = item(viewMenu, e -> SPVFrame.getCurrentTab().resetData());
		hideDetailsItem = item(viewMenu, e -> SPVFrame.hideBottom());
		copyItem = item(viewMenu, e -> ((Refresher) SPVFrame.currentView.getView()).copySelection());
		selectAllItem = item(viewMenu, e -> ((Refresher) SPVFrame.currentView.getView()).selectAll());
		viewMenu.addSeparator();
		ButtonGroup follow = new ButtonGroup();
		predecessorToggle = toggle(viewMenu, follow, false);
		successorToggle = toggle(viewMenu, follow, true);
		// setSelected fires no action, so followLinks keeps its false default, which matches the
		// selected not-follow choice.
		predecessorToggle.setSelected(true);
		bar.add(viewMenu);

		JMenu searchMenu = new JMenu();
		findItem = item(searchMenu, new SearchAction(owner, "", null));
		findNextItem = item(searchMenu, e -> showEntry(true));
		findPreviousItem = item(searchMenu, e -> showEntry(false));
		searchMenu.addSeparator();
		// Filter applies the bar as it stands; clear resets its selections and applies with reset;
		// custom applies with reset but keeps the selections.
		filterItem = item(searchMenu, e -> applyFilter(false, false));
		clearFilterItem = item(searchMenu, e -> applyFilter(true, true));
		customFilterItem = item(searchMenu, e -> applyFilter(false, true));
		filterBarItem = item(searchMenu, e -> SPVFrame.toolbarPanel.setVisible(!SPVFrame.toolbarPanel.isVisible()));
		bar.add(searchMenu);

		windowsMenu = new JMenu();
		bar.add(windowsMenu);

		JMenu helpMenu = new JMenu();
		undoButton = item(helpMenu, new ActionCommand(this));
		newAction = item(helpMenu, new ShowHelpAction(this));
		openAction = item(helpMenu, new ShowAction(this));
		saveAction = item(helpMenu, new CopyInfoAction(this));
		bar.add(helpMenu);

		searchField = new JTextField(12);
		// Enter in the search field runs the same search action as the Find item.
		searchField.addActionListener(findItem.getAction());
		filterCombo = new JComboBox<String>(new String[] { Text.getString(""), Text.getString("") });
		bar.add(searchField);
		bar.add(filterCombo);

		// Fills the recent menu now that it exists.
		updateRecent();
		return bar;
	}

	/** A choice of whether link cells are followed. */
	private JRadioButtonMenuItem toggle(JMenu menu, ButtonGroup group, final boolean follow) {
		JRadioButtonMenuItem item = new JRadioButtonMenuItem(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each radio writes the value it captured, so the two items set false and true.
				followLinks = follow;
			}
		});
		group.add(item);
		menu.add(item);
		return item;
	}

	/** The menu the task sheets add to their popup while a bottom pane shows: hide it, expand or collapse all. */
	public JMenu createTableMenu() {
		// A new menu with new items on each call, running the same commands as hide details,
		// expand and collapse in the view menu.
		JMenu menu = new JMenu();
		item(menu, e -> SPVFrame.hideBottom());
		item(menu, e -> SPVFrame.getCurrentTab().reloadData());
		item(menu, e -> SPVFrame.getCurrentTab().resetData());
		return menu;
	}

	/** The ribbon's find-next button. */
	public void performFrameAction(ActionEvent e) {
		// doClick(0) fires the item's listeners at once, so the ribbon button and the menu item
		// share one behaviour.
		findNextItem.doClick(0);
	}

	/** The ribbon's hide-details button. */
	public void performFrameRefresh(ActionEvent e) {
		hideDetailsItem.doClick(0);
	}

	/** The ribbon's find-previous button. */
	public void performFrameAltAction(ActionEvent e) {
		findPreviousItem.doClick(0);
	}

	/** Shows the next or the previous task of the current tab. */
	private void showEntry(boolean next) {
		EntryTablePanel tab = SPVFrame.getCurrentTab();
		// Does nothing on a tab that is not navigable; otherwise selects the task after or before
		// the current one.
		if (tab.isNavigable()) {
			tab.onTaskSelected(next ? tab.next() : tab.previous());
		}
	}

	/** Filters the current view by its filter bar; with clear, the bar's choices are reset first. */
	private void applyFilter(boolean clear, boolean reset) {
		// Views without a filter bar are left alone.
		if (SPVFrame.currentView.getView() instanceof FilterableView) {
			FilterableView view = (FilterableView) SPVFrame.currentView.getView();
			if (clear) {
				// Resetting before applying makes the filter run on the cleared choices.
				view.getFilterBar().resetSelections();
			}
			view.applyFilter(reset, view.getFilterBar());
		}
	}

	public void setViewsEnabled(boolean enabled) {
		for (JRadioButtonMenuItem viewItem : viewItems) {
			viewItem.setEnabled(enabled);
		}
	}

	/** Nothing to ready: showing a view enables its controls (SPVFrame.applyViewState). */
	public void prepareStandardView() {
	}

	public void prepareGraphView() {
	}

	/** Marks the view menu's item of the view shown. */
	public void setSelectedView(int type) {
		for (int i = 0; i < VIEW_TYPES.length; i++) {
			// A type not in VIEW_TYPES selects nothing, so the button group keeps its previous
			// choice.
			if (VIEW_TYPES[i] == type) {
				viewItems[i].setSelected(true);
			}
		}
	}

	/** Lists the recent files, each opening its file; the first four also stand in the ribbon's File menu. */
	public void updateRecent() {
		recentMenu.removeAll();
		// Clearing first means a shorter list leaves nulls in the ribbon's slots rather than stale
		// items.
		java.util.Arrays.fill(legacyMode, null);
		int slot = 0;
		for (final String path : AppContext.recentFiles().getValue()) {
			// AbstractAction(path) shows the path as the item's text, and each item captures its
			// own path.
			JMenuItem item = item(recentMenu, new AbstractAction(path) {
				@Override
				public void actionPerformed(ActionEvent e) {
					SPVFrame.filePath = path;
					frame.openFile();
				}
			});
			// Only the first four files fill slots: with six files, the last two appear only in
			// this menu.
			if (slot < legacyMode.length) {
				legacyMode[slot++] = item;
			}
		}
	}

	/** Lists the linked projects opened into the document, each selecting its task. */
	public void updateWindows() {
		// Rebuilt from SPVFrame.openedItems on every call.
		windowsMenu.removeAll();
		for (final com.brabeza.Task task : SPVFrame.openedItems) {
			JMenuItem item = new JMenuItem(task.getName());
			// Selects the task by its key in whichever tab is current when the item is clicked.
			item.addActionListener(e -> SPVFrame.getCurrentTab().selectEntry(task.getKey(), true));
			windowsMenu.add(item);
		}
	}
}
