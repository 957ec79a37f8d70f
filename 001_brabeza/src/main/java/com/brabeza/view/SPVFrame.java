/*
 * Runs the main application window: a content pane with a scrollable column of view buttons, a
 * toolbar panel, and a vertical split pane. The top of the split shows the active view, and the
 * bottom can hold a details, list or timeline panel. Nearly all state is static and reached
 * through instance, so the static navigation helpers act on the last frame constructed. openFile
 * starts a LoadThread; loadDocument opens or merges a ProjectImporter, and buildViews recreates
 * the entry tabs, updates every refreshable, rebuilds the buttons and switches to the default tab.
 * switchView and showHistory both end in activateView, which swaps components, recomputes the
 * disabled controls and records history.
 */
package com.brabeza.view;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SPVFrame extends JFrame {

    protected static JFileChooser fileChooser;
    /**
     * Built by the static initializer only when AppResources.isWindows() returns true, and given a
     * FileOpenHandler there. The constructor reads its file name as the startup path only when it
     * is non-null.
     */
    protected static MacFileAssociation macFileAssociation;
    /**
     * Chooses the file filter in the constructor and is passed to every ProjectImporter.open call.
     * main sets it from a license check before a batch conversion, and setLegacyMode can change
     * it, but fileFilter is fixed once the frame exists.
     */
    protected static boolean legacyMode;
    /**
     * Created by the constructor and added to the refreshables, so it is updated with every newly
     * built document.
     */
    protected PeriodBounds periodBounds = null;

    /**
     * The SelectionEvent now on screen. The constructor seeds it with the default tab, and
     * afterwards only activateView replaces it. Many methods dereference it without a check, so it
     * must be set before any navigation, export or rebuild.
     */
    public static SelectionEvent currentView;
    static JPanel contentPanel;

    static JSplitPane splitPane;
    static JLabel infoLabel;
    static JPanel toolbarPanel;
    protected static Host menuFactory;
    /**
     * Entry tabs in display order. Index 0 is the fallback for switchView type 0, getFirstTab and
     * getCurrentTab, so the list must not be empty when those run. buildViews clears and refills
     * it for each document.
     */
    static LinkedList<EntryTablePanel> tabs;
    static EntryTablePanel secondTab;
    static EntryTablePanel thirdTab;
    static TimelineView summaryView;
    static ResultTablePanel secondaryView;
    static SplitTablePanel listView;
    static SplitPrintSource reportView;
    static TaskTab reviewView;
    static PeriodReportPanel detailView;
    static DetailsPanel editorView;
    static DataSource dataView;
    static DependencyGraphPanel chartView;
    static OverviewPanel overviewView;
    /**
     * Shared column of view buttons, created at class load so createToolBar can wrap it while the
     * frame is built. rebuildButtons empties and refills it.
     */
    protected static Box buttonBox;
    protected static JScrollPane buttonScroll;
    protected JButton firstButton = null;
    /**
     * Per-document buttons keyed by view definition name, filled only by rebuildButtons(true).
     * switchView and showHistory look up type-0 buttons here by the LabeledList name. With
     * duplicate names the map keeps the last button while the box shows both.
     */
    protected HashMap<String, JButton> buttonsByName = null;
    protected JButton secondTabButton = null;
    protected JButton timelineButton = null;
    protected JButton graphButton = null;
    protected JButton resourceButton = null;
    protected JButton listButton = null;
    protected JButton reportButton = null;
    protected JButton dataButton = null;
    protected JButton reviewButton = null;
    /**
     * Button currently drawn as selected. markSelected restores its text prefix before marking the
     * next one.
     */
    protected JButton selectedButton = null;

    /**
     * Created in createToolBar, each wrapping one view action: newAction is a FirstTabAction,
     * openAction a TimelineViewAction, saveAction a GraphViewAction, closeAction a
     * SecondTabViewAction, exportAction a ResultTableAction, importAction a ListViewAction and
     * printAction a ReportViewAction.
     */
    protected AbstractAction newAction = null;
    protected AbstractAction openAction = null;
    protected AbstractAction saveAction = null;
    protected AbstractAction closeAction = null;
    protected AbstractAction exportAction = null;
    protected AbstractAction importAction = null;
    protected AbstractAction printAction = null;

    /**
     * undoAction is a DataViewAction and aboutAction a ReviewViewAction. rebuildButtons binds both
     * to fixed side buttons.
     */
    protected AbstractAction undoAction = null;
    protected AbstractAction aboutAction = null;

    Point dragOrigin = null;

    /**
     * Assigned first thing in the constructor. isRibbonMode and every static helper that touches
     * frame fields go through it, so they need a constructed frame.
     */
    public static SPVFrame instance;
    /**
     * Current project. loadDocument replaces it on a fresh open; linked files and sub-projects are
     * merged into it rather than replacing it.
     */
    protected static com.brabeza.ProjectImporter document;
    /**
     * Path of the file being opened or last opened. loadFailed resets it to null, loadDocument
     * returns at once while it is null, and its folder is the base for besideFile.
     */
    protected static String filePath;
    /**
     * Trimmed path of the last file opened fresh. besideLastFile and aboveLastFile resolve linked
     * file names against it.
     */
    protected static String lastPath;
    /**
     * Handshake with the file picker. loadDocument sets it to null and polls until it is non-null;
     * a non-empty value is merged, and any other value ends the wait.
     */
    protected static String pendingPath;
    public static PageSettings settings;
    public static MainFrame ribbonState;
    protected String fileName = null;
    protected boolean loaded = false;
    /**
     * Shared java.util.Timer used for delayed RetryTask runs, both after startup and after a link
     * that could not be resolved.
     */
    protected static Timer timer;
    /**
     * Nesting depth of busy sections, kept by beginWait and endBusy. endBusy(true) resets it to
     * zero at any depth.
     */
    protected static int busyCount;
    /**
     * Cleared at the start of loadDocument, and set by the first loadFinished after it re-enables
     * the disabled controls, and by mergeDocument. activateView passes false to applyFilter while
     * it is set and true otherwise.
     */
    protected static boolean modified;
    /**
     * switchView shows the overview (type 7) only while this is non-null.
     */
    protected static com.brabeza.DocumentSearch selection;
    public static Cursor handCursor;
    public static Cursor defaultCursor;
    /**
     * Controls currently disabled. applyViewState and the first loadFinished enable every entry
     * and clear the list before anything else. A control added here therefore stays disabled only
     * until one of them runs.
     */
    protected static ArrayList<Component> disabledComponents;
    /**
     * Listeners for fireTaskEvent. Every activateView empties the list, so a listener must be
     * registered again for each shown view, as showDetails does for the details panel.
     */
    protected static Vector<TaskListener> taskListeners;
    protected static boolean ready;
    protected static boolean initialized;
    /**
     * Launch argument taken from LaunchConfig. On non-Windows systems it can instead come from the
     * command line, if it is still empty by then.
     */
    protected static String launchArg;
    public static String workspace;
    protected static LookAndFeel lookAndFeel;
    protected static Font defaultFont;
    protected ExtensionFilter fileFilter;
    protected static boolean batchMode;
    protected static Logger logger;
    /**
     * Acceptors handed the document first in buildViews, before any tab is rebuilt. The
     * constructor registers one AppResources here.
     */
    protected LinkedList<Acceptor> listeners = new LinkedList<>();
    /**
     * Rebuilt by collectRefreshables after the tabs. Its order is the order in which buildViews
     * calls update.
     */
    protected LinkedList<Listener> refreshables;
    /**
     * Tasks whose linked files have been merged. openLinked refuses a task already listed here,
     * and loadDocument and setFilePath clear the list for a fresh file. loadFinished records a
     * file in the recent files only while the list is empty.
     */
    protected static ArrayList<com.brabeza.Task> openedItems;
    /**
     * Holds the task whose linked file is loading. openLinked sets it, loadDocument merges instead
     * of replacing while it is set, and mergeDocument clears it.
     */
    protected PendingSelection loadTracker = new PendingSelection(this);
    JMenuBar menuBar;
    /**
     * One-permit semaphore; openFile does nothing while no permit is available.
     */
    protected Semaphore loadLock = null;
    String[] args = null;
    boolean extraFlag = false;
    /**
     * True only while loadFinished refreshes the ribbon panel; read through isSaving.
     */
    boolean saving = false;
    /**
     * Non-modal dialog opened by showProgressDialog; each call replaces the reference.
     */
    public static JDialog progressDialog;
    public static int progressState;
    public static int messageCount;
    static int counter;
    /**
     * The 110 entries built by the static initializer. The code below reads them by fixed index as
     * layout constraints, icon file names, property keys and log text.
     */
    private static final String[] decodedStrings;

    // Decodes the string table, then initializes the remaining static state.
    static {
        // Each pass rebuilds one entry from the current chunk and stores it. The first pass, with
        // mode -1, fills index 0, and every later pass fills the next index up to 109, so all 110
        // slots are written exactly once.
        String[] strings = new String[110];
        // A second reference to the same array; every case writes through it and then points it
        // back at strings.
        String[] stringsAlias = strings;
        int index = 0;
        String chunk = "";
        int mode = -1;
        l1: while (true) {
            // Mode of the chunk being processed. It selects the switch case that stores the result
            // once every character is done.
            int prevMode = mode;
            char[] chars = chunk.toCharArray();
            int len = chars.length;
            int pos = 0;
            int end = len;
            char[] chars1 = chars;
            int needsXor;
            // A one-character chunk enters the XOR step at once. Longer chunks first test whether
            // pos has reached end, and reach the XOR step on the next turn of the loop.
            if (len == 1)
                needsXor = 0;
            else
                needsXor = 1;
            while (true) {
                if (needsXor == 0) {
                    char[] chars2 = chars1;
                    int pos2 = pos;
                    while (true) {
                        char ch = chars2[pos2];
                        int key;
                        // Each character is XORed with one of five keys chosen by its position
                        // modulo 5, so positions 0, 5 and 10 share a key.
                        switch (pos % 5) {
                            case 0:
                                key = 72;
                                break;
                            case 1:
                                key = 16;
                                break;
                            case 2:
                                key = 63;
                                break;
                            case 3:
                                key = 95;
                                break;
                            default:
                                key = 49;
                                break;
                        }
                        chars2[pos2] = (char) (ch ^ key);
                        pos++;
                        // The self-assignment leaves end unchanged. Whenever end is non-zero, the
                        // inner loop exits after one character, and the outer loop returns for the
                        // next.
                        if ((end = end) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        pos2 = end;
                    }
                    needsXor = 1;
                    continue;
                }
                // Once pos reaches end, every character has been transformed. The result is
                // interned, so equal entries share one instance.
                if ((end = end) <= pos) {
                    String decoded = new String(chars1).intern();
                    int pos2 = end;
                    // Each case stores the finished entry at the current index, sets the next
                    // index and mode, and restarts the outer loop; case k writes index k + 1.
                    switch (prevMode) {
                        case 0:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 2;
                            chunk = "";
                            mode = 1;
                            continue l1;
                        case 1:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 3;
                            chunk = "";
                            mode = 2;
                            continue l1;
                        case 2:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 4;
                            chunk = "";
                            mode = 3;
                            continue l1;
                        case 3:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 5;
                            chunk = "";
                            mode = 4;
                            continue l1;
                        case 4:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 6;
                            chunk = "";
                            mode = 5;
                            continue l1;
                        case 5:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 7;
                            chunk = "";
                            mode = 6;
                            continue l1;
                        case 6:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 8;
                            chunk = "";
                            mode = 7;
                            continue l1;
                        case 7:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 9;
                            chunk = "";
                            mode = 8;
                            continue l1;
                        case 8:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 10;
                            chunk = "";
                            mode = 9;
                            continue l1;
                        case 9:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 11;
                            chunk = "";
                            mode = 10;
                            continue l1;
                        case 10:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 12;
                            chunk = "";
                            mode = 11;
                            continue l1;
                        case 11:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 13;
                            chunk = "";
                            mode = 12;
                            continue l1;
                        case 12:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 14;
                            chunk = "";
                            mode = 13;
                            continue l1;
                        case 13:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 15;
                            chunk = "";
                            mode = 14;
                            continue l1;
                        case 14:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 16;
                            chunk = "";
                            mode = 15;
                            continue l1;
                        case 15:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 17;
                            chunk = "";
                            mode = 16;
                            continue l1;
                        case 16:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 18;
                            chunk = "";
                            mode = 17;
                            continue l1;
                        case 17:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 19;
                            chunk = "";
                            mode = 18;
                            continue l1;
                        case 18:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 20;
                            chunk = "";
                            mode = 19;
                            continue l1;
                        case 19:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 21;
                            chunk = "";
                            mode = 20;
                            continue l1;
                        case 20:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 22;
                            chunk = "";
                            mode = 21;
                            continue l1;
                        case 21:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 23;
                            chunk = "";
                            mode = 22;
                            continue l1;
                        case 22:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 24;
                            chunk = "";
                            mode = 23;
                            continue l1;
                        case 23:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 25;
                            chunk = "";
                            mode = 24;
                            continue l1;
                        case 24:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 26;
                            chunk = "";
                            mode = 25;
                            continue l1;
                        case 25:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 27;
                            chunk = "";
                            mode = 26;
                            continue l1;
                        case 26:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 28;
                            chunk = "";
                            mode = 27;
                            continue l1;
                        case 27:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 29;
                            chunk = "";
                            mode = 28;
                            continue l1;
                        case 28:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 30;
                            chunk = "";
                            mode = 29;
                            continue l1;
                        case 29:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 31;
                            chunk = "";
                            mode = 30;
                            continue l1;
                        case 30:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 32;
                            chunk = "";
                            mode = 31;
                            continue l1;
                        case 31:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 33;
                            chunk = "";
                            mode = 32;
                            continue l1;
                        case 32:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 34;
                            chunk = "";
                            mode = 33;
                            continue l1;
                        case 33:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 35;
                            chunk = "";
                            mode = 34;
                            continue l1;
                        case 34:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 36;
                            chunk = "";
                            mode = 35;
                            continue l1;
                        case 35:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 37;
                            chunk = "";
                            mode = 36;
                            continue l1;
                        case 36:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 38;
                            chunk = "";
                            mode = 37;
                            continue l1;
                        case 37:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 39;
                            chunk = "";
                            mode = 38;
                            continue l1;
                        case 38:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 40;
                            chunk = "";
                            mode = 39;
                            continue l1;
                        case 39:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 41;
                            chunk = "";
                            mode = 40;
                            continue l1;
                        case 40:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 42;
                            chunk = "";
                            mode = 41;
                            continue l1;
                        case 41:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 43;
                            chunk = "";
                            mode = 42;
                            continue l1;
                        case 42:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 44;
                            chunk = "";
                            mode = 43;
                            continue l1;
                        case 43:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 45;
                            chunk = "";
                            mode = 44;
                            continue l1;
                        case 44:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 46;
                            chunk = "";
                            mode = 45;
                            continue l1;
                        case 45:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 47;
                            chunk = "";
                            mode = 46;
                            continue l1;
                        case 46:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 48;
                            chunk = "";
                            mode = 47;
                            continue l1;
                        case 47:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 49;
                            chunk = "";
                            mode = 48;
                            continue l1;
                        case 48:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 50;
                            chunk = "";
                            mode = 49;
                            continue l1;
                        case 49:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 51;
                            chunk = "";
                            mode = 50;
                            continue l1;
                        case 50:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 52;
                            chunk = "";
                            mode = 51;
                            continue l1;
                        case 51:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 53;
                            chunk = "";
                            mode = 52;
                            continue l1;
                        case 52:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 54;
                            chunk = "";
                            mode = 53;
                            continue l1;
                        case 53:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 55;
                            chunk = "";
                            mode = 54;
                            continue l1;
                        case 54:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 56;
                            chunk = "";
                            mode = 55;
                            continue l1;
                        case 55:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 57;
                            chunk = "";
                            mode = 56;
                            continue l1;
                        case 56:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 58;
                            chunk = "";
                            mode = 57;
                            continue l1;
                        case 57:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 59;
                            chunk = "";
                            mode = 58;
                            continue l1;
                        case 58:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 60;
                            chunk = "";
                            mode = 59;
                            continue l1;
                        case 59:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 61;
                            chunk = "";
                            mode = 60;
                            continue l1;
                        case 60:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 62;
                            chunk = "";
                            mode = 61;
                            continue l1;
                        case 61:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 63;
                            chunk = "";
                            mode = 62;
                            continue l1;
                        case 62:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 64;
                            chunk = "";
                            mode = 63;
                            continue l1;
                        case 63:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 65;
                            chunk = "";
                            mode = 64;
                            continue l1;
                        case 64:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 66;
                            chunk = "";
                            mode = 65;
                            continue l1;
                        case 65:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 67;
                            chunk = "";
                            mode = 66;
                            continue l1;
                        case 66:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 68;
                            chunk = "";
                            mode = 67;
                            continue l1;
                        case 67:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 69;
                            chunk = "";
                            mode = 68;
                            continue l1;
                        case 68:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 70;
                            chunk = "";
                            mode = 69;
                            continue l1;
                        case 69:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 71;
                            chunk = "";
                            mode = 70;
                            continue l1;
                        case 70:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 72;
                            chunk = "";
                            mode = 71;
                            continue l1;
                        case 71:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 73;
                            chunk = "";
                            mode = 72;
                            continue l1;
                        case 72:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 74;
                            chunk = "";
                            mode = 73;
                            continue l1;
                        case 73:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 75;
                            chunk = "";
                            mode = 74;
                            continue l1;
                        case 74:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 76;
                            chunk = "";
                            mode = 75;
                            continue l1;
                        case 75:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 77;
                            chunk = "";
                            mode = 76;
                            continue l1;
                        case 76:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 78;
                            chunk = "";
                            mode = 77;
                            continue l1;
                        case 77:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 79;
                            chunk = "";
                            mode = 78;
                            continue l1;
                        case 78:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 80;
                            chunk = "";
                            mode = 79;
                            continue l1;
                        case 79:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 81;
                            chunk = "";
                            mode = 80;
                            continue l1;
                        case 80:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 82;
                            chunk = "";
                            mode = 81;
                            continue l1;
                        case 81:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 83;
                            chunk = "";
                            mode = 82;
                            continue l1;
                        case 82:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 84;
                            chunk = "";
                            mode = 83;
                            continue l1;
                        case 83:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 85;
                            chunk = "";
                            mode = 84;
                            continue l1;
                        case 84:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 86;
                            chunk = "";
                            mode = 85;
                            continue l1;
                        case 85:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 87;
                            chunk = "";
                            mode = 86;
                            continue l1;
                        case 86:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 88;
                            chunk = "";
                            mode = 87;
                            continue l1;
                        case 87:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 89;
                            chunk = "";
                            mode = 88;
                            continue l1;
                        case 88:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 90;
                            chunk = "";
                            mode = 89;
                            continue l1;
                        case 89:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 91;
                            chunk = "";
                            mode = 90;
                            continue l1;
                        case 90:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 92;
                            chunk = "";
                            mode = 91;
                            continue l1;
                        case 91:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 93;
                            chunk = "";
                            mode = 92;
                            continue l1;
                        case 92:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 94;
                            chunk = "";
                            mode = 93;
                            continue l1;
                        case 93:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 95;
                            chunk = "";
                            mode = 94;
                            continue l1;
                        case 94:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 96;
                            chunk = "";
                            mode = 95;
                            continue l1;
                        case 95:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 97;
                            chunk = "";
                            mode = 96;
                            continue l1;
                        case 96:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 98;
                            chunk = "";
                            mode = 97;
                            continue l1;
                        case 97:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 99;
                            chunk = "";
                            mode = 98;
                            continue l1;
                        case 98:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 100;
                            chunk = "";
                            mode = 99;
                            continue l1;
                        case 99:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 101;
                            chunk = "";
                            mode = 100;
                            continue l1;
                        case 100:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 102;
                            chunk = "";
                            mode = 101;
                            continue l1;
                        case 101:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 103;
                            chunk = "";
                            mode = 102;
                            continue l1;
                        case 102:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 104;
                            chunk = "";
                            mode = 103;
                            continue l1;
                        case 103:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 105;
                            chunk = "";
                            mode = 104;
                            continue l1;
                        case 104:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 106;
                            chunk = "";
                            mode = 105;
                            continue l1;
                        case 105:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 107;
                            chunk = "";
                            mode = 106;
                            continue l1;
                        case 106:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 108;
                            chunk = "";
                            mode = 107;
                            continue l1;
                        case 107:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 109;
                            chunk = "";
                            mode = 108;
                            continue l1;
                        // Last entry. The completed array is published to decodedStrings before
                        // any other static field is set, so every later static use sees the full
                        // table.
                        case 108:
                            stringsAlias[index] = decoded;
                            decodedStrings = strings;
                            fileChooser = null;
                            macFileAssociation = null;
                            // Registering the file-open listener is optional and any exception is
                            // swallowed. If the constructor throws, the field stays null; if
                            // registration throws, the object is kept without a listener.
                            try {
                                if (AppResources.isWindows()) {
                                    macFileAssociation = new MacFileAssociation();
                                    macFileAssociation.addFileOpenListener(new FileOpenHandler());
                                }
                            } catch (Exception e) {}
                            legacyMode = false;
                            currentView = null;
                            contentPanel = null;
                            splitPane = null;
                            infoLabel = null;
                            tabs = null;
                            secondTab = null;
                            thirdTab = null;
                            summaryView = null;
                            secondaryView = null;
                            listView = null;
                            reportView = null;
                            reviewView = null;
                            detailView = null;
                            editorView = null;
                            dataView = null;
                            chartView = null;
                            overviewView = null;
                            // Created here rather than in the constructor, so createToolBar can
                            // wrap it while the first frame is being built.
                            buttonBox = Box.createVerticalBox();
                            buttonScroll = null;
                            instance = null;
                            document = null;
                            filePath = null;
                            lastPath = null;
                            pendingPath = null;
                            settings = null;
                            ribbonState = null;
                            // The shared timer is created at class load, before any frame exists,
                            // so the constructor can schedule on it directly.
                            timer = new Timer();
                            busyCount = 0;
                            modified = false;
                            selection = null;
                            handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
                            defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
                            // Both lists start empty and are only mutated in place, never
                            // reassigned, so the reference returned by getDisabledComponents stays
                            // current.
                            disabledComponents = new ArrayList<>();
                            taskListeners = new Vector<>();
                            ready = true;
                            initialized = false;
                            launchArg = "";
                            workspace = null;
                            defaultFont = null;
                            batchMode = false;
                            logger = null;
                            openedItems = new ArrayList<>();
                            break l1;
                        // Runs only on the very first pass. mode starts at -1, and every later
                        // pass sets a mode from 0 to 108.
                        default:
                            stringsAlias[index] = decoded;
                            stringsAlias = strings;
                            index = 1;
                            chunk = "";
                            mode = 0;
                            continue l1;
                    }
                }
                needsXor = 0;
            }
        }
    }

    /**
     * True when the frame is a JFrameRibbonTest. Because it reads instance, it answers false until
     * the constructor has assigned it.
     */
    public static boolean isRibbonMode() {
        return instance instanceof JFrameRibbonTest;
    }

    /**
     * These accessors read fields of instance, so they need a constructed frame.
     */
    public static boolean getExtraFlag() {
        return instance.extraFlag;
    }

    public static boolean isSaving() {
        return instance.saving;
    }

    public static void setExtraFlag(boolean value) {
        instance.extraFlag = value;
    }

    public static boolean hasArgs() {
        return instance.args != null;
    }

    public static String[] getArgs() {
        return instance.args;
    }

    /**
     * Order matters here. instance is assigned before the first isRibbonMode call, and the content
     * pane, with its side buttons, exists before toolbarPanel is added to it. currentView is
     * seeded before the views and menus are built. In ribbon mode setup stops before any startup
     * file is looked for.
     */
    public SPVFrame() {
        // The title comes from table entry 71, which exportCurrentView also uses as the progress
        // dialog title.
        super(decodedStrings[71]);
        loadLock = new Semaphore(1);
        instance = this;
        if (isRibbonMode() && !AppResources.isWindows())
            setUndecorated(true);
        AppResources.applyFonts(this);

        // The filter is chosen once, here. resolvePath rejects any file name it does not accept.
        fileFilter = ( legacyMode ?
                new ActionDescriptor() :
                new DefaultExtensionFilter() );

        // This AppResources receives each document first in buildViews.
        listeners.add( new AppResources() );
        settings = new PageSettings();

        // createContentPane sets contentPanel, splitPane and infoLabel, and builds the side
        // buttons, which stay disabled until a document loads.
        setContentPane(createContentPane());
        restoreWindowBounds();

        // Installs a zero-width black line border under the UI key from entry 104, for components
        // created afterwards.
        UIManager.put(decodedStrings[104], new LineBorder(Color.black, 0));

        periodBounds = new PeriodBounds();
        toolbarPanel = new JPanel();
        toolbarPanel.setLayout(new BorderLayout());
        // In ribbon mode the panel is built but not shown, although applyViewState still adds
        // toolbars and filter bars to it.
        if (!isRibbonMode())
            contentPanel.add(toolbarPanel, "");

        // A frame without a document still has the default, second and third tabs. The default
        // one, at index 0, is placed in the top half at once.
        tabs = new LinkedList<EntryTablePanel>();
        addDefaultTab();
        addSecondTab();
        addThirdTab();
        
        EntryTablePanel entry = tabs.get(0);
        String title = tabs.get(0).getDescription();

        splitPane.setTopComponent(entry.getComponent());

        // Seeds currentView so that the first switchView, leaveTab and applyViewState have a view
        // to read and deactivate.
        currentView = new SelectionEvent( entry, null, title );
        entry.getComponent().requestFocusInWindow();

        // Each of these views is built once here and reused for every document; buildViews only
        // updates them through the refreshables.
        chartView = new DependencyGraphPanel();
        chartView.initialize();

        secondaryView = new ResultTablePanel();
        secondaryView.createTable();

        listView = new SplitTablePanel();
        listView.build();

        reportView = new SplitPrintSource();
        reportView.initialize();

        dataView = new DataSource();
        dataView.initialize();

        reviewView = new TaskTab();
        reviewView.build();

        overviewView = new OverviewPanel();
        overviewView.initialize();

        // Shared instances from getInstance, later put in the bottom half by showTimeline and
        // showDetails.
        detailView = PeriodReportPanel.getInstance();
        editorView = DetailsPanel.getInstance();

        summaryView = new TimelineView();
        summaryView.init();

        menuFactory = new Host();

        // The menu bar is built in both modes. In ribbon mode it is installed with zero preferred
        // size, so it stays part of the frame but takes no space.
        menuBar = menuFactory.createMenuBar(this);
        if(!isRibbonMode())
            setJMenuBar( menuBar );

        if(isRibbonMode()) {
            menuBar.setPreferredSize(new Dimension(0, 0));
            setJMenuBar( menuBar );
        }
        // Registered with the global focus manager, so AltKeyDispatcher sees key events before
        // they reach any component.
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.addKeyEventDispatcher(new AltKeyDispatcher( this, manager ) );

        addKeyListener( new KeyShortcutListener(this) );

        addComponentListener( new ComponentResizeListener(this) );

        addWindowListener(new WindowCloseListener());

        instance.setIconImage(AppResources.getIconImage());

        // The ribbon frame does no startup file handling here.
        if(isRibbonMode())
            return;

        // A non-blank last line in the startup file counts as handled: the frame is marked loaded,
        // and both the association path and the retry are skipped.
        if(checkStartupFile()) {
            loaded = true;
            ready = true;
            return;
        }
        if (AppResources.isWindows())
        {
            if(null != macFileAssociation) {
                filePath = macFileAssociation.getFileName();
            }
        }
        
        // resolvePath may turn a shortcut into its target, or return null for a name the filter
        // rejects. In that case nothing is opened, but loaded is still set.
        if ((filePath != null) && (filePath.length() > 0))
        {
            filePath = resolvePath( filePath );
            if(filePath != null)
                openFile();
            loaded = true;   
            // With Text.flag false this ends the constructor. Otherwise the path is dropped and
            // the retry below is scheduled, as when no file was given.
            if (!Text.flag) {
                ready = true;
                return;
            }
        }
        filePath = null;
        // Without a file, RetryTask runs 100 ms later on the shared timer.
        timer.schedule( new RetryTask(this), 100);
        ready = true;
    }

    public static PageSettings getSettings(){
        return settings;
    }

    // Re-enables the previously disabled controls, then disables those the given view does not support.
    protected static void applyViewState(Tab view) {
        boolean flag = Text.flag;
        // Every control disabled for the previous view is enabled again and the list cleared, so
        // afterwards the list holds only what the new view turns off.
        Iterator iterator = disabledComponents.iterator();
        while (true) {
            if (iterator.hasNext()) {
                ((Component) iterator.next()).setEnabled(true);
                if (flag) {
                    break;
                }
                if (!flag) {
                    continue;
                }
            }
            disabledComponents.clear();
            break;
        }
        // Views of type 7 and 9 lose expand and collapse.
        if (7 == view.getType() || 9 == view.getType()) {
            disabledComponents.add(menuFactory.expandItem);
            disabledComponents.add(menuFactory.collapseItem);
        }
        // Print, export, copy and select-all, and find stay enabled only when the view implements
        // PrintableView, ExportableView, Refresher or SearchableView respectively.
        if (!(view instanceof PrintableView)) {
            disabledComponents.add(menuFactory.printItem);
            disabledComponents.add(menuFactory.printPreviewItem);
        }
        if (!(view instanceof ExportableView)) {
            disabledComponents.add(menuFactory.exportItem);
        }
        if (!(view instanceof Refresher)) {
            disabledComponents.add(menuFactory.copyItem);
            disabledComponents.add(menuFactory.selectAllItem);
        }
        l2: {
            try {
                if (!(view instanceof SearchableView)) {
                    disabledComponents.add(menuFactory.findItem);
                    disabledComponents.add(menuFactory.findNextItem);
                    disabledComponents.add(menuFactory.findPreviousItem);
                    if (!flag) {
                        break l2;
                    }
                }
                // A searchable view whose model is named like the second tab also loses find; that
                // title is entry 11, the one addSecondTab uses. If getModel or getName throws, the
                // catch leaves the find items as they were.
                if (view.getModel().getName().equals(Text.getString(decodedStrings[11]))) {
                    disabledComponents.add(menuFactory.findItem);
                    disabledComponents.add(menuFactory.findNextItem);
                    disabledComponents.add(menuFactory.findPreviousItem);
                }
            } catch (Exception e) {}
        }
        l3: {
            l4: {
                // Every toolbar the view supplies is added here. clearCurrentView removes the same
                // toolbars when the view is left.
                if (view instanceof ToolBarProvider) {
                    JToolBar[] bars = ((ToolBarProvider) view).getToolBars();
                    if (bars != null && bars.length > 0) {
                        JToolBar[] barsCopy = bars;
                        int length = barsCopy.length;
                        int index = 0;
                        do {
                            if (index >= length) {
                                break;
                            }
                            JToolBar bar = barsCopy[index];
                            toolbarPanel.add(bar);
                            index++;
                            if (flag) {
                                break l4;
                            }
                        } while (!flag);
                    }
                }
                // A filterable view shows its filter bar and keeps every filter item. Any other
                // view loses filterItem, clearFilterItem, filterBarItem and customFilterItem.
                if (view instanceof FilterableView) {
                    toolbarPanel.add(((FilterableView) view).getFilterBar());
                    if (!flag) {
                        break l3;
                    }
                }
                disabledComponents.add(menuFactory.filterItem);
                disabledComponents.add(menuFactory.clearFilterItem);
                disabledComponents.add(menuFactory.filterBarItem);
            }
            disabledComponents.add(menuFactory.customFilterItem);
        }
        // The ribbon keeps its own action state and is updated separately.
        if (isRibbonMode()) {
            JFrameRibbonTest.updateActions(view);
        }
        // Applies the new list. These controls stay disabled until the next call re-enables them.
        for (Component component : disabledComponents) {
            component.setEnabled(false);
            if (flag) {
                break;
            }
        }
    }

    /**
     * Called once from the constructor. It places infoLabel, the split pane and the scrollable
     * button column with the constraints from entries 109, 108 and 107, and creates the buttons
     * through createToolBar.
     */
    public Container createContentPane() {
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(true);
        contentPanel.setBackground(Color.GRAY);
        infoLabel = new JLabel("");
        contentPanel.add(infoLabel, decodedStrings[109]);
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // Weight 1.0 gives every size change to the top view, so a bottom panel keeps its height
        // when the window is resized.
        splitPane.setResizeWeight(1.0);
        splitPane.setOneTouchExpandable(false);
        contentPanel.add(splitPane, decodedStrings[108]);
        // The classic frame gets an etched border unless Text.flag is set; the ribbon frame gets
        // an empty one.
        if (!isRibbonMode()) {
            splitPane.setBorder(BorderFactory.createEtchedBorder());
            if (Text.flag) {
                splitPane.setBorder(BorderFactory.createEmptyBorder());
            }
        } else {
            splitPane.setBorder(BorderFactory.createEmptyBorder());
        }
        contentPanel.add(createToolBar(), decodedStrings[107]);
        return contentPanel;
    }

    /**
     * Each action's icon is a file under the application folder, named by a table entry.
     * closeAction shares entry 82 with newAction and with every per-document view button.
     */
    protected Component createToolBar() {
        String imagePath = AppResources.getAppDir();
        newAction = new FirstTabAction(this, Text.getString(decodedStrings[81]), new ImageIcon(imagePath + decodedStrings[82]));
        openAction = new TimelineViewAction(this, Text.getString(decodedStrings[96]), new ImageIcon(imagePath + decodedStrings[97]));
        saveAction = new GraphViewAction(this, Text.getString(decodedStrings[74]), new ImageIcon(imagePath + decodedStrings[100]));
        closeAction = new SecondTabViewAction(this, Text.getString(decodedStrings[78]), new ImageIcon(imagePath + decodedStrings[82]));
        exportAction = new ResultTableAction(this, Text.getString(decodedStrings[76]), new ImageIcon(imagePath + decodedStrings[102]));
        importAction = new ListViewAction(this, Text.getString(decodedStrings[73]), new ImageIcon(imagePath + decodedStrings[98]));
        printAction = new ReportViewAction(this, Text.getString(decodedStrings[75]), new ImageIcon(imagePath + decodedStrings[95]));
        undoAction = new DataViewAction(this, Text.getString(decodedStrings[80]), new ImageIcon(imagePath + decodedStrings[101]));
        aboutAction = new ReviewViewAction(this, Text.getString(decodedStrings[77]), new ImageIcon(imagePath + decodedStrings[99]));
        buttonBox.setAlignmentX(0.0F);
        // Only vertical scrolling is allowed, so a long button column scrolls instead of widening
        // the pane.
        buttonScroll = new ButtonScrollPane(this, buttonBox);
        buttonScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Before any document exists, only the fixed buttons are built, and all of them are
        // disabled.
        rebuildButtons(false);
        return buttonScroll;
    }

    // Rebuilds the side buttons; with fromDocument set, one button per visible view of the loaded document.
    protected void rebuildButtons(boolean fromDocument) {
        boolean flag = Text.flag;
        // Old buttons are removed and the pane is revalidated and repainted at once, so stale
        // buttons vanish even before anything is added.
        buttonBox.removeAll();
        buttonScroll.revalidate();
        buttonScroll.repaint();
        try {
            // The ribbon link button stays disabled unless a view is added to the ribbon below. A
            // failing ribbon lookup is ignored.
            if (isRibbonMode()) {
                ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).linkButton.setEnabled(false);
            }
        } catch (Exception e) {}
        // first stays 1 until the ribbon view list has been cleared, so clearViews runs at most
        // once per rebuild. added counts the views given to the ribbon.
        int first = 1;
        int added = 0;
        boolean enabled;
        l1: {
            l2: {
                // From a document, every definition marked isShowInMenu gets a ViewAction button,
                // in document order, and firstButton becomes the first of them. The previous name
                // map is emptied first.
                if (fromDocument) {
                    if (buttonsByName == null) {
                        buttonsByName = new HashMap<>();
                        if (flag) {
                            buttonsByName.clear();
                        }
                    } else {
                        buttonsByName.clear();
                    }
                    firstButton = null;
                    secondTabButton = null;
                    for (com.brabeza.DetailInfo definition : (LinkedList<com.brabeza.DetailInfo>) (LinkedList) document.getViews()) {
                        enabled = definition.isShowInMenu();
                        if (flag) {
                            break l1;
                        }
                        if (enabled) {
                            ViewAction action = new ViewAction(this, definition.getName(), new ImageIcon(AppResources.getAppDir() + decodedStrings[82]), definition);
                            JButton button = createButton(action, definition.getName());
                            String text = button.getText();
                            // The prefix added by createButton is stripped, and a label over 15
                            // characters is cut to its first 12 plus the suffix from entry 79
                            // before the prefix goes back. A 20-character name therefore shows 12
                            // characters and the suffix, while a 15-character name stays whole.
                            // The tooltip is replaced by the full text.
                            String label = text.startsWith(decodedStrings[1]) ? text.substring(decodedStrings[1].length()) : text;
                            if (label.length() > 15) {
                                label = label.substring(0, 12) + decodedStrings[79];
                            }
                            button.setText(decodedStrings[1] + label);
                            button.setToolTipText(text);
                            if (firstButton == null) {
                                firstButton = button;
                            }
                            buttonsByName.put(definition.getName(), button);
                            buttonBox.add(button);
                            try {
                                // In ribbon mode every shown view also goes to the ribbon, except
                                // the one named like the default tab (entry 25). The ribbon list
                                // is cleared before the first one.
                                if (isRibbonMode() && !definition.getName().equals(Text.getString(decodedStrings[25]))) {
                                    if (first != 0) {
                                        ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).clearViews();
                                        first = 0;
                                    }
                                    ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).addView(definition.getName(), action);
                                    added++;
                                }
                            } catch (Exception e) {}
                        }
                        if (flag) {
                            break;
                        }
                    }
                    if (!flag) {
                        break l2;
                    }
                }
                // Without a document, only the fixed default-tab and second-tab buttons are made;
                // with Text.flag false the document path skips them.
                firstButton = createButton(newAction, Text.getString(decodedStrings[81]));
                buttonBox.add(firstButton);
                secondTabButton = createButton(closeAction, Text.getString(decodedStrings[78]));
                buttonBox.add(secondTabButton);
            }
            // Reached from both paths, so in ribbon mode the third and second tabs are always
            // offered on the ribbon, after any document views.
            enabled = isRibbonMode();
        }
        if (enabled) {
            try {
                if (first != 0) {
                    ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).clearViews();
                    first = 0;
                }
                String thirdTitle = Text.getString(decodedStrings[23]);
                ThirdTabAction thirdAction = new ThirdTabAction(this, thirdTitle, new ImageIcon(AppResources.getAppDir() + decodedStrings[82]), thirdTitle);
                ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).addView(thirdTitle, thirdAction);
                String secondTitle = Text.getString(decodedStrings[11]);
                SecondTabAction secondAction = new SecondTabAction(this, secondTitle, new ImageIcon(AppResources.getAppDir() + decodedStrings[82]), secondTitle);
                ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).addView(secondTitle, secondAction);
                added += 2;
            } catch (Exception e) {}
        }
        try {
            // The link button is enabled only when at least one ribbon view was added.
            if (added > 0 && isRibbonMode()) {
                ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).linkButton.setEnabled(true);
            }
        } catch (Exception e) {}
        // The fixed view buttons follow the per-document ones. They are recreated on every
        // rebuild, so older references to them go stale.
        timelineButton = createButton(openAction, Text.getString(decodedStrings[62]));
        buttonBox.add(timelineButton);
        graphButton = createButton(saveAction, Text.getString(decodedStrings[74]));
        buttonBox.add(graphButton);
        resourceButton = createButton(exportAction, Text.getString(decodedStrings[76]));
        buttonBox.add(resourceButton);
        listButton = createButton(importAction, Text.getString(decodedStrings[73]));
        buttonBox.add(listButton);
        reportButton = createButton(printAction, Text.getString(decodedStrings[75]));
        buttonBox.add(reportButton);
        dataButton = createButton(undoAction, Text.getString(decodedStrings[80]));
        buttonBox.add(dataButton);
        reviewButton = createButton(aboutAction, Text.getString(decodedStrings[77]));
        buttonBox.add(reviewButton);
        // Before a document exists, every side button and the listed ribbon controls are disabled.
        // They come back when disabledComponents is next re-enabled, by loadFinished or
        // applyViewState.
        if (!fromDocument) {
            disabledComponents.add(firstButton);
            disabledComponents.add(timelineButton);
            disabledComponents.add(graphButton);
            disabledComponents.add(resourceButton);
            disabledComponents.add(listButton);
            disabledComponents.add(reportButton);
            disabledComponents.add(secondTabButton);
            disabledComponents.add(dataButton);
            disabledComponents.add(reviewButton);
            try {
                if (isRibbonMode()) {
                    disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).insertButton);
                    disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).filterButton);
                    disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).deleteButton);
                    disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).undoButton);
                    disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).redoButton);
                    disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).zoomButton);
                    disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).linkButton);
                    disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).pasteButton);
                    disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).copyButton);
                }
            } catch (Exception e) {}
            for (Component component : disabledComponents) {
                component.setEnabled(false);
            }
        }
        buttonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    // Switches the main area to the view of the given type, showing the given data.
    public static void switchView(int type, Object data) {
        boolean flag = Text.flag;
        // Every exit below calls endBusy(true), which resets the busy count to zero whatever the
        // nesting.
        beginWait();
        SelectionEvent current = History.current();
        menuFactory.setViewsEnabled(true);
        String title = "";
        // With an empty history only type 0 is accepted, and any other type is logged and dropped.
        // A temporary entry for the default tab is built, so later code that reads the current
        // view has one.
        if (null == current) {
            if (type != 0) {
                Log.error(decodedStrings[64]);
                endBusy(true);
                return;
            }
            if (data != null && data instanceof LabeledList) {
                title = ((LabeledList) data).getName();
            }
            current = new SelectionEvent(tabs.get(0), data, title);
            if (flag) {
                Log.error(decodedStrings[64]);
                endBusy(true);
                return;
            }
        } else {
            title = current.getTitle();
        }
        // The entry tab being left is deactivated before anything else changes.
        leaveTab();
        SelectionEvent next = null;
        l1: {
            // In ribbon mode, type 11 adds the ribbon toolbar and every other type removes it;
            // failures are ignored.
            if (isRibbonMode()) {
                if (type == 11) {
                    try {
                        JFrameRibbonTest.ribbonFrame.addToolbar();
                        break l1;
                    } catch (Exception e) {
                        if (!flag) {
                            break l1;
                        }
                    }
                }
                try {
                    JFrameRibbonTest.ribbonFrame.removeToolbar();
                } catch (Exception e) {}
            }
        }
        switch (type) {
            case 0:
                l3: {
                    // Type 0 picks the tab whose description equals the LabeledList name and marks
                    // that name's per-document button. A list named like the second tab therefore
                    // shows the second tab. Without a match, or with other data, the default tab
                    // and firstButton are used.
                    if (data != null && data instanceof LabeledList) {
                        String name = ((LabeledList) data).getName();
                        Iterator iterator = tabs.iterator();
                        EntryTablePanel tab;
                        do {
                            if (!iterator.hasNext()) {
                                break l3;
                            }
                            tab = (EntryTablePanel) iterator.next();
                        } while (!tab.getDescription().equals(name));
                        next = new SelectionEvent(tab, data, name);
                        markSelected(instance.buttonsByName.get(name));
                    }
                }
                if (next == null) {
                    String name = tabs.get(0).getDescription();
                    next = new SelectionEvent(tabs.get(0), data, name);
                    markSelected(instance.firstButton);
                }
                break;
            case 1:
                {
                    String name = Text.getString(decodedStrings[58]);
                    markSelected(instance.resourceButton);
                    next = new SelectionEvent(secondaryView, data, name);
                    break;
                }
            case 2:
                {
                    MainTable table = (MainTable) listView.getTable();
                    // Coming from another view with data, type 2 keeps that view on top and shows
                    // the list below it with show-all off. Otherwise the list view itself goes on
                    // top with show-all on. It is fed a single resource id or a Vector of ids, or
                    // cleared for null; other data is logged and the switch abandoned.
                    if (current.getView() != listView && null != data) {
                        next = new SelectionEvent(current.getView(), current.getData(), listView, data, title);
                        table.setShowAll(false);
                    } else {
                        String name = Text.getString(decodedStrings[68]);
                        next = new SelectionEvent(listView, data, name);
                        l4: {
                            if (null != data) {
                                if (data instanceof com.brabeza.ResourceWrapper) {
                                    Vector ids = new Vector<>();
                                    ids.add(((com.brabeza.ResourceWrapper) data).getId());
                                    listView.setRows(ids);
                                    if (!flag) {
                                        break l4;
                                    }
                                }
                                if (!(data instanceof Vector)) {
                                    Log.error(decodedStrings[61]);
                                    endBusy(true);
                                    return;
                                }
                                listView.setRows((Vector) data);
                                if (flag) {
                                    Log.error(decodedStrings[61]);
                                    endBusy(true);
                                    return;
                                }
                            } else {
                                listView.clearRows();
                            }
                        }
                        table.setShowAll(true);
                    }
                    markSelected(instance.listButton);
                    break;
                }
            case 3:
                {
                    String name = Text.getString(decodedStrings[59]);
                    markSelected(instance.reportButton);
                    // Report and review views are reloaded on every visit, so they reflect the
                    // current document.
                    reportView.reload();
                    next = new SelectionEvent(reportView, data, name);
                    break;
                }
            case 4:
                {
                    String name = Text.getString(decodedStrings[65]);
                    markSelected(instance.reviewButton);
                    reviewView.refresh();
                    next = new SelectionEvent(reviewView, data, name);
                    break;
                }
            case 5:
                // Types 5 and 6 keep the current view and its data on top and carry over its
                // title. The details panel (type 5, needing a DetailView or null) or the period
                // panel (type 6) goes below.
                if (null != data && !(data instanceof DetailView)) {
                    Log.error(decodedStrings[60]);
                    endBusy(true);
                    return;
                }
                next = new SelectionEvent(current.getView(), current.getData(), editorView, data, title);
                break;
            case 6:
                next = new SelectionEvent(current.getView(), current.getData(), detailView, data, title);
                break;
            case 7:
                // The overview needs both a search selection and data, and the view menu is
                // disabled while it is shown.
                if (null != selection && null != data) {
                    next = new SelectionEvent(overviewView, data, Text.getString(decodedStrings[69]));
                    menuFactory.setViewsEnabled(false);
                }
                break;
            case 9:
                {
                    String name = Text.getString(decodedStrings[67]);
                    markSelected(instance.dataButton);
                    // The data view is reloaded on each visit as well.
                    dataView.reload();
                    next = new SelectionEvent(dataView, data, name);
                    break;
                }
            case 10:
                {
                    String name = Text.getString(decodedStrings[63]);
                    markSelected(instance.graphButton);
                    next = new SelectionEvent(chartView, data, name);
                    break;
                }
            case 11:
                {
                    String name = Text.getString(decodedStrings[62]);
                    markSelected(instance.timelineButton);
                    next = new SelectionEvent(summaryView, data, name);
                    break;
                }
            // Unknown types are logged and no view is activated.
            default:
                endBusy(true);
                Log.error(decodedStrings[66]);
                return;
        }
        // activateView records the new entry in the history, and the menu then marks the chosen
        // type.
        activateView(next);
        menuFactory.setSelectedView(type);
        endBusy(true);
    }

    // Shows a view of the history (back, forward) as switchView shows a new one.
    static void showHistory(SelectionEvent event) {
        beginWait();
        // The view menu is enabled for every view except the overview, matching switchView type 7.
        menuFactory.setViewsEnabled(overviewView != event.getView());
        leaveTab();
        activateView(event);
        int type = event.getView().getType();
        // Buttons indexed by view type: types 0 to 4 and 9 to 11 have one, types 5 to 8 none, so a
        // history entry of type 9 marks dataButton. A type-0 entry with a LabeledList uses that
        // list's per-document button instead.
        JButton[] marks = { instance.firstButton, instance.resourceButton, instance.listButton, instance.reportButton, instance.reviewButton, null, null, null, null, instance.dataButton, instance.graphButton, instance.timelineButton };
        if (type == 0 && event.getData() instanceof LabeledList) {
            marks[0] = instance.buttonsByName.get(((LabeledList) event.getData()).getName());
        }
        // With no button for the type, the previous selection stays marked.
        if (marks[type] != null) {
            markSelected(marks[type]);
        }
        menuFactory.setSelectedView(type);
        endBusy(true);
    }

    /**
     * Makes an entry current in a fixed order: bottom panel, listeners and old view are cleared,
     * the new view is activated, the control state applied, and the top and bottom panels set. The
     * entry is recorded in the history, and filters are applied last.
     */
    static void activateView(SelectionEvent event) {
        boolean flag = Text.flag;
        // The navigating flag is on while views are swapped and off only around recordView. Every
        // early return below clears it.
        History.setNavigating(true);
        splitPane.setBottomComponent(null);
        clearTaskListeners();
        clearCurrentView();
        currentView = event;
        currentView.activate();
        if (isRibbonMode()) {
            try {
                JFrameRibbonTest.ribbonFrame.setName(event.getTitle());
            } catch (Exception e1) {}
        }
        // For an entry tab, outline mode is applied, a non-summary Task given as data is selected
        // by key, and the table takes focus.
        if (currentView.getView() instanceof EntryTablePanel) {
            EntryTablePanel tab = (EntryTablePanel) currentView.getView();
            if (AppContext.outlineMode().getValue()) {
                tab.applyOutline();
            }
            Object data = event.getData();
            if (data instanceof com.brabeza.Task) {
                com.brabeza.Task task = (com.brabeza.Task) data;
                if (!task.isSummary()) {
                    tab.selectEntry(task.getKey(), true);
                }
            }
            tab.getTable().requestFocus();
        }
        // Control state is recomputed for the new view before its component is placed on top.
        applyViewState(currentView.getView());
        splitPane.setTopComponent(currentView.getView().getComponent());
        Tab bottom = event.getBottomView();
        if (null != bottom) {
            Object data = event.getBottomData();
            l1: {
                // The bottom panel is chosen by its type. Timeline data goes to showTimeline and
                // details to showDetails. The list panel takes a Task, showing its distinct
                // assigned resources, a ResourceWrapper or a Vector of ids. Anything else is
                // logged, and activation stops with the view shown but not recorded.
                if (bottom instanceof PeriodReportPanel) {
                    showTimeline((DateSelection) data);
                    if (!flag) {
                        break l1;
                    }
                }
                if (bottom instanceof DetailsPanel) {
                    showDetails((DetailView) data);
                    if (!flag) {
                        break l1;
                    }
                }
                if (!(bottom instanceof SplitTablePanel)) {
                    Log.error(decodedStrings[56]);
                    endBusy(true);
                    History.setNavigating(false);
                    return;
                }
                if (data instanceof com.brabeza.Task) {
                    showTaskLinks((com.brabeza.Task) data);
                    if (!flag) {
                        break l1;
                    }
                }
                if (data instanceof com.brabeza.ResourceWrapper) {
                    showResource((com.brabeza.ResourceWrapper) data);
                    if (!flag) {
                        break l1;
                    }
                }
                if (!(data instanceof Vector)) {
                    Log.error(decodedStrings[57]);
                    endBusy(true);
                    History.setNavigating(false);
                    return;
                }
                showList((Vector) data);
                if (flag) {
                    Log.error(decodedStrings[57]);
                    endBusy(true);
                    History.setNavigating(false);
                    return;
                }
            }
            if (flag) {
                splitPane.setBottomComponent(null);
            }
        } else {
            splitPane.setBottomComponent(null);
        }
        History.setNavigating(false);
        recordView(event);
        History.setNavigating(true);
        // The overview expects SearchResults as its data.
        if (overviewView == currentView.getView()) {
            overviewView.setData((SearchResults) event.getData());
        }
        // Validates the split pane and content panel so the swapped components are laid out before
        // filtering.
        splitPane.validate();
        contentPanel.validate();
        // On a filterable view the filter bar follows the data: a Task or null resets it, a
        // LabeledList applies its filter, and a failed cast is logged and ends activation. The
        // filter is then applied according to modified.
        if (currentView.getView() instanceof FilterableView) {
            FilterableView view = (FilterableView) currentView.getView();
            DateFilterToolBar bar = view.getFilterBar();
            l2: {
                if (null != event.getData()) {
                    try {
                        Object data = event.getData();
                        if (data instanceof com.brabeza.Task) {
                            bar.resetSelections();
                            if (!flag) {
                                break l2;
                            }
                        }
                        if (data instanceof LabeledList) {
                            bar.applyFilter((LabeledList) data);
                        }
                    } catch (ClassCastException e1) {
                        Log.error(decodedStrings[55]);
                        endBusy(true);
                        History.setNavigating(false);
                        return;
                    }
                } else {
                    bar.resetSelections();
                }
            }
            if (modified) {
                view.applyFilter(false, bar);
                if (flag) {
                    view.applyFilter(true, bar);
                }
            } else {
                view.applyFilter(true, bar);
            }
        }
        History.setNavigating(false);
    }

    /**
     * Pushes the entry, enables back and forward from the history, and stores the current view's
     * type as the last view; the ribbon navigation follows.
     */
    public static void recordView(SelectionEvent event) {
        History.push(event);
        menuFactory.backItem.setEnabled(History.canGoBack());
        menuFactory.forwardItem.setEnabled(History.canGoForward());
        AppContext.lastView().setValue(currentView.getView().getType());
        if (isRibbonMode()) {
            JFrameRibbonTest.updateNavigation();
        }
    }

    /**
     * Selection is shown only through button text: the old button's entry-54 marker becomes the
     * entry-1 prefix again, and the new button gets the reverse. replaceAll treats both entries as
     * regular expressions and changes every match in the text. A null button just clears the
     * selection.
     */
    protected static void markSelected(JButton button) {
        SPVFrame frame = instance;
        if (frame.selectedButton != null) {
            String text = frame.selectedButton.getText().replaceAll(decodedStrings[54], decodedStrings[1]);
            frame.selectedButton.setText(text);
        }
        if (button != null) {
            button.setText(button.getText().replaceAll(decodedStrings[1], decodedStrings[54]));
        }
        frame.selectedButton = button;
    }

    /**
     * Deactivates the current entry and removes the filter bar and toolbars that applyViewState
     * added. The top slot is then emptied and the hide-details item disabled, along with the
     * ribbon move-down button. This happens even when there is no current entry.
     */
    protected static void clearCurrentView() {
        boolean flag = Text.flag;
        l1: {
            if (currentView != null) {
                currentView.deactivate();
                if (currentView.getView() instanceof FilterableView) {
                    toolbarPanel.remove(((FilterableView) currentView.getView()).getFilterBar());
                }
                if (currentView.getView() instanceof ToolBarProvider) {
                    JToolBar[] bars = ((ToolBarProvider) currentView.getView()).getToolBars();
                    if (bars != null && bars.length > 0) {
                        JToolBar[] barsCopy = bars;
                        int length = barsCopy.length;
                        int index = 0;
                        do {
                            if (index >= length) {
                                break;
                            }
                            JToolBar bar = barsCopy[index];
                            toolbarPanel.remove(bar);
                            index++;
                            if (flag) {
                                break l1;
                            }
                        } while (!flag);
                    }
                }
            }
            splitPane.setTopComponent(null);
            menuFactory.hideDetailsItem.setEnabled(false);
        }
        if (isRibbonMode()) {
            RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane;
            panel.moveDownButton.setEnabled(false);
        }
    }

    /**
     * Every button text starts with the prefix from entry 1, which markSelected and rebuildButtons
     * rely on. The tooltip is the plain text, with entry 0 replaced by a space.
     */
    protected JButton createButton(AbstractAction action, String text) {
        JButton button = new JButton(action);
        button.setFocusPainted(false);
        button.setBorderPainted(false);
        button.setText(decodedStrings[1] + text);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setAlignmentX(0.5F);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setToolTipText(text.replace(decodedStrings[0], " "));
        button.setContentAreaFilled(false);
        return button;
    }

    /**
     * Stored bounds are Doubles truncated by intValue, so a width of 1024.7 becomes 1024.
     */
    protected void restoreWindowBounds() {
        Double width = AppContext.windowWidth().getValue();
        Double height = AppContext.windowHeight().getValue();
        Double x = AppContext.windowX().getValue();
        Double y = AppContext.windowY().getValue();
        setSize(width.intValue(), height.intValue());
        setLocation(x.intValue(), y.intValue());
    }

    /**
     * Stores only the position; saveWindowSize stores the size.
     */
    public void saveWindowPosition() {
        Rectangle bounds = getBounds();
        AppContext.windowX().setValue(bounds.getX());
        AppContext.windowY().setValue(bounds.getY());
    }

    /**
     * Also stores the divider of the default tab (entry 25) when its component is a JSplitPane and
     * the location is positive. It returns after that tab, and returns without storing the divider
     * if the component is not a split pane.
     */
    public void saveWindowSize() {
        boolean flag = Text.flag;
        Rectangle bounds = getBounds();
        AppContext.windowHeight().setValue(bounds.getHeight());
        AppContext.windowWidth().setValue(bounds.getWidth());
        for (EntryTablePanel tab : tabs) {
            if (tab.getDescription().equals(Text.getString(decodedStrings[25]))) {
                JComponent component = tab.getComponent();
                if (!(component instanceof JSplitPane)) {
                    return;
                }
                int dividerLocation = ((JSplitPane) component).getDividerLocation();
                if (dividerLocation > 0) {
                    AppContext.getDividerSetting().setValue(dividerLocation);
                }
                if (!flag) {
                    return;
                }
            }
            if (flag) {
                break;
            }
        }
    }

    /**
     * Default renderer with a row height of 30, text centered.
     */
    public TableCellRenderer getCellRenderer() {
        return createCellRenderer(30);
    }

    public TableCellRenderer createCellRenderer(int rowHeight) {
        DefaultTableCellRenderer renderer = new RowHeightRenderer(this, rowHeight);
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    /**
     * Non-modal, so the caller continues at once. The message gets 100 px padding on each side,
     * and the dialog sits 200 px right of and below the frame's top-left corner.
     */
    protected void showProgressDialog(JFrame owner, String message, String title) {
        int padding = 100;
        JLabel label = new JLabel(message);
        label.setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));
        progressDialog = new JDialog(owner, title, false);
        progressDialog.setContentPane(label);
        Point location = getLocation();
        double x = location.getX();
        double y = location.getY();
        progressDialog.setLocation((int) (x + 200.0), (int) (y + 200.0));
        progressDialog.pack();
        progressDialog.setVisible(true);
    }

    /**
     * The progress dialog opens first in every case. Types 0 to 4 and 9 to 11 are exported by
     * ViewExport; other types only report the message from entry 70, and with Text.flag set the
     * exported types report it too.
     */
    public void exportCurrentView() {
        showProgressDialog(this, decodedStrings[72], decodedStrings[71]);
        switch (currentView.getView().getType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
                new ViewExport(currentView.getView());
                if (Text.flag) {
                    break;
                }
                return;
            default:
                break;
        }
        Log.report(decodedStrings[70]);
    }

    AbstractAction createInfoAction() {
        ImageIcon icon = new ImageIcon(AppResources.getAppDir() + decodedStrings[53]);
        return new ExportViewAction(this, Text.getString(decodedStrings[52]), icon);
    }

    /**
     * Runs the file picker on the event thread; loadDocument polls pendingPath until the picker
     * sets it.
     */
    protected void askForLinkedFile() {
        SwingUtilities.invokeLater(new LocateFileTask(this));
    }

    public void refreshLater() {
        SwingUtilities.invokeLater(new RefreshTask(this));
    }

    /**
     * Returns at once while the semaphore has no permit. The canonical path is validated first,
     * and a failure is logged and nothing loads.
     */
    public void openFile() {
        if (loadLock.availablePermits() <= 0) {
            return;
        }
        args = null;
        extraFlag = false;
        File file;
        try {
            PropertyChecker.validateEntries(new File(filePath).getCanonicalPath());
            file = new File(filePath);
        } catch (Exception e) {
            Log.error(Text.getString(decodedStrings[43]) + decodedStrings[39] + e.toString());
            Log.debug(decodedStrings[106]);
            return;
        }
        // Files over 2048000 bytes schedule LargeFileNotice 10 ms later on a separate Timer: a
        // 3000000-byte file does, a 2048000-byte one does not. Loading goes on either way.
        if (file.length() > 2048000L) {
            new Timer().schedule(new LargeFileNotice(this), 10L);
        }
        loaded = true;
        // Loading runs on a new thread at normal priority, so openFile itself returns right away.
        Thread thread = new LoadThread(this);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }

    /**
     * Reads to the end and keeps the last line, trimmed; an IOException ends reading like end of
     * file. A blank last line gives null even when earlier lines had text. Lines a, b and a blank
     * one give null, while a and then b with spaces around it gives b.
     */
    public String readLastLine(BufferedReader reader) {
        boolean flag = Text.flag;
        String last = null;
        do {
            String line;
            try {
                line = reader.readLine();
            } catch (IOException e) {
                line = null;
            }
            if (line == null) {
                break;
            }
            last = line;
        } while (!flag);
        if (last != null) {
            last = last.trim();
            if (last.isEmpty()) {
                last = null;
            }
        }
        return last;
    }

    /**
     * The file named by entry 3 is read if it can be opened, and found is true only for a
     * non-blank last line. StartupFileThread starts in every case, with the reader and the line,
     * either of which may be null.
     */
    public boolean checkStartupFile() {
        boolean found = false;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(decodedStrings[3]));
        } catch (Exception e) {}
        String line = null;
        if (reader != null) {
            try {
                line = readLastLine(reader);
            } catch (Exception e) {}
            if (line != null) {
                found = true;
            }
        }
        Thread thread = new StartupFileThread(this, reader, line);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
        return found;
    }

    /**
     * Null passes through. With property flag 0, a name ending in entry 50 is read by
     * ShortcutResolver and replaced by its target unless that is a folder. The filter then tests
     * the lowercased name as given; a rejected name shows a message and yields null.
     */
    String resolvePath(String path) {
        if (path != null) {
            String lower = path.toLowerCase();
            if (AppResources.getPropertyFlag() == 0 && lower.endsWith(decodedStrings[50])) {
                ShortcutResolver resolver = new ShortcutResolver();
                resolver.readHeader(lower);
                if (resolver.isValid() && !resolver.isDirectory()) {
                    path = resolver.getHeader();
                }
            }
            if (!fileFilter.acceptsName(lower)) {
                Log.showMessage(20, decodedStrings[51]);
                path = null;
            }
        }
        return path;
    }

    /**
     * A linked task counts as opened once loadLinked has recorded it.
     */
    public static boolean isOpened(com.brabeza.Task task) {
        return openedItems.contains(task);
    }

    // Locates the file linked from the task, looking beside the current and the last files.
    public boolean openLinked(com.brabeza.Task task) {
        // Returns false for a task already merged or with a blank path. loadTracker is set before
        // the path checks, so it holds the task even when false is returned.
        if (openedItems.contains(task)) {
            return false;
        }
        loadTracker.set(task);
        String path = task.getPath();
        if (path != null && !path.trim().isEmpty()) {
            // Paths starting with entry 94 get entry 93 put in front.
            if (path.startsWith(decodedStrings[94])) {
                path = decodedStrings[93] + path;
            }
            File file = new File(path);
            // A missing file is looked up by name in four places, in order: beside the current
            // file, beside the last file, through findRelative below the candidate's folder, and
            // in the folder above the last file. These fallbacks run only when besideFile produced
            // a path. If none exists, RetryTask is scheduled and false returned.
            if (!file.exists()) {
                String original = file.getPath();
                String name = file.getName();
                path = besideFile(name);
                if (path != null) {
                    File candidate = new File(path);
                    if (!candidate.exists()) {
                        path = besideLastFile(name);
                        if (path != null) {
                            candidate = new File(path);
                        }
                    }
                    if (!candidate.exists()) {
                        candidate = findRelative(candidate.getParent(), original);
                        if (candidate != null) {
                            path = candidate.getPath();
                        }
                    }
                    if (candidate == null || !candidate.exists()) {
                        path = aboveLastFile(name);
                        if (path != null) {
                            candidate = new File(path);
                        }
                    }
                    if (candidate == null || !candidate.exists()) {
                        timer.schedule(new RetryTask(this), 100L);
                        return false;
                    }
                }
            }
            // The found path becomes filePath, and loadLinked merges it through loadDocument.
            filePath = path;
            loadLinked();
            return true;
        }
        return false;
    }

    /**
     * A base that is a file is replaced by its folder. An original that exists is returned as is;
     * otherwise searchUpward tries ever longer tails of its path below the base. Any exception
     * yields null.
     */
    private File findRelative(String base, String original) {
        try {
            File baseFile = new File(base);
            if (baseFile.isFile()) {
                base = baseFile.getParent();
            }
            File file = new File(original);
            if (file.exists()) {
                return file;
            }
            return searchUpward(base, new StringBuffer(file.getParent()), new StringBuffer(file.getName()));
        } catch (Exception e) {
            return null;
        }
    }

    // Moves one folder from the parent path to the relative path and retries below the base folder.
    private File searchUpward(String base, StringBuffer parent, StringBuffer relative) {
        // With base /new and original /old/a/x.dat, the first call tries /new/a/x.dat and the
        // second /new/old/a/x.dat. When the parent has no parent left, getParentFile returns null,
        // the call throws, and the catch returns null, ending the recursion.
        try {
            File file = new File(parent.toString());
            String joined = file.getName() + File.separator + relative.toString();
            relative.replace(0, relative.length(), joined);
            File parentFile = file.getParentFile();
            parent.replace(0, parent.length(), parentFile.getPath());
            File canonicalFile = new File(base + File.separator + relative.toString()).getCanonicalFile();
            if (canonicalFile.exists()) {
                return canonicalFile;
            }
            return searchUpward(base, parent, relative);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Works only with a task in loadTracker. The task is recorded as opened before loading, and
     * the load is bracketed by beginMerge and endMerge on the LinkManager.
     */
    protected void loadLinked() {
        if (loadTracker.isSet()) {
            openedItems.add(loadTracker.get());
            LinkManager.getInstance().beginMerge();
            loadDocument();
            LinkManager.getInstance().endMerge();
        }
    }

    /**
     * Joins the folder of filePath with name, so /p/main.x and sub.x give /p/sub.x. Returns null
     * when filePath is null or fails the canonical check.
     */
    protected String besideFile(String name) {
        if (filePath == null) {
            return null;
        }
        if (!name.startsWith(File.separator)) {
            name = File.separator + name;
        }
        try {
            PropertyChecker.validateEntries(new File(filePath).getCanonicalPath());
            File file = new File(filePath);
            return file.getParent() + name;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as besideFile, but resolved against lastPath.
     */
    protected String besideLastFile(String name) {
        if (lastPath == null) {
            return null;
        }
        if (!name.startsWith(File.separator)) {
            name = File.separator + name;
        }
        try {
            PropertyChecker.validateEntries(new File(lastPath).getCanonicalPath());
            File file = new File(lastPath);
            return file.getParent() + name;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks one folder higher: lastPath /p/q/main.x and sub.x give /p/sub.x.
     */
    protected String aboveLastFile(String name) {
        if (lastPath == null) {
            return null;
        }
        if (!name.startsWith(File.separator)) {
            name = File.separator + name;
        }
        try {
            PropertyChecker.validateEntries(new File(lastPath).getCanonicalPath());
            File file = new File(lastPath);
            File folder = new File(file.getParent());
            return folder.getParent() + name;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Merges the sub-project file without a linking task, then rebuilds every view.
     */
    protected void loadWith(String path) throws com.brabeza.ImportException {
        document.mergeSubproject(null, path);
        buildViews();
    }

    /**
     * Enters a busy section, disables back and forward, and clears modified before anything is
     * read.
     */
    public void loadDocument() {
        boolean flag = Text.flag;
        beginWait();
        setNavigationEnabled(false);
        modified = false;
        try {
            if (filePath == null) {
                return;
            }
            // A pending linked task means a merge: the file is merged under that task and the
            // current document is kept.
            if (loadTracker.isSet()) {
                com.brabeza.ProjectImporter linked = document.mergeSubproject(loadTracker.get(), filePath);
                if (linked != null) {
                    mergeDocument(linked);
                }
                menuFactory.backItem.setEnabled(History.canGoBack());
                menuFactory.forwardItem.setEnabled(History.canGoForward());
                finishLoading();
                return;
            }
            // A fresh open forgets every merged task and replaces the document.
            openedItems.clear();
            document = new com.brabeza.ProjectImporter();
            document.open(filePath, legacyMode);
            lastPath = filePath.trim();
            // A document with an unmerged sub-project asks whether to load it. Declining, or
            // having none, builds the views at once.
            if (!document.hasUnmergedSubProject() || JOptionPane.showOptionDialog(instance, Text.getString(decodedStrings[36]), Text.getString(decodedStrings[45]), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION) {
                buildViews();
                return;
            }
            // An existing sub-project file is merged directly. Otherwise the user is asked to
            // locate it, and this thread polls every 100 ms until pendingPath is set.
            String external = document.getSubProjectFileName();
            if (external != null) {
                if (new File(external).exists()) {
                    loadWith(external);
                    if (!flag) {
                        return;
                    }
                }
                pendingPath = null;
                askForLinkedFile();
                // Waits until the user has picked the file on the event thread.
                while (true) {
                    if (pendingPath == null) {
                        Thread.sleep(100L);
                        if (flag) {
                            break;
                        }
                        if (!flag) {
                            continue;
                        }
                    }
                    if (pendingPath.length() > 0) {
                        loadWith(pendingPath);
                        if (!flag) {
                            return;
                        }
                    }
                    break;
                }
                pendingPath = null;
                return;
            }
            return;
        } catch (com.brabeza.ImportException ex) {
            // Import errors are mapped to a message by searching the exception text for table
            // entries in order, and the first match wins. Every path ends in loadFailed.
            ex.printStackTrace();
            String message = ex.getMessage();
            String text;
            if (null != message) {
                if (message.indexOf(decodedStrings[38]) > -1) {
                    // This match is shown at level 20; the others use 30.
                    Log.showError(20, Text.getString(decodedStrings[31]));
                    loadFailed();
                    return;
                }
                if (message.indexOf(decodedStrings[42]) > -1) {
                    text = Text.getString(decodedStrings[44]);
                    if (!flag) {
                        Log.showError(30, text);
                        loadFailed();
                        return;
                    }
                }
                if (message.indexOf(decodedStrings[47]) > -1 || message.indexOf(decodedStrings[37]) > -1) {
                    text = Text.getString(decodedStrings[48]);
                    if (!flag) {
                        Log.showError(30, text);
                        loadFailed();
                        return;
                    }
                }
                if (message.indexOf(decodedStrings[40]) > -1) {
                    text = Text.getString(decodedStrings[34]);
                    if (!flag) {
                        Log.showError(30, text);
                        loadFailed();
                        return;
                    }
                }
                if (message.indexOf(decodedStrings[35]) > -1) {
                    text = Text.getString(decodedStrings[41]);
                    if (!flag) {
                        Log.showError(30, text);
                        loadFailed();
                        return;
                    }
                }
                text = Text.getString(decodedStrings[46]);
                if (flag) {
                    text = Text.getString(decodedStrings[46]);
                }
            } else {
                text = Text.getString(decodedStrings[46]);
            }
            Log.showError(30, text);
            loadFailed();
            return;
        } catch (OutOfMemoryError e) {
            // Out of memory, and any other failure below, are reported, logged and end in
            // loadFailed.
            e.printStackTrace();
            Log.report(decodedStrings[26]);
            Log.error(Text.getString(decodedStrings[26]) + decodedStrings[33] + e.getMessage());
            loadFailed();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Log.report(decodedStrings[43]);
            Log.error(Text.getString(decodedStrings[43]) + decodedStrings[39] + e.toString());
            loadFailed();
            return;
        }
    }

    // Recreates the tabs and views for the loaded document and shows the default tab.
    protected void buildViews() {
        boolean flag = Text.flag;
        long start = System.currentTimeMillis();
        // Each Acceptor receives the document before any tab is rebuilt.
        Iterator iterator = listeners.iterator();
        OutOfMemoryError memoryError;
        while (true) {
            Exception failure;
            l2: {
                l3: {
                    if (iterator.hasNext()) {
                        ((Acceptor) iterator.next()).accept(document);
                        if (flag) {
                            break l3;
                        }
                        if (!flag) {
                            continue;
                        }
                    }
                    Log.elapsed(start, decodedStrings[17]);
                    try {
                        Log.elapsed(start, decodedStrings[24]);
                        // The old tabs are dropped; each one is rebuilt from the document's
                        // definitions below.
                        tabs.clear();
                    } catch (OutOfMemoryError e2) {
                        memoryError = e2;
                        break;
                    } catch (Exception e2) {
                        failure = e2;
                        break l2;
                    }
                }
                try {
                    LinkedList views = document.getViews();
                    // A document without view definitions gets the default tab, and that tab's
                    // definition is added to the document's own view list.
                    if (null == views || views.size() == 0) {
                        addDefaultTab();
                        views.add(tabs.get(0).getModel());
                    }
                    Iterator viewIterator = views.iterator();
                    l4: while (true) {
                        if (viewIterator.hasNext()) {
                            com.brabeza.DetailInfo definition = (com.brabeza.DetailInfo) viewIterator.next();
                            // Each definition becomes a new tab, loaded from the document and
                            // given the document's field map as options.
                            EntryTablePanel tab = new EntryTablePanel(definition);
                            tab.getTableModel().load(document);
                            tabs.add(tab);
                            tab.setOptions(document.getFieldMap());
                            if (!flag) {
                                if (!flag) {
                                    continue;
                                }
                                Log.elapsed(start, decodedStrings[30]);
                            }
                        } else {
                            Log.elapsed(start, decodedStrings[30]);
                        }
                        l5: {
                            // The second and third tabs are added when no tab of that name exists.
                            // In ribbon mode they are added even when one does.
                            if (!hasTab(Text.getString(decodedStrings[11]))) {
                                addSecondTab();
                                if (!flag) {
                                    break l5;
                                }
                            }
                            if (isRibbonMode()) {
                                addSecondTab();
                            }
                        }
                        l6: {
                            if (!hasTab(Text.getString(decodedStrings[23]))) {
                                addThirdTab();
                                if (!flag) {
                                    break l6;
                                }
                            }
                            if (isRibbonMode()) {
                                addThirdTab();
                            }
                        }
                        // Every tab gets the folder of the opened file as its filter text.
                        for (EntryTablePanel tab : tabs) {
                            tab.setFilterText(new File(filePath).getParent());
                        }
                        Log.elapsed(start, decodedStrings[19]);
                        // Each refreshable is updated in collectRefreshables order, and the time
                        // each takes is logged.
                        collectRefreshables();
                        for (Listener listener : refreshables) {
                            long listenerStart = System.currentTimeMillis();
                            listener.update(document);
                            Log.elapsed(listenerStart, decodedStrings[21] + listener.getClass().getName() + decodedStrings[32]);
                            if (flag) {
                                break l4;
                            }
                            if (flag) {
                                break;
                            }
                        }
                        Log.elapsed(start, decodedStrings[22]);
                        break;
                    }
                } catch (OutOfMemoryError e2) {
                    memoryError = e2;
                    break;
                } catch (Exception e2) {
                    failure = e2;
                    break l2;
                }
                // Finds the first tab named like the default tab (entry 25); found stays null if
                // there is none.
                int index = 0;
                EntryTablePanel found = null;
                String defaultName = Text.getString(decodedStrings[25]);
                EntryTablePanel result;
                while (true) {
                    if (index < tabs.size()) {
                        result = found;
                        if (flag) {
                            break;
                        }
                        if (result == null) {
                            EntryTablePanel tab = tabs.get(index);
                            if (tab.getModel().getName().equals(defaultName)) {
                                found = tab;
                                if (flag) {
                                    index++;
                                }
                            } else {
                                index++;
                            }
                            if (!flag) {
                                continue;
                            }
                        }
                    }
                    // Buttons are rebuilt from the document and the history cleared before the new
                    // document's first view is shown.
                    rebuildButtons(true);
                    History.clear();
                    result = found;
                    break;
                }
                LabeledList filter;
                l9: {
                    // The start filter comes from the default tab's definition. It holds that
                    // definition's task ids when the default filter name contains entry 28 and ids
                    // exist, and the filter name otherwise. Without a default tab, the first tab's
                    // definition is used.
                    if (result != null) {
                        com.brabeza.DetailInfo definition = found.getModel();
                        String name = definition.getName();
                        if (definition.getDefaultFilterName().contains(decodedStrings[28])) {
                            LinkedList filters = definition.getTaskIds();
                            l10: {
                                if (filters.size() > 0) {
                                    filter = new LabeledList(name, filters);
                                    if (!flag) {
                                        break l10;
                                    }
                                }
                                filter = new LabeledList(name, definition.getDefaultFilterName());
                            }
                            if (!flag) {
                                break l9;
                            }
                        }
                        filter = new LabeledList(name, definition.getDefaultFilterName());
                        if (!flag) {
                            break l9;
                        }
                    }
                    String name = tabs.get(0).getModel().getName();
                    filter = new LabeledList(name, tabs.get(0).getModel().getDefaultFilterName());
                }
                ArrayList expanded = new ArrayList<>();
                int type;
                l11: {
                    // Merged tasks found in the current entry tab's model are collected to be
                    // deselected after the switch. The view type stays 0 in every case.
                    if (currentView.getView() instanceof EntryTablePanel) {
                        EntryTablePanel active = (EntryTablePanel) currentView.getView();
                        expanded.clear();
                        Iterator taskIterator = openedItems.iterator();
                        do {
                            if (!taskIterator.hasNext()) {
                                break;
                            }
                            com.brabeza.Task task = (com.brabeza.Task) taskIterator.next();
                            type = active.getTableModel().indexOfId(task.getKey()) > -1 ? 1 : 0;
                            if (flag) {
                                break l11;
                            }
                            if (type != 0) {
                                expanded.add(task);
                            }
                        } while (!flag);
                    }
                    type = 0;
                }
                // switchView(0) shows the tab matching the filter's name, or the first tab, so the
                // cast below finds an entry tab.
                switchView(type, filter);
                EntryTablePanel active = (EntryTablePanel) currentView.getView();
                // A start filter that is filtered is applied to the shown tab.
                if (filter != null && filter.isFiltered()) {
                    active.applyFilter(true, active.getFilterBar());
                }
                for (com.brabeza.Task task : (ArrayList<com.brabeza.Task>) expanded) {
                    active.getTableModel().setSelected(task.getKey(), false);
                    if (flag) {
                        return;
                    }
                    if (flag) {
                        break;
                    }
                }
                // Only a full build reaches loadFinished; the failure paths end in loadFailed.
                loadFinished();
                endBusy(true);
                Log.elapsed(start, decodedStrings[18]);
                return;
            }
            failure.printStackTrace();
            String message = failure.getMessage();
            l14: {
                // The failure is reported according to its message text, then logged, and
                // loadFailed runs.
                if (null != message && message.indexOf(decodedStrings[27]) > -1) {
                    Log.report(message);
                    if (!flag) {
                        break l14;
                    }
                }
                if (null != message && message.equals(Text.getString(decodedStrings[29]))) {
                    Log.report(decodedStrings[31]);
                    if (flag) {
                        Log.report(decodedStrings[9]);
                    }
                } else {
                    Log.report(decodedStrings[9]);
                }
            }
            Log.error(Text.getString(decodedStrings[9]) + decodedStrings[20] + failure.getMessage());
            loadFailed();
            return;
        }
        // Out of memory during the build is reported and logged at info level.
        memoryError.printStackTrace();
        Log.report(decodedStrings[26]);
        Log.info(Text.getString(decodedStrings[26]) + decodedStrings[20] + memoryError.getMessage());
        loadFailed();
    }

    /**
     * The merged project's tasks are registered under the linking task and its assignments added
     * to the LinkManager. The task is recorded once, modified is set, the tracker cleared and the
     * current entry tab refreshed.
     */
    protected void mergeDocument(com.brabeza.ProjectImporter linked) {
        com.brabeza.Task task = loadTracker.get();
        LinkManager.getInstance().register(task, linked.getTasks());
        LinkManager.getInstance().addAll(linked.getAssignments());
        if (task != null && !openedItems.contains(task)) {
            openedItems.add(task);
        }
        menuFactory.updateWindows();
        modified = true;
        loadTracker.clear();
        if (currentView.getView() instanceof EntryTablePanel) {
            ((EntryTablePanel) currentView.getView()).refresh(true);
        }
    }

    /**
     * Leaves every busy section, drops filePath so besideFile returns null afterwards, and asks
     * for garbage collection.
     */
    protected void loadFailed() {
        Log.log(decodedStrings[49], Level.FINE);
        endBusy(true);
        filePath = null;
        System.gc();
    }

    protected void loadFinished() {
        boolean flag = Text.flag;
        Log.log(decodedStrings[8], Level.FINE);
        try {
            // The file name is what follows the last occurrence of the system property named by
            // entry 7. lastIndexOf gives -1 when it is absent, so the start is 0 and the whole
            // path is used.
            int nameStart = filePath.lastIndexOf(System.getProperty(decodedStrings[7])) + 1;
            fileName = filePath.substring(nameStart);
            String suffix = document.isSpp() ? " " + Text.getString(decodedStrings[10]) : "";
            setTitle(decodedStrings[6] + fileName + suffix);
            if (isRibbonMode()) {
                ((JFrameRibbonTest) this).setDocumentTitle(fileName + suffix);
            }
            // After the first completed load, while modified is still false, every control
            // disabled until then is enabled again and the list emptied. In ribbon mode the panel
            // is refreshed with saving set, and after a restore the history keeps only its latest
            // entry.
            if (!modified) {
                Iterator iterator = disabledComponents.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        ((Component) iterator.next()).setEnabled(true);
                        if (!flag) {
                            if (!flag) {
                                continue;
                            }
                            modified = true;
                            disabledComponents.clear();
                        }
                    } else {
                        modified = true;
                        disabledComponents.clear();
                    }
                    try {
                        if (isRibbonMode()) {
                            saving = true;
                            ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).refresh();
                            saving = false;
                            History.restore();
                            SelectionEvent last = History.current();
                            History.clear();
                            if (last != null) {
                                History.push(last);
                            }
                            JFrameRibbonTest.updateNavigation();
                            menuFactory.backItem.setEnabled(History.canGoBack());
                            menuFactory.forwardItem.setEnabled(History.canGoForward());
                        }
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
            }
            // Saving and ribbon editing follow whether the document is writable.
            menuFactory.saveItem.setEnabled(document.isWritable());
            if (isRibbonMode()) {
                ((JFrameRibbonTest) this).setRibbonEnabled(document.isWritable());
            }
            // Only a top-level file enters the file history and recent files; merged linked files
            // do not.
            if (openedItems.isEmpty()) {
                FileHistory.add(filePath);
                AppContext.recentFiles().add(filePath);
            }
            menuFactory.updateRecent();
            menuFactory.updateWindows();
            System.gc();
        } catch (Exception e) {
            // A failure here is logged, and the final log entry is still written.
            e.printStackTrace();
            Log.error(Text.getString(decodedStrings[9]) + decodedStrings[4] + e.getMessage());
            System.gc();
        }
        Log.log(decodedStrings[5], Level.FINE);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Defers the view switch to the event thread.
     */
    public void selectViewLater(int type) {
        SwingUtilities.invokeLater(new ViewSelectTask(this, type));
    }

    /**
     * Ends every busy section and resets the status indicator after a merge.
     */
    protected void finishLoading() {
        endBusy(true);
        StatusIndicator.reset();
    }

    // Nested busy sections: only the first one switches to the wait cursor.
    public static void beginWait() {
        // A negative count is repaired with a warning and the wait cursor set. Otherwise only the
        // step from 0 sets the cursor: two calls raise the count to 2 and set it once.
        if (busyCount < 0) {
            Log.log(Text.getString(decodedStrings[105]), Level.WARNING);
            busyCount = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            return;
        }
        if (busyCount++ == 0) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void endWait() {
        endBusy(false);
    }

    public static void setPointerCursor() {
        instance.setCursor(handCursor);
    }

    /**
     * Without force, a count already at zero logs a warning and restores the cursor. Otherwise the
     * count drops by one and the default cursor returns only at zero: 2 to 1 keeps the wait
     * cursor, and 1 to 0 restores it. force restores it at any depth.
     */
    public static void endBusy(boolean force) {
        if (busyCount <= 0 && !force) {
            Log.log(Text.getString(decodedStrings[2]), Level.WARNING);
            instance.setCursor(defaultCursor);
            busyCount = 0;
            return;
        }
        if (force || --busyCount == 0) {
            instance.setCursor(defaultCursor);
            busyCount = 0;
        }
    }

    /**
     * The default tab's title is entry 25; saveWindowSize, buildViews and rebuildButtons find the
     * tab by this title.
     */
    protected void addDefaultTab() {
        com.brabeza.DetailInfo definition = new com.brabeza.DetailInfo(Text.getString(decodedStrings[25]), true, true);
        tabs.add(new EntryTablePanel(definition));
    }

    /**
     * Built with both flags false, unlike the default and third tabs; secondTab always points to
     * the newest one.
     */
    protected void addSecondTab() {
        com.brabeza.DetailInfo definition = new com.brabeza.DetailInfo(Text.getString(decodedStrings[11]), false, false);
        secondTab = new EntryTablePanel(definition);
        tabs.add(secondTab);
    }

    protected void addThirdTab() {
        com.brabeza.DetailInfo definition = new com.brabeza.DetailInfo(Text.getString(decodedStrings[23]), true, true);
        thirdTab = new EntryTablePanel(definition);
        tabs.add(thirdTab);
    }

    /**
     * Linear search by description. With Text.flag false it returns true on the first match and
     * false when none matches.
     */
    protected boolean hasTab(String name) {
        boolean flag = Text.flag;
        boolean equals;
        for (EntryTablePanel tab : tabs) {
            equals = tab.getDescription().equals(name);
            if (flag) {
                return equals;
            }
            if (equals) {
                return true;
            }
            if (flag) {
                break;
            }
        }
        equals = false;
        return equals;
    }

    /**
     * Loads the item into the shared details panel, logging errors instead of throwing, and
     * registers the panel as a task listener. The panel goes below the view with the divider 200
     * scaled pixels above the bottom, so a height of 800 at scale 1.5 gives 500.
     */
    protected static void showDetails(DetailView item) {
        menuFactory.hideDetailsItem.setEnabled(true);
        if (isRibbonMode()) {
            RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane;
            panel.moveDownButton.setEnabled(true);
        }
        try {
            DetailsPanel.load(item);
        } catch (Exception e) {
            Log.error(e.getMessage());
        }
        addTaskListener((TaskListener) editorView);
        splitPane.setDividerLocation(splitPane.getSize().height - (int) (200.0F * AppResources.getScale()));
        splitPane.setBottomComponent(editorView);
        splitPane.setAlignmentX(0.0F);
        splitPane.setResizeWeight(1.0);
        splitPane.validate();
    }

    // Lists the distinct resource ids assigned to the task.
    protected static void showTaskLinks(com.brabeza.Task task) {
        boolean flag = Text.flag;
        Vector ids = new Vector<>();
        LinkedList assignments = task.getAssignments();
        // A null or empty assignment list shows nothing. Otherwise ids are collected in first-seen
        // order, so resources 4, 7 and 4 give 4 and 7.
        if (null != assignments && assignments.size() != 0) {
            ListIterator iterator = (ListIterator) assignments.iterator();
            Vector result;
            while (true) {
                if (iterator.hasNext()) {
                    Integer id = ((com.brabeza.Assignment) iterator.next()).getResource().getId();
                    result = ids;
                    if (flag) {
                        break;
                    }
                    if (!result.contains(id)) {
                        ids.add(id);
                    }
                    if (!flag) {
                        continue;
                    }
                }
                result = ids;
                break;
            }
            showList(result);
            return;
        }
    }

    /**
     * A null resource is ignored; otherwise the list shows its single id.
     */
    protected static void showResource(com.brabeza.ResourceWrapper resource) {
        if (null != resource) {
            Vector ids = new Vector<>();
            ids.add(resource.getId());
            showList(ids);
        }
    }

    /**
     * Resize weight 0.66 gives the top view two thirds of any size change. The hide-details item
     * and the ribbon move-down button are enabled.
     */
    protected static void showList(Vector items) {
        if (isRibbonMode()) {
            RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane;
            panel.moveDownButton.setEnabled(true);
        }
        menuFactory.hideDetailsItem.setEnabled(true);
        listView.setRows(items);
        splitPane.setBottomComponent(listView.getComponent());
        splitPane.setResizeWeight(0.66);
        splitPane.validate();
    }

    /**
     * Initializes the shared period panel, logging errors, and places the divider so the panel
     * gets its preferred height plus 50 pixels. A height of 800 and a preferred height of 200 give
     * 550.
     */
    protected static void showTimeline(DateSelection entry) {
        if (isRibbonMode()) {
            RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane;
            panel.moveDownButton.setEnabled(true);
        }
        menuFactory.hideDetailsItem.setEnabled(true);
        try {
            PeriodReportPanel.initialize(entry);
        } catch (Exception e) {
            Log.error(e.getMessage());
        }
        splitPane.setBottomComponent(detailView);
        splitPane.setResizeWeight(1.0);
        splitPane.setDividerLocation(splitPane.getSize().height - detailView.getPreferredSize().height - 50);
        splitPane.validate();
    }

    // Holding Alt inverts the menu setting.
    public static boolean isAltPressed(MouseEvent event) {
        // The Alt state comes from the given mouse event, not from the keyboard.
        return event.isAltDown() ? !menuFactory.followLinks : menuFactory.followLinks;
    }

    /**
     * The menu's follow-links setting, without regard to Alt.
     */
    public static boolean isAltMode() {
        return menuFactory.followLinks;
    }

    /**
     * Does nothing when no bottom panel is shown; otherwise it removes the panel and disables the
     * items that hide or move it.
     */
    public static void hideBottom() {
        if (hasBottom()) {
            splitPane.setBottomComponent(null);
            menuFactory.hideDetailsItem.setEnabled(false);
            if (isRibbonMode()) {
                RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane;
                panel.moveDownButton.setEnabled(false);
            }
        }
    }

    public static boolean hasBottom() {
        return null != splitPane.getBottomComponent();
    }

    public static EntryTablePanel getFirstTab() {
        return tabs.get(0);
    }

    /**
     * Falls back to the first tab when the current view is not an entry tab.
     */
    public static EntryTablePanel getCurrentTab() {
        return currentView.getView() instanceof EntryTablePanel ? (EntryTablePanel) currentView.getView() : tabs.get(0);
    }

    /**
     * Returns 1 unless outline mode is on and the current tab has a definition, in which case it
     * is that definition's row count.
     */
    public static int getOutlineLevel() {
        int level = 1;
        if (AppContext.outlineMode().getValue()) {
            EntryTablePanel tab = getCurrentTab();
            if (tab != null) {
                com.brabeza.DetailInfo definition = tab.getModel();
                if (definition != null) {
                    level = definition.getRowCount();
                }
            }
        }
        return level;
    }

    public static com.brabeza.DocumentSearch getSelection() {
        return selection;
    }

    public static String getFilePath() {
        return filePath;
    }

    /**
     * Clearing the merged tasks makes the next load count as a top-level file.
     */
    public static void setFilePath(String path) {
        openedItems.clear();
        filePath = path;
    }

    /**
     * In outline mode the tab stays active when left.
     */
    public static void leaveTab() {
        if (currentView.getView() != null && currentView.getView() instanceof EntryTablePanel && !AppContext.outlineMode().getValue()) {
            ((EntryTablePanel) currentView.getView()).setActive(false);
        }
    }

    public static String getLaunchArg() {
        return launchArg;
    }

    // Command line conversion: loads the source file and writes the target given after the switch.
    protected static int runBatch(String[] arguments) {
        // The first argument other than the switch from entry 16 is the source, and the argument
        // right after the switch is the target. So in.x, the switch, out.x give source in.x and
        // target out.x.
        boolean flag = Text.flag;
        String source = null;
        String target = null;
        int expectTarget = 0;
        String[] argumentsCopy = arguments;
        int length = argumentsCopy.length;
        int index = 0;
        while (index < length) {
            String argument = argumentsCopy[index];
            l2: {
                if (null != argument) {
                    if (expectTarget != 0) {
                        target = argument;
                        expectTarget = 0;
                        if (!flag) {
                            break l2;
                        }
                    }
                    if (argument.equals(decodedStrings[16])) {
                        expectTarget = 1;
                        if (flag) {
                            source = argument;
                        }
                    } else if (null == source) {
                        source = argument;
                    }
                }
            }
            index++;
            if (flag) {
                break;
            }
        }
        // Returns 1 when either path is missing or the import fails, 2 for a source that is not
        // writable, and 0 after saving.
        com.brabeza.ProjectImporter batchDocument = new com.brabeza.ProjectImporter();
        if (null == source || null == target) {
            return 1;
        }
        try {
            batchDocument.open(source, legacyMode);
            if (!batchDocument.isWritable()) {
                System.err.println(decodedStrings[12]);
                return 2;
            }
            batchDocument.save(target);
            if (flag) {
                System.err.println(decodedStrings[12]);
                return 2;
            }
        } catch (com.brabeza.ImportException ex) {
            System.err.println(decodedStrings[15] + ex.getMessage());
            return 1;
        }
        System.out.println(decodedStrings[13] + target + decodedStrings[14]);
        return 0;
    }

    /**
     * Uses the system look and feel; on failure the error is logged and lookAndFeel keeps its
     * previous value.
     */
    protected static void installLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            lookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception e) {
            Log.error(decodedStrings[103]);
        }
    }

    /**
     * A listener already present is not added twice.
     */
    public static void addTaskListener(TaskListener listener) {
        if (!taskListeners.contains(listener)) {
            taskListeners.add(listener);
        }
    }

    protected static void clearTaskListeners() {
        taskListeners.clear();
    }

    /**
     * Calls setProject on each listener by index, in registration order; a null vector does
     * nothing.
     */
    public static void fireTaskEvent(Navigator event) {
        boolean flag = Text.flag;
        if (null != taskListeners) {
            int index = 0;
            do {
                if (index >= taskListeners.size()) {
                    return;
                }
                taskListeners.elementAt(index).setProject(event);
                index++;
            } while (!flag);
        }
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The list is reused when it exists and refilled in a fixed order: tabs first, then the period
     * bounds, then the other views and the shadow data manager, with the timeline last.
     */
    protected void collectRefreshables() {
        l1: {
            if (refreshables != null) {
                refreshables.clear();
                if (!Text.flag) {
                    break l1;
                }
            }
            refreshables = new LinkedList<>();
        }
        refreshables.addAll(tabs);
        refreshables.add(periodBounds);
        refreshables.add(chartView);
        refreshables.add(secondaryView);
        refreshables.add(listView);
        refreshables.add(reportView);
        refreshables.add(dataView);
        refreshables.add(reviewView);
        refreshables.add(ShadowDataFileManager.getInstance());
        refreshables.add(summaryView);
    }

    /**
     * Adds once and does not disable anything; the next applyViewState enables the control again
     * and drops it from the list.
     */
    void addDisabled(Component component) {
        if (!disabledComponents.contains(component)) {
            disabledComponents.add(component);
        }
    }

    public static ArrayList<Component> getDisabledComponents() {
        return disabledComponents;
    }

    public static boolean isModified() {
        return modified;
    }

    public static Host getMenuFactory() {
        return menuFactory;
    }

    public static LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public static com.brabeza.ProjectImporter getDocument() {
        return document;
    }

    public static void setLegacyMode(boolean value) {
        legacyMode = value;
    }

    /**
     * loadDocument calls this with false before reading a file.
     */
    public void setNavigationEnabled(boolean enabled) {
        menuFactory.backItem.setEnabled(enabled);
        menuFactory.forwardItem.setEnabled(enabled);
    }

    public static void main(String[] arguments) {
        // Settings are loaded before anything reads them. Arguments are parsed only on non-Windows
        // systems. The argument after entry 83 becomes the launch argument if none is set, and the
        // one after entry 84 becomes the license key. Entry 87 sets batch mode, and entry 16
        // requests a conversion.
        boolean flag = Text.flag;
        AppResources.initLookAndFeel();
        AppContext.load();
        new DateCodec();
        if (AppResources.getPropertyFlag() == 0) {
            launchArg = new LaunchConfig().getArgument();
        }
        String key = null;
        int batch = 0;
        if (!AppResources.isWindows()) {
            StringBuffer buffer = new StringBuffer();
            int expectLaunchArg = 0;
            int expectKey = 0;
            String[] argumentsCopy = arguments;
            int length = argumentsCopy.length;
            int index = 0;
            while (true) {
                if (index < length) {
                    String argument = argumentsCopy[index];
                    if (flag) {
                        break;
                    }
                    l2: {
                        if (null != argument) {
                            Log.info(decodedStrings[89] + argument + decodedStrings[85]);
                            if (expectLaunchArg != 0) {
                                if (launchArg.length() == 0) {
                                    Log.info(decodedStrings[90]);
                                    launchArg = argument;
                                }
                                expectLaunchArg = 0;
                                if (!flag) {
                                    break l2;
                                }
                            }
                            if (expectKey != 0) {
                                if (key == null || key.isEmpty()) {
                                    Log.info(decodedStrings[88]);
                                    key = argument;
                                }
                                expectKey = 0;
                                if (!flag) {
                                    break l2;
                                }
                            }
                            if (!argument.startsWith("")) {
                                buffer.append(argument);
                                buffer.append(" ");
                                if (!flag) {
                                    break l2;
                                }
                            }
                            if (argument.equals(decodedStrings[83])) {
                                expectLaunchArg = 1;
                                if (!flag) {
                                    break l2;
                                }
                            }
                            if (argument.equals(decodedStrings[84])) {
                                expectKey = 1;
                                if (!flag) {
                                    break l2;
                                }
                            }
                            if (argument.equals(decodedStrings[87])) {
                                batchMode = true;
                                if (!flag) {
                                    break l2;
                                }
                            }
                            if (argument.equals(decodedStrings[16])) {
                                batch = 1;
                            }
                        }
                    }
                    index++;
                    if (!flag) {
                        continue;
                    }
                }
                // A failed license check ends the process with status 0.
                if (!AppResources.validateLicense(false, 0, true, key)) {
                    System.exit(0);
                }
                break;
            }
            // A conversion runs without any window. legacyMode comes from a second license check,
            // and runBatch's result becomes the exit status.
            if (batch != 0) {
                legacyMode = AppResources.validateLicense(false, 2, false, key);
                if (legacyMode || AppResources.validateLicense(false, 0, true, key)) {
                    System.exit(runBatch(arguments));
                }
            }
            filePath = buffer.toString().trim();
        }
        if (AppResources.getPropertyFlag() == 0) {
            installLookAndFeel();
        }
        // The two system properties named by entries 92 and 91 are both set to entry 86 before the
        // frame is built.
        System.setProperty(decodedStrings[92], decodedStrings[86]);
        System.setProperty(decodedStrings[91], decodedStrings[86]);
        SPVFrame frame = new SPVFrame();
        // 3 is JFrame.EXIT_ON_CLOSE, so closing the window ends the process.
        frame.setDefaultCloseOperation(3);
        frame.setVisible(true);
    }

}
