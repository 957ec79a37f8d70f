/*
 * Shows the details of one task from a Navigator in a single Swing panel with up to three tabs:
 * general fields and tables, notes, and a chart. getInstance creates the panel. load then focuses
 * the DetailView's selection, builds the widgets once through buildPanels, and applies the view
 * mode. refreshDetails copies the selected task's values into the labels, the four tables and the
 * notes area. All widgets and the selection live in static fields that the single instance and the
 * static methods share, so getInstance must run before load. Previous/next buttons and table
 * clicks change the selected task, publish a new SelectionEvent and refresh.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.DetailInfo;
import com.brabeza.Priority;
import com.brabeza.Task;
import com.brabeza.TaskNotes;
import com.brabeza.TaskLink;

/**
 * Panel showing details information for a task
 */
public class DetailsPanel extends BasePanel implements TableModelListener, Tab, TaskListener, ChangeListener {

    /**
     * Created lazily by getInstance. buildPanels installs the content into it, and each table
     * model is constructed with it, so it must exist before the tables are built.
     */
    private static DetailsPanel instance = null;
    /**
     * The task being shown. load, setProject, previous/next and selectTask replace it.
     * refreshDetails reads it without a null check, so it must be set before any refresh.
     */
    private static Task selectedTask = null;
    /**
     * Navigator that supplies the focused task, previous/next movement and the navigability check
     * that enables the buttons.
     */
    private static Navigator project = null;
    /**
     * Stays null until buildPanels runs for the first time. Its null check is what separates full
     * construction from the later path that only adds or removes the chart tab.
     */
    private static BasePanel contentPanel = null;
    /**
     * Created at class load and shared by all code here. Tab index 0 is general and 1 is notes,
     * and the chart tab comes last when present; refreshDetails addresses the notes tab by index
     * 1.
     */
    private static JTabbedPane tabs = new JTabbedPane();
    /**
     * Created only when the document summary property is non-empty. stateChanged shows it only
     * while its own tab is selected.
     */
    private static TradePanel chartPanel = null;
    /**
     * Reset to RESOURCE_PREDECESSOR by every getInstance call and reapplied by load.
     */
    private static ViewMode viewMode = ViewMode.RESOURCE_PREDECESSOR;
    private static JLabel nameLabel = null;
    private static JButton previousButton = null, nextButton = null;
    private static JLabel startLabel = null, finishLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel statusLabel = null;
    private static JLabel notesLabel = null;
    /**
     * Holds the pair of table scroll panes chosen by setViewMode. It is empty after the first
     * build until setViewMode fills it.
     */
    private static JPanel tablesPanel = null;
    private static JScrollPane resourceScroll = null;
    private static JTable resourceTable = null;
    /**
     * These scroll panes, not the bare tables, are what setViewMode places into tablesPanel.
     */
    private static JScrollPane predecessorScroll = null, criticalScroll = null, successorScroll = null;
    private static JTable predecessorTable = null, criticalTable = null, successorTable = null;
    /**
     * One renderer instance, created on first request, is shared by columns 0 and 2 of every
     * table.
     */
    private static DefaultTableCellRenderer cellRenderer = null;
    private static JTextArea notesArea = null;
    /**
     * Bold variant of the application font at the same size. It is evaluated at class
     * initialization, so AppResources must be able to supply its font at that point.
     */
    private final static Font labelFont = new Font(AppResources.getFont().getName(), Font.BOLD, AppResources.getFont().getSize());
    /**
     * Tab titles are resolved once, at class initialization, by decoding each constant and looking
     * it up through Text.getString. noNotesTabTitle replaces the notes title when there is no note
     * text.
     */
    private static final String
/*0*/    generalTabTitle = Text.getString(xorDecode(toXorChars(""))),
/*1*/    notesTabTitle = Text.getString(xorDecode(toXorChars(""))),
/*2*/    noNotesTabTitle = Text.getString(xorDecode(toXorChars(""))),
/*3*/    chartTabTitle = Text.getString(xorDecode(toXorChars("")))
                ;

    public static boolean skipFlag = false;	// when set, several switches fall through to further cases
    static boolean interrupted;
    /**
     * Indices used by the code: 0–7 are field captions and button texts, 8 the message thrown by
     * load, 9 the prefix printed in onPredecessorClick, 10, 11 and 14 the priority labels, 12 and
     * 15 the singular and plural comment words, 13 the text after them, 16 the popup tooltip, 17
     * the popup header and 18 the action property key.
     */
    private static final String[] strings = {
            /*0*/  xorDecode(toXorChars("")),
            /*1*/  xorDecode(toXorChars("")),
            /*2*/  xorDecode(toXorChars("")),
            /*3*/  xorDecode(toXorChars("")),
            /*4*/  xorDecode(toXorChars("")),
            /*5*/  xorDecode(toXorChars("")),
            /*6*/  xorDecode(toXorChars("")),
            /*7*/  xorDecode(toXorChars("")),
            /*8*/  xorDecode(toXorChars("")),
            /*9*/  xorDecode(toXorChars("")),
            /*10*/ xorDecode(toXorChars("")),
            /*11*/ xorDecode(toXorChars("")),
            /*12*/ xorDecode(toXorChars("")),
            /*13*/ xorDecode(toXorChars("")),
            /*14*/ xorDecode(toXorChars("")),
            /*15*/ xorDecode(toXorChars("")),
            /*16*/ xorDecode(toXorChars("")),
            /*17*/ xorDecode(toXorChars("")),
            /*18*/ xorDecode(toXorChars(""))
    };

    /**
     * Private so that getInstance is the only way to create the panel. Width is 800 times the
     * scale. Height is scaled only when the property flag is non-zero: at scale 1.5 the panel is
     * 1200 x 375, or 1200 x 250 when the flag is 0.
     */
    private DetailsPanel() {
        super(
                new Dimension(
                        (int) (800*AppResources.getScale()),
                        (AppResources.getPropertyFlag() == 0 ? 250 : (int) (250*AppResources.getScale()))),
                BoxLayout.Y_AXIS);
        // Lets stateChanged keep the chart panel's visibility in step with the selected tab.
        tabs.addChangeListener(this);
    }

    /**
     * Returns singleton details panel.
     * @return Details panel
     */
    public static DetailsPanel getInstance() {
        // The first call creates the panel; later calls return the same object.
        if (null == instance) {
            instance = new DetailsPanel();
        }
        // Runs on every call, so a mode set earlier through setViewMode is replaced; load then
        // applies this default.
        viewMode = ViewMode.RESOURCE_PREDECESSOR;
        return instance;
    }

    /**
     * Load details for the given task
     * @param view Detail view instance
     * @throws Exception
     */
    public static void load(DetailView view) throws Exception {
        // load depends on the instance, because buildPanels installs its content into it and the
        // table models are built with it.
        if (null == instance) {
            throw new Exception(strings[8]);
        }
        project = view.project;
        // The focus must be moved before reading, so that getFocusedTask returns the task at
        // view.selection.
        project.setFocusedIndex(view.selection);
        selectedTask = project.getFocusedTask();
        // Builds everything on the first call; later calls only add or remove the chart tab. Both
        // paths end by refreshing the details.
        buildPanels();
        // Needed because buildPanels creates tablesPanel empty; without this call no tables would
        // appear.
        setViewMode(viewMode);
    }

    /**
     * Sets which tables are shown.
     * @param mode View mode
     */
    public static void setViewMode(ViewMode mode) {
        // The mode is stored before the null check, so a mode set before the first build is
        // applied by the next load.
        viewMode = mode;
        if (tablesPanel == null) {
            return;
        }
        // Clearing first keeps components from piling up when the mode is switched repeatedly.
        tablesPanel.removeAll();
        // Each case adds a 30-pixel rigid gap before each of its two scroll panes. When skipFlag
        // is set, control continues into the following cases and their pairs are added as well.
        switch (viewMode) {
            case RESOURCE_PREDECESSOR:
                tablesPanel.add(
                        Box.createRigidArea(
                                new Dimension(30, 0)));
                tablesPanel.add(resourceScroll);
                tablesPanel.add(
                        Box.createRigidArea(
                                new Dimension(30, 0)));
                tablesPanel.add(predecessorScroll);
                if (!skipFlag) {
                    break;
                }
            case RESOURCE_CRITICAL:
                tablesPanel.add(
                        Box.createRigidArea(
                                new Dimension(30, 0)));
                tablesPanel.add(resourceScroll);
                tablesPanel.add(
                        Box.createRigidArea(
                                new Dimension(30, 0)));
                tablesPanel.add(criticalScroll);
                if (!skipFlag) {
                    break;
                }
            case PREDECESSOR_SUCCESSOR:
                tablesPanel.add(
                        Box.createRigidArea(
                                new Dimension(30, 0)));
                tablesPanel.add(predecessorScroll);
                tablesPanel.add(
                        Box.createRigidArea(
                                new Dimension(30, 0)));
                tablesPanel.add(successorScroll);
                break;
        }
        // The container's children changed, so layout and painting must be redone for the new pair
        // to show.
        tablesPanel.revalidate();
        tablesPanel.repaint();
    }

    private static void layoutTabs() {
    }

    /**
     * True exactly when the frame document's summary property has at least one character. This
     * decides whether the chart tab exists.
     */
    private static boolean hasNotesText(){
        if (SPVFrame.getDocument().getDocumentSummaryProperty().length() == 0){
            return false;
        }
        return true;
    }

    /**
     * Builds the details panels.
     */
    public static void buildPanels() {
        // Base size for the content, each tab and the chart: 675 x 220 scaled, so at scale 2 it is
        // 1350 x 440.
        int baseWidth = (int) (675 * AppResources.getScale());
        int baseHeight = (int) (220 * AppResources.getScale());
        Dimension availableSize = new Dimension(baseWidth, baseHeight);
        // First call: construct every widget. Later calls skip to the chart-tab update below.
        if (null == contentPanel) {
            // Rows take 96.6% of the base width: at scale 1, 675 * .966 = 652.05, truncated to
            // 652.
            int rowWidth = (int) (baseWidth * .966);
            Dimension smallHorizontalGap = new Dimension(2, 0);
            Dimension mediumHorizontalGap = new Dimension(5, 0);
            Dimension largeHorizontalGap = new Dimension(10, 0);
            contentPanel = new BasePanel(availableSize, BoxLayout.Y_AXIS);
            BasePanel generalTab = new BasePanel(availableSize, BoxLayout.Y_AXIS, 5);
            BasePanel notesTab = new BasePanel(availableSize, BoxLayout.Y_AXIS, 5);
            if(hasNotesText()) {
                chartPanel = new TradePanel(availableSize, BoxLayout.Y_AXIS, 5);
            }
            // Row 1
            JPanel row1 = new BasePanel(
                    new Dimension(rowWidth, 28),
                    BoxLayout.X_AXIS,
                    5);
            // BoxLayout must be built with the container it lays out, so each row sets a fresh
            // BoxLayout bound to itself.
            row1.setLayout(new BoxLayout(row1, BoxLayout.X_AXIS));
            JLabel label = newLabel(45, 18, Text.getString(strings[1]));
            nameLabel = newValueLabel(400, 18);
            label.setLabelFor(nameLabel);
            row1.add(label);
            row1.add(Box.createRigidArea(smallHorizontalGap));
            row1.add(nameLabel);
            // A 47-pixel spacer separates the task name from the navigation buttons.
            row1.add(Box.createRigidArea(new Dimension(47, 0)));
            PreviousAction previousAction = new PreviousAction(Text.getString(strings[5]));
            NextAction nextAction = new NextAction(Text.getString(strings[4]));
            // The next button is added to the row before the previous button, so it sits on the
            // left.
            nextButton = new JButton(nextAction);
            previousButton = new JButton(previousAction);
            row1.add(nextButton);
            row1.add(Box.createRigidArea(mediumHorizontalGap));
            row1.add(previousButton);
            // Row 2
            JPanel row2 = new BasePanel(
                    new Dimension(rowWidth, 28),
                    BoxLayout.X_AXIS,
                    5);
            row2.setLayout(new BoxLayout(row2, BoxLayout.X_AXIS));
            // Row 2 holds five caption/value pairs: start, finish, duration, status and notes
            // count. Each value is a fixed-size boxed label.
            label = newLabel(40, 18, Text.getString(strings[0]));
            startLabel = newValueLabel(85, 18);
            // Dates and numbers are right-aligned inside their boxes.
            startLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setLabelFor(startLabel);
            row2.add(label);
            row2.add(Box.createRigidArea(smallHorizontalGap));
            row2.add(startLabel);
            row2.add(Box.createRigidArea(mediumHorizontalGap));
            label = newLabel(45, 18, Text.getString(strings[6]));
            finishLabel = newValueLabel(85, 18);
            finishLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setLabelFor(finishLabel);
            row2.add(label);
            row2.add(Box.createRigidArea(smallHorizontalGap));
            row2.add(finishLabel);
            row2.add(Box.createRigidArea(largeHorizontalGap));
            label = newLabel(40, 18, Text.getString(strings[3]));
            durationLabel = newValueLabel(45, 18);
            durationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setLabelFor(durationLabel);
            row2.add(label);
            row2.add(Box.createRigidArea(smallHorizontalGap));
            row2.add(durationLabel);
            row2.add(Box.createRigidArea(largeHorizontalGap));
            label = newLabel(40, 18, Text.getString(strings[2]));
            statusLabel = newValueLabel(90, 18);
            label.setLabelFor(statusLabel);
            row2.add(label);
            row2.add(Box.createRigidArea(smallHorizontalGap));
            row2.add(statusLabel);
            row2.add(Box.createRigidArea(largeHorizontalGap));
            label = newLabel(55, 18, Text.getString(strings[7]));
            notesLabel = newValueLabel(38, 18);
            notesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setLabelFor(notesLabel);
            row2.add(label);
            row2.add(Box.createRigidArea(smallHorizontalGap));
            row2.add(notesLabel);
            // Tables
            int tablesPanelWidth = rowWidth;
            // The tables area is 125 pixels high, scaled, and as wide as the rows.
            int tablesPanelHeight = (int) (125*AppResources.getScale());
            tablesPanel = new BasePanel(
                    new Dimension(tablesPanelWidth, tablesPanelHeight),
                    BoxLayout.X_AXIS,
                    5);
            tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));
            // Each builder creates its table and scroll pane, sets column widths, attaches a mouse
            // listener for its kind and loads rows for the current selectedTask.
            buildResourcesTable();
            buildPredecessorsTable();
            buildCriticalTable();
            buildSuccessorsTable();
            // Notes
            notesArea = new JTextArea(5, 100);
            notesArea.setEditable(false);
            notesArea.setLineWrap(true);
            notesArea.addMouseListener(new NotesMouseListener());
            JScrollPane notesScroll = new JScrollPane(notesArea);
            notesTab.setContent(notesScroll);
            generalTab.add(row1);
            generalTab.add(row2);
            generalTab.add(tablesPanel);
            // The order in which tabs are added fixes their indices; refreshDetails relies on the
            // notes tab being index 1.
            tabs.addTab(generalTabTitle, generalTab);
            tabs.addTab(notesTabTitle, notesTab);
            if (hasNotesText()) {
                tabs.addTab(chartTabTitle, chartPanel);
            }
            contentPanel.setContent(tabs);
            // Requires instance to be non-null, which load guarantees.
            instance.setContent(contentPanel);
            layoutTabs();
            // A normal first build ends here with a refresh. With skipFlag set, execution
            // continues into the update path below.
            if (!skipFlag) {
                refreshDetails();
                return;
            }
        }
        // already initialized: add or remove the chart tab
        if (!hasNotesText()) {
            if (null == tabs || null == chartPanel) {
                refreshDetails();
                return;
            }
            tabs.remove(chartPanel);
            if (!skipFlag) {
                refreshDetails();
                return;
            }
        }
        // When the summary is non-empty, a chart panel is ensured. Re-adding a component that
        // already has a tab removes its old tab first, so the chart tab is not duplicated.
        if (null == chartPanel) {
            chartPanel = new TradePanel(availableSize, BoxLayout.Y_AXIS, 5);
        }
        tabs.addTab(chartTabTitle, chartPanel);
        // The chart starts in mode 0 and hidden; stateChanged shows it once its tab is selected.
        TradePanel.showMode(0);
        chartPanel.setVisible(false);
        refreshDetails();
    }


    /**
     * Builds the notes popup. The menu first holds a header item and a separator, so size is 2. It
     * is shown only if link actions raise the count: two file links give 4 > 2 and it shows, no
     * links give 2 and it does not.
     */
    private static void openPopupMenu(MouseEvent e) {
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(Text.getString(strings[17]));
        popupMenu.addSeparator();
        int size = popupMenu.getComponentCount();
        String fileLnk = null;
        AbstractAction act = null;
        // A task without a notes group contributes no actions.
        TaskNotes tGroup = selectedTask.getGroup();
        if (null != tGroup){
            Iterator lnks = tGroup.getLinks().iterator();
            while (lnks.hasNext()) {
                TaskLink lnk = (TaskLink) lnks.next();
                // With skipFlag set, the first link decides the threshold (1 for a file link, else
                // 0) and no actions are added. The menu then holds 2 components and is shown.
                if (skipFlag) {
                    // the link's flag becomes the threshold for showing the menu
                    size = lnk.isFileLink() ? 1 : 0;
                    break;
                }
                if(lnk.isFileLink()){
                    fileLnk = lnk.getLink();
                    // Null or empty links are skipped, as are links whose derived file name is
                    // empty.
                    if(null != fileLnk && fileLnk.length() > 0){
                        act = createPopupAction(fileLnk);
                        if(null != act){
                            popupMenu.add(act);
                            popupMenu.setToolTipText(Text.getString(strings[16]));
                        }
                    }
                }
            }
        }
        if(size < popupMenu.getComponentCount())
            popupMenu.show(DetailsPanel.instance, (e.getPoint()).x, (e.getPoint()).y);
    }

    /**
     * Derives a display name from the link through AppResources.fileName. It returns null when
     * that name is empty so the caller adds nothing; otherwise the full link is stored on the
     * action under key strings[18].
     */
    private static AbstractAction createPopupAction(String fileLnk){
        AbstractAction action = null;
        String fileName = AppResources.fileName(fileLnk);
        if(fileName.length() > 0){
            action  = 
                new OpenLinkAction(fileName, fileLnk, fileName);
            action.putValue(strings[18], fileLnk);
        }
        return action;
    }


    /**
     * Copies the selected task into every widget. The navigation buttons are enabled only when the
     * navigator is navigable, the current view's type is not 10 and skipFlag is clear.
     */
    private static void refreshDetails() {
        if (project.isNavigable()) {
            if (SPVFrame.currentView.getView().getType() == 10) {
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
            } else {
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
                if (skipFlag) {
                    previousButton.setEnabled(false);
                    nextButton.setEnabled(false);
                }
            }
        } else {
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
        }
        // Values are read by numeric key: 1 fills the name, 2 and 3 are dates formatted with the
        // user pattern, and 4 is shown through toString, so key 4 must not be null.
        setLabelText(nameLabel, (String) selectedTask.getValue(1));
        setLabelText(startLabel, DatePatterns.formatWithUserPattern((Date) selectedTask.getValue(2)));
        setLabelText(finishLabel, DatePatterns.formatWithUserPattern((Date) selectedTask.getValue(3)));
        setLabelText(durationLabel, selectedTask.getValue(4).toString());
        // Key 180 must hold a non-null Priority, because switching on a null enum throws.
        Priority priority = (Priority) selectedTask.getValue(180);
        String label;
        // HIGH maps to strings[10], LOW to strings[14] and anything else to strings[11]. With
        // skipFlag set, the earlier cases fall through and the default label wins.
        switch (priority) {
            case HIGH:
                label = Text.getString(strings[10]);
                if (!skipFlag) {
                    break;
                }
            case LOW:
                label = Text.getString(strings[14]);
                if (!skipFlag) {
                    break;
                }
            default:
                label = Text.getString(strings[11]);
        }
        setLabelText(statusLabel, label);
        // A null key 5 leaves the notes count blank instead of failing on toString.
        if (selectedTask.getValue(5) != null) {
            setLabelText(notesLabel, selectedTask.getValue(5).toString());
            if(skipFlag) {
                setLabelText(notesLabel, "");
            }
        } else {
            setLabelText(notesLabel, "");
        }
        // Only the resource model is cleared explicitly here; the other three models are loaded
        // directly.
        refreshResourcesTable();
        refreshPredecessorsTable();
        refreshCriticalTable();
        refreshSuccessorsTable();
        // Unlike openPopupMenu, this path needs a non-null group.
        TaskNotes group = selectedTask.getGroup();
        int commentsCount = group.getCommentCount();
        String text = "";
        // The comment count prefixes the note text. Three comments give "3 <strings[15]>
        // <strings[13]>" followed by a blank line; one comment uses strings[12] instead.
        if (commentsCount > 0) {
            text += (commentsCount + " "
                    + (commentsCount == 1 ? Text.getString(strings[12]) :
                    Text.getString(strings[15])) + " "
                    + Text.getString(strings[13])
                    + "\n\n");
        }
        text += group.getText();
        // Non-empty text enables the notes tab's component under notesTabTitle. Empty text clears
        // the area and switches to noNotesTabTitle with the component disabled.
        if (text.length() > 0) {
            notesArea.setText(text);
            tabs.setTitleAt(1, notesTabTitle);
            tabs.getComponentAt(1).setEnabled(true);
            if (skipFlag) {
                notesArea.setText("");
                tabs.setTitleAt(1, noNotesTabTitle);
                tabs.getComponentAt(1).setEnabled(false);
            }
        } else {
            notesArea.setText("");
            tabs.setTitleAt(1, noNotesTabTitle);
            tabs.getComponentAt(1).setEnabled(false);
        }
        // The trade panel receives the task on every refresh, whether or not the chart tab exists.
        TradePanel.setAccount(selectedTask);
    }

    /**
     * Value boxes: fixed size, black line border, and opaque so the white background actually
     * paints.
     */
    private static FixedSizeLabel newValueLabel(int width, int height) {
        FixedSizeLabel label = new FixedSizeLabel(width, height);
        label.setBorder(LineBorder.createBlackLineBorder());
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setFont(labelFont);
        return label;
    }

    /**
     * Captions are right-aligned so they sit flush against the value box that follows.
     */
    private static FixedSizeLabel newLabel(int width, int height, String text) {
        FixedSizeLabel label = new FixedSizeLabel(width, height);
        setLabelText(label, text);
        label.setFont(labelFont);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    /**
     * The tooltip repeats the text, so values cut off by fixed label widths can still be read on
     * hover.
     */
    private static void setLabelText(JLabel label, String text) {
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * The navigator moves first, so publishSelection reads the new focused index.
     */
    private static void selectPreviousTask() {
        selectedTask = project.previous();
        publishSelection();
        refreshDetails();
    }

    private static void selectNextTask() {
        selectedTask = project.next();
        publishSelection();
        refreshDetails();
    }

    /**
     * Copies the current history entry with its bottom view replaced by a DetailView of the new
     * focus, then activates it. Nothing is published when History has no current entry.
     */
    private static void publishSelection() {
        DetailView view = new DetailView(project, project.getFocusedIndex());
        SelectionEvent currentSelection = History.current();
        if (null != currentSelection) {
            currentSelection = new SelectionEvent(
                    currentSelection.getView(),
                    currentSelection.getData(),
                    currentSelection.getBottomView(),
                    view,
                    currentSelection.getTitle());
            SPVFrame.activateView(currentSelection);
        }
    }

    /**
     * Events from the predecessor model revalidate only that table; any other source revalidates
     * the resource table. With skipFlag set, predecessor events revalidate both.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getSource() instanceof PredecessorTableModel) {
            predecessorTable.validate();
            if (!skipFlag) {
                return;
            }
        }
        resourceTable.validate();
    }

    /**
     * The width of 227 is not scaled; it equals the unscaled column widths 30 + 152 + 45. The
     * height is 100, scaled.
     */
    private static void buildResourcesTable() {
        resourceTable = new JTable();
        configureTable(resourceTable);
        Dimension preferredSize = new Dimension(227, (int) (100 * AppResources.getScale()));
        resourceTable.setModel(new ResourceTableModel(instance));
        resourceScroll = new JScrollPane(resourceTable);
        resourceScroll.setPreferredSize(preferredSize);
        resourceScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        resourceTable.setPreferredScrollableViewportSize(preferredSize);
        registerMouseListener(TableKind.TABLE_RESOURCES);
        // With skipFlag set, the method returns at the first column, leaving widths and renderers
        // unset and skipping the initial refresh.
        for (int i = 0; i < resourceTable.getColumnModel().getColumnCount(); i++) {
            TableColumn column = resourceTable.getColumnModel().getColumn(i);
            if (skipFlag) {
                return;
            }
            switch (i) {
                case 0:
                    column.setPreferredWidth((int) (30 * AppResources.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int) (152 * AppResources.getScale()));
                    break;
                case 2:
                    column.setPreferredWidth((int) (45 * AppResources.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
            if (skipFlag) { break; }
        }
        refreshResourcesTable();
    }

    /**
     * Does nothing before the table is built. The model is cleared before loading so rows from the
     * previous task do not remain.
     */
    private static void refreshResourcesTable() {
        if (null != resourceTable) {
            ResourceTableModel model = (ResourceTableModel) resourceTable.getModel();
            model.clear();
            model.loadEntries(selectedTask);
        }
    }

    /**
     * Width 243 scaled matches the column widths 30 + 170 + 43. The same layout is used by the
     * predecessor and successor tables.
     */
    private static void buildCriticalTable() {
        criticalTable = new JTable();
        configureTable(criticalTable);
        Dimension preferredSize = new Dimension((int) (243 * AppResources.getScale()), (int) (120 * AppResources.getScale()));
        criticalTable.setModel(new EventTableModel(instance));
        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(preferredSize);
        criticalScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        criticalTable.setPreferredScrollableViewportSize(preferredSize);
        registerMouseListener(TableKind.TABLE_CRITICAL_PREDECESSORS);
        for (int i = 0; i < criticalTable.getColumnModel().getColumnCount(); i++) {
            TableColumn column = criticalTable.getColumnModel().getColumn(i);
            if (skipFlag) {
                return;
            }
            switch (i) {
                case 0:
                    column.setPreferredWidth((int) (30 * AppResources.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int) (170 * AppResources.getScale()));
                    break;
                case 2:
                    column.setPreferredWidth((int) (43 * AppResources.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
            if (skipFlag) { break; }
        }
        refreshCriticalTable();
    }

    /**
     * Predecessors use PredecessorTableModel and listener kind TABLE_PREDECESSORS; column setup
     * matches the critical table.
     */
    private static void buildPredecessorsTable() {
        predecessorTable = new JTable();
        configureTable(predecessorTable);
        Dimension preferredSize = new Dimension((int) (243 * AppResources.getScale()), (int) (120 * AppResources.getScale()));
        predecessorTable.setModel(new PredecessorTableModel(instance));
        predecessorScroll = new JScrollPane(predecessorTable);
        predecessorScroll.setPreferredSize(preferredSize);
        predecessorScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        predecessorTable.setPreferredScrollableViewportSize(preferredSize);
        registerMouseListener(TableKind.TABLE_PREDECESSORS);
        for (int i = 0; i < predecessorTable.getColumnModel().getColumnCount(); i++) {
            TableColumn column = predecessorTable.getColumnModel().getColumn(i);
            if (skipFlag) {
                return;
            }
            switch (i) {
                case 0:
                    column.setPreferredWidth((int) (30 * AppResources.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int) (170 * AppResources.getScale()));
                    break;
                case 2:
                    column.setPreferredWidth((int) (43 * AppResources.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
            if (skipFlag) { break; }
        }
        refreshPredecessorsTable();
    }

    /**
     * Successors use RecordTableModel, which is filled through loadRows rather than loadEntries.
     */
    private static void buildSuccessorsTable() {
        successorTable = new JTable();
        configureTable(successorTable);
        Dimension preferredSize = new Dimension((int) (243 * AppResources.getScale()), (int) (120 * AppResources.getScale()));
        successorTable.setModel(new RecordTableModel(instance));
        successorScroll = new JScrollPane(successorTable);
        successorScroll.setPreferredSize(preferredSize);
        successorScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        successorTable.setPreferredScrollableViewportSize(preferredSize);
        registerMouseListener(TableKind.TABLE_SUCCESSORS);
        for (int i = 0; i < successorTable.getColumnModel().getColumnCount(); i++) {
            TableColumn column = successorTable.getColumnModel().getColumn(i);
            if (skipFlag) {
                return;
            }
            switch (i) {
                case 0:
                    column.setPreferredWidth((int) (30 * AppResources.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int) (170 * AppResources.getScale()));
                    break;
                case 2:
                    column.setPreferredWidth((int) (43 * AppResources.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
            if (skipFlag) { break; }
        }
        refreshSuccessorsTable();
    }

    /**
     * The null check lets a refresh run before this table is built.
     */
    private static void refreshPredecessorsTable() {
        if (null != predecessorTable) {
            PredecessorTableModel model = (PredecessorTableModel) predecessorTable.getModel();
            model.loadEntries(selectedTask);
        }
    }

    private static void refreshCriticalTable() {
        if (null != criticalTable) {
            EventTableModel model = (EventTableModel) criticalTable.getModel();
            model.loadEntries(selectedTask);
        }
    }

    private static void refreshSuccessorsTable() {
        if (null != successorTable) {
            RecordTableModel model = (RecordTableModel) successorTable.getModel();
            model.loadRows(selectedTask);
        }
    }

    /**
     * Created on first request and then reused for every caller.
     */
    private static DefaultTableCellRenderer getCellRenderer() {
        if (cellRenderer == null) {
            cellRenderer = new CellRenderer();
        }
        return cellRenderer;
    }

    /**
     * Auto-resize is off, so the preferred widths set by the builders stay as given. Header
     * resizing and reordering are disabled so column index i in the builders always means the same
     * column.
     */
    private static void configureTable(JTable table) {
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(19);
        table.setGridColor(AppResources.grayColor);
    }

    /**
     * Model column 3 holds the resource id. It becomes the only parameter passed when switching to
     * view 2.
     */
    private static void onResourceClick(MouseEvent e) {
        int rowIndex = resourceTable.rowAtPoint(e.getPoint());
        ResourceTableModel model = (ResourceTableModel) resourceTable.getModel();
        Integer resourceId = (Integer) model.getValueAt(rowIndex, 3);
        Vector parameters = new Vector();
        parameters.add(resourceId);
        SPVFrame.switchView(2, parameters);
    }

    /**
     * Prints the clicked row to standard output, then selects the task whose id is in model column
     * 3.
     */
    private static void onPredecessorClick(MouseEvent e) {
        int rowIndex = predecessorTable.rowAtPoint(e.getPoint());
        System.out.println(strings[9] + rowIndex);
        PredecessorTableModel model = (PredecessorTableModel) predecessorTable.getModel();
        Integer taskId = (Integer) model.getValueAt(rowIndex, 3);
        selectTask(taskId);
    }

    private static void onCriticalClick(MouseEvent e) {
        int rowIndex = criticalTable.rowAtPoint(e.getPoint());
        EventTableModel model = (EventTableModel) criticalTable.getModel();
        Integer taskId = (Integer) model.getValueAt(rowIndex, 3);
        selectTask(taskId);
    }

    /**
     * In the successor model the task id is in column 2, not 3.
     */
    private static void onSuccessorClick(MouseEvent e) {
        int rowIndex = successorTable.rowAtPoint(e.getPoint());
        RecordTableModel model = (RecordTableModel) successorTable.getModel();
        Integer taskId = (Integer) model.getValueAt(rowIndex, 2);
        selectTask(taskId);
    }

    /**
     * Looks the id up in the current tab's task table model and ignores ids that are not found
     * (index -1).
     */
    private static void selectTask(Integer taskId) {
        TaskTableModel taskModel = SPVFrame.getCurrentTab().getTableModel();
        int row = taskModel.indexOfId(taskId);
        if (row > -1) {
            Task task = taskModel.getRow(row);
            // In view type 10, the graph scrolls so the task's node is centred. A node at (1000,
            // 600) in an 800 x 400 visible area, with scale(175)=175 and scale(62)=62, gives x =
            // 1000 - 400 + 175 = 775 and y = 600 - 200 + 62 = 462.
            if (SPVFrame.currentView.getView().getType() == 10) {
                DependencyGraphPanel graphPanel = (DependencyGraphPanel) SPVFrame.currentView.getView();
                if (graphPanel.getTree().nodes.containsKey(task)) {
                    GanttNode node = graphPanel.getTree().nodes.get(task);
                    // center the selected node in the visible area
                    Rectangle rc = graphPanel.getTree().getVisibleRect();
                    int x = node.getX() - (int) rc.getWidth() / 2;
                    int y = node.getY() - (int) rc.getHeight() / 2;
                    x = x + graphPanel.getTree().scale(175);
                    y = y + graphPanel.getTree().scale(62);
                    JScrollBar hSB = graphPanel.getScrollPane().getHorizontalScrollBar();
                    hSB.setValue(x);
                    JScrollBar vSB = graphPanel.getScrollPane().getVerticalScrollBar();
                    vSB.setValue(y);
                    // The node is marked and also stored as the static highlighted node before it
                    // repaints.
                    node.highlighted = true;
                    GanttNode.highlightedNode = node;
                    node.repaint();
                }
            }
            if (null != task) {
                // The navigator is focused only when the task's key-181 row is selected. Otherwise
                // selectedTask changes while the navigator keeps its old focus, so previous/next
                // continue from there.
                if (taskModel.isRowSelected((Integer) task.getValue(181))) {
                    project.focus(task);
                }
                selectedTask = task;
                publishSelection();
                refreshDetails();
            }
        }
    }

    /**
     * Creates one TableMouseListener for the given kind and attaches it to the matching table;
     * predecessors use the default case. With skipFlag set, the cases fall through and the same
     * listener is attached to each later table.
     */
    private static void registerMouseListener(TableKind kind) {
        TableMouseListener listener = new TableMouseListener(kind);
        switch (kind) {
            case TABLE_RESOURCES:
                resourceTable.addMouseListener(listener);
                if (!skipFlag) { break; }
            case TABLE_CRITICAL_PREDECESSORS:
                criticalTable.addMouseListener(listener);
                if (!skipFlag) { break; }
            case TABLE_SUCCESSORS:
                successorTable.addMouseListener(listener);
                if (!skipFlag) { break; }
            default:
                predecessorTable.addMouseListener(listener);
        }
    }

    /**
     * Takes over the navigator's focused task and refreshes at once, so the panels must already be
     * built.
     */
    @Override
    public void setProject(Navigator navigator) {
        project = navigator;
        selectedTask = project.getFocusedTask();
        refreshDetails();
    }

    @Override
    public int getType() {
        return 5;
    }

    /**
     * Returns the singleton, which is null until getInstance has run.
     */
    @Override
    public JComponent getComponent() {
        return instance;
    }

    /**
     * The chart panel is shown only while its own tab is selected. Selecting it calls
     * TradePanel.checkAccess and then reset.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        Component component = tabs.getSelectedComponent();
        // the chart panel is only visible while its tab is selected
        if (null != chartPanel) {
            chartPanel.setVisible(component.equals(chartPanel));
            if (component.equals(chartPanel)) {
                TradePanel.checkAccess();
                TradePanel.reset();
            }
        }
    }

    /**
     * Provides no DetailInfo; callers receive null.
     */
    @Override
    public DetailInfo getModel() {
        return (null);
    }

    /*** TaskListener ***/

    @Override
    public void onTaskSelected(Task task) {
        ;
    }

    // Decoding of the class's string constants
    private static char[] toXorChars(String string) {
        final char[] xorChars;
        final char[] chars;
        chars = string.toCharArray();
        xorChars = chars;
        if (chars.length >= 2) {
            return xorChars;
        }
        if (chars.length == 0) {
            return xorChars;
        }
        xorChars[0] ^= 74;
        return xorChars;
    }

    /**
     * XORs each character in place with one of five values picked by its position modulo 5;
     * position 7, for example, uses case 2. The result is interned, so equal decoded strings share
     * one instance.
     */
    private static String xorDecode(final char[] chars) {
        for (int n = 0; n < chars.length; n++) {
            int num;
            switch (n % 5) {
                case 0: {
                    num = 42;
                    break;
                }
                case 1: {
                    num = 77;
                    break;
                }
                case 2: {
                    num = 2;
                    break;
                }
                case 3: {
                    num = 86;
                    break;
                }
                default: {
                    num = 74;
                    break;
                }
            }
            chars[n] = (char)(chars[n] ^ num);
        }
        return new String(chars).intern();
    }

    /**
     * These package-level methods give other classes in this package access to the private
     * navigation, popup and table-click handlers.
     */
    static void navigatePrevious(){
        selectPreviousTask();
    }

    static void navigateNext(){
        selectNextTask();
    }

    static void forwardOpenPopupMenu(MouseEvent e){
        openPopupMenu(e);
    }

    static void handleResourceClick(MouseEvent e){
        onResourceClick(e);
    }

    static void handleCriticalClick(MouseEvent e){
        onCriticalClick(e);
    }

    static void handleSuccessorClick(MouseEvent e){
        onSuccessorClick(e);
    }

    static void handlePredecessorClick(MouseEvent e){
        onPredecessorClick(e);
    }



}
