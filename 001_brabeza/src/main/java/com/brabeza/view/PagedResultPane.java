package com.brabeza.view;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import com.brabeza.Duration;
import com.brabeza.Item;
import com.brabeza.ResultHit;
import com.brabeza.Task;

/**
 * Pager for displaying search breakdown and result listing.
 * Displays a paged view of hits, ten hits per page.
 *
 * The pager has two different modes of rendering:
 * 1) Compact - used for ribbon mode.
 * 2) Detailed - used for normal mode.
 * SPVFrame.isRibbonMode() determines in which mode the page is built.
 */
public class PagedResultPane extends JEditorPane implements HyperlinkListener, KeyListener {

    private Vector<ResultHit> results = null;
    private SimpleDateFormat dateFormat = null;

    private Integer lastKey = null;

    private RecordCursor cursor = null;
    HashMap<Integer, Integer> columnCounts = null;
    private int viewMode = -1;
    private int sortColumn = -1;
    private String searchText = null;

    private int itemCounter = 0;

    private int page = 1;
    private int totalCount = 0;

    private HighlightNavigator linkNavigator;

    private static boolean busy;

    /** Markup fragments and message keys, unmasked when the class is loaded. */
    private static final String[] STRINGS;

    static {
        String[] table = new String[122];
        for (int index = 0; index < table.length; index++) {
            table[index] = unmask("");
        }
        STRINGS = table;
        busy = false;
    }

    /**
     * Removes the character mask from an embedded text entry.
     *
     * @param masked masked text.
     * @return plain text.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Constructs a new pager based on the input parameter view
	 * @param inputView the core data to use for the rendering.
     */
    protected PagedResultPane(SearchResults inputView) throws IllegalArgumentException {

        super();

        if (null == inputView) {
            throw new IllegalArgumentException(STRINGS[113]);
        }

        results = inputView.getResults();
        viewMode = inputView.getViewMode();
        sortColumn = inputView.getSortColumn();
        page = inputView.getPage();

        initialize();
    }

    /**
     * Initializes this editor pane by settings its content type and other configuration pieces.
     */
    private void initialize() {

        //Initialize editor and basic settings
        setEditorKit(new HTMLEditorKit());
        setEditable(false);
        setFocusable(true);
        addKeyListener(this);

        // Initialize highlighter
        setHighlighter(new ColorHighlighter(Color.blue));

        // Initialize date format
        String pattern = AppContext.getDatePatternSetting().getValue();
        dateFormat = new SimpleDateFormat(pattern);
        cursor = new RecordCursor(null);

        // Reset total count, it is determined while building the summary
        totalCount = 0;

        // Build the search text from the terms of the first hit
        Vector v2 = results.get(0).getTerms();
        StringBuffer sb = new StringBuffer();

        //Run through container list
        Iterator v2iti = v2.iterator();
        Object o;

        while (v2iti.hasNext()) {

            o = v2iti.next();

            if (o instanceof String) {
                sb.append((String) o);
                sb.append(" ");
            } else {
                // A date term switches to the history view
                Date d = (Date) o;
                sb.append(dateFormat.format(d));
                viewMode = 4;
            }
        }

        // Save search text for later use
        searchText = sb.toString().trim();
        addHyperlinkListener(this);
        // Render depending on whether we have ribbon mode
        if (SPVFrame.isRibbonMode()) {
            this.renderCompact(viewMode);
        } else {
            this.renderDetailed(viewMode);
        }
    }

    /**
     * This is the main method that is called in case a reload is needed for the new page based on the page
     * determined by the view input parameter.
     *
     * @param inputView contains the core search criteria parameters which are used for the rendering and the page
     *                  which should be loaded.
     */
    public boolean refresh(SearchResults inputView) {

    	boolean refreshed = true;

    	// First update core data
        page = inputView.getPage();
        sortColumn = inputView.getSortColumn();
        results = inputView.getResults();
        totalCount = 0;

        // Render depending on whether we have ribbon mode
        if (SPVFrame.isRibbonMode()) {
            refreshed = this.renderCompact(inputView.getViewMode());
        } else {
            refreshed = this.renderDetailed(inputView.getViewMode());
        }

        return refreshed;
    }

    /**
     * Builds compact HTML details pane markup.
     *
     * @param viewMode ID defing view mode.
     * @return always true.
     */
    private boolean renderCompact(int viewMode) {

    	boolean refreshed = false;
    	itemCounter = 0;
        this.viewMode = viewMode;
        StringBuffer sb = new StringBuffer();

        int tableRowCount = 0;
        int start = (page - 1) * 10;

        // Render header
        sb.append(getCompactHeader());

        // 1) Header and Summary
        sb.append(STRINGS[49]);
        sb.append(STRINGS[82]);
        sb.append(Text.getString(STRINGS[27]));
        sb.append(STRINGS[84]);
        sb.append(results.size() + "\n");

		sb.append(STRINGS[25]);
        sb.append(STRINGS[80]);
        sb.append(Text.getString(STRINGS[81])).append(" ");
        sb.append(STRINGS[83]).append(searchText).append(STRINGS[77]);
        sb.append(STRINGS[78]);

        sb.append(buildColumnSummary());

        // 2) Group Summary
        StringBuffer groupSummary = new StringBuffer(STRINGS[76]);
        groupSummary.append(STRINGS[86]);
        groupSummary.append(STRINGS[61]);
        groupSummary.append(STRINGS[69]);
        groupSummary.append(STRINGS[74]);

        LinkedList selectedList = SPVFrame.getSelection().getGroups();
        if (null != selectedList) {

            for (Object entry : selectedList) {
                String groupTitle = (String) entry;
                if (null != groupTitle && groupTitle.length() > 0) {
                    groupSummary.append(STRINGS[71]);
                    groupSummary.append(STRINGS[6]);
                    groupSummary.append("");
                    groupSummary.append(groupTitle);
                    groupSummary.append(STRINGS[68]);
                    groupSummary.append(groupTitle.substring(0, Math.min(15, groupTitle.length())));
                    groupSummary.append(STRINGS[73]);
                }
            }
        }
        groupSummary.append(STRINGS[79]);

        sb.append(groupSummary);
        sb.append(STRINGS[70]);
        sb.append(STRINGS[72]);

        // Cache value to trigger extra separator
        boolean firstTime = true;

        // Run thru all matches
        Iterator it = results.iterator();
        while (it.hasNext()) {

            ResultHit resultHit = (ResultHit) it.next();
            Object o = resultHit.getRecord();

            switch (this.viewMode) {

                //Display item matches
                case 0:
                    if (o instanceof Item && ++tableRowCount > start && tableRowCount <= start + 10) {
                        if (!firstTime) {
                            sb.append(STRINGS[75]);
                        } else {
                            firstTime = false;
                        }
                        sb.append(renderTextRow(resultHit));
                    }
                    break;

                case 1:

                    // Display rows for history fields
                    if (o instanceof Task && resultHit.getColumns()[0] == 1
                            && ++tableRowCount > start && tableRowCount <= start + 10) {
                        if (!firstTime) {
                            sb.append(STRINGS[75]);
                        } else {
                            firstTime = false;
                        }
                        sb.append(renderFieldRow(resultHit));
                    }
                    break;

                case 2:

                    // Display rows for links
                    if (o instanceof Task && resultHit.getColumns()[0] == 184
                            && ++tableRowCount > start && tableRowCount <= start + 10) {
                        if (!firstTime) {
                            sb.append(STRINGS[75]);
                        } else {
                            firstTime = false;
                        }
                        sb.append(renderFieldWithLink(resultHit));
                    }
                    break;

                case 3:

                    //Column match row for single columns
                    if (o instanceof Task && resultHit.getColumns()[0] == this.sortColumn) {
                        Integer key = (Integer) ((Task) o).getValue(181);
                        if (++tableRowCount > start && tableRowCount <= start + 10) {
                            if (!firstTime) {
                                sb.append(STRINGS[75]);
                            } else {
                                firstTime = false;
                            }
                            sb.append(renderGroupedRow(resultHit, java.util.Objects.equals(lastKey, key)));
                            lastKey = key;
                        }
                    }
                    break;

                case 4:

                    // Display record header row
                    if (o instanceof Task && resultHit.getColumns()[0] == this.sortColumn
                            && ++tableRowCount > start && tableRowCount <= start + 10) {
                        if (!firstTime) {
                            sb.append(STRINGS[75]);
                        }
                        sb.append(renderRecordHeader(resultHit));
                    }
                    break;

                default:
                    break;
            }
        }

        // End of group iteration, build page navigation using current page and total count.
        sb.append(STRINGS[85]);
        sb.append(buildPageNav());

        sb.append(STRINGS[67]);
        setText(sb.toString());

        setCaretPosition(0);
        setVisible(true);
        lastKey = -1;

        refreshed = getText().equals(sb.toString());

        if (!refreshed) {
	        // Update link index and select first one
	        rebuildLinkIndex();
	        return true;
        }
        linkNavigator.highlight(this);

    	return true;
	}

    /**
     * Builds detailed details pane markup.
     *
     * @param viewMode ID defing view mode.
     * @return always true.
     */
    private boolean renderDetailed(int viewMode) {

    	boolean refreshed = false;
    	itemCounter = 0;
        this.viewMode = viewMode;
        StringBuffer sb = new StringBuffer();

        int tableRowCount = 0;
        int start = (page - 1) * 10;

        // Render header
        sb.append(getDetailedHeader());
        sb.append(buildDetailedSummary());
        sb.append(STRINGS[100]);
        sb.append(STRINGS[104]);
        sb.append(Text.getString(STRINGS[81])).append(" ").append(STRINGS[103]).append(searchText).append(STRINGS[108]).append(STRINGS[76]);

        // Run thru all matches
        Iterator it = results.iterator();
        while (it.hasNext()) {

            ResultHit resultHit = (ResultHit) it.next();
            Object o = resultHit.getRecord();

            switch (this.viewMode) {

                //Display item matches
                case 0:
                    if (o instanceof Item && ++tableRowCount > start && tableRowCount <= start + 10) {
                        sb.append(renderTextDetailed(resultHit));
                    }
                    break;

                case 1:

                    // Display rows for history fields
                    if (o instanceof Task && resultHit.getColumns()[0] == 1
                            && ++tableRowCount > start && tableRowCount <= start + 10) {
                        sb.append(renderFieldDetailed(resultHit));
                    }
                    break;

                case 2:

                    // Display rows for links
                    if (o instanceof Task && resultHit.getColumns()[0] == 184
                            && ++tableRowCount > start && tableRowCount <= start + 10) {
                        sb.append(renderFieldDetailedLink(resultHit));
                    }
                    break;

                case 3:

                    //Column match row for single columns
                    if (o instanceof Task && resultHit.getColumns()[0] == this.sortColumn) {
                        Integer key = (Integer) ((Task) o).getValue(181);
                        if (++tableRowCount > start && tableRowCount <= start + 10) {
                            sb.append(renderGroupedDetailed(resultHit, java.util.Objects.equals(lastKey, key)));
                            lastKey = key;
                        }
                    }
                    break;

                case 4:

                    // Display record header row
                    if (o instanceof Task && resultHit.getColumns()[0] == this.sortColumn
                            && ++tableRowCount > start && tableRowCount <= start + 10) {
                        sb.append(renderLinkedDetailed(resultHit));
                    }
                    break;

                default:
                    break;
            }
        }

        // End of group iteration, build page navigation using current page and total count.
        sb.append(buildNavBar());
        sb.append(STRINGS[110]);
        sb.append(STRINGS[100]);

        // Optional group summary
        StringBuffer footer = new StringBuffer(STRINGS[105]);
        LinkedList selectedList = SPVFrame.getSelection().getGroups();
        if (null != selectedList) {

            for (Object entry : selectedList) {
                String groupTitle = (String) entry;
                if (null != groupTitle && groupTitle.length() > 0) {
                    footer.append(STRINGS[107]);
                    footer.append(buildLink(groupTitle.substring(0, Math.min(15, groupTitle.length())), STRINGS[6], groupTitle));

                    footer.append("\n");
                }
            }
        }
        footer.append(STRINGS[109]);

        footer.append(STRINGS[110]);
        sb.append(footer);
        sb.append(STRINGS[101]);
        sb.append(STRINGS[106]);
        sb.append(STRINGS[99]);
        sb.append(STRINGS[102]);

        // Finally assign HTML and set caret at beginning.
        setText(sb.toString());

        setCaretPosition(0);
        setVisible(true);
        lastKey = -1;

        refreshed = getText().equals(sb.toString());

        if (!refreshed) {
	        // Update link index and select first one
	        rebuildLinkIndex();
	        return true;
        }
        linkNavigator.highlight(this);

    	return true;
	}

    /**
     * Called from render methods to rebuild link index after rendering has completed.
     */
    private void rebuildLinkIndex(){

        // Not stored in document model but required to easily handle key stroke
        // navigation through links
        Vector links = LinkScanner.scan((HTMLDocument) getDocument());
        linkNavigator = new HighlightNavigator(links);
        // Select first
		if (links.size() > 0) {
            linkNavigator.select(this, 0);
		}
    }

    /**
     * Build page navigation buttons for next, previous, last and first
     * @return HTML page navigation.
     */
    private String buildPageNav() {

        int pagesTotal = ((totalCount - 1) / 10) + 1;
        StringBuffer pageLinks = new StringBuffer();

        pageLinks.append(STRINGS[43]);
        pageLinks.append(STRINGS[49]);
        pageLinks.append(STRINGS[57]);
        pageLinks.append(STRINGS[39]);
        pageLinks.append(STRINGS[55]);
        pageLinks.append(STRINGS[40]);
        pageLinks.append(STRINGS[49]);
        pageLinks.append(STRINGS[38]);

        // Page buttons, only linked when the target page exists
        String buttonName = Text.getString(STRINGS[36]);
        if (page > 1) {
            pageLinks.append(STRINGS[45]);
            buttonName = buildLink(buttonName, STRINGS[3], "");
        } else {
            pageLinks.append(STRINGS[37]);
        }
        pageLinks.append(buttonName);
        pageLinks.append(STRINGS[25]);
        pageLinks.append(STRINGS[38]);
        pageLinks.append(STRINGS[50]);
        pageLinks.append(STRINGS[54]);
        pageLinks.append(STRINGS[53]);
        pageLinks.append(STRINGS[25]);
        pageLinks.append(STRINGS[44]);
        pageLinks.append(STRINGS[42]);
        pageLinks.append(STRINGS[55]);
        pageLinks.append(STRINGS[40]);
        pageLinks.append(STRINGS[49]);
        pageLinks.append(STRINGS[38]);
        pageLinks.append(STRINGS[45]);

        buttonName = STRINGS[51] + Text.getString(STRINGS[48]);
        if (page > 1) {
            pageLinks.append(STRINGS[45]);
            buttonName = buildLink(buttonName, STRINGS[3], String.valueOf(page - 1));
        } else {
            pageLinks.append(STRINGS[37]);
        }
        pageLinks.append(buttonName);
        pageLinks.append(STRINGS[25]);
        pageLinks.append(STRINGS[38]);
        pageLinks.append(STRINGS[50]);
        pageLinks.append(STRINGS[54]);
        pageLinks.append(STRINGS[53]);
        pageLinks.append(STRINGS[25]);
        pageLinks.append(STRINGS[44]);
        pageLinks.append(STRINGS[52]);
        pageLinks.append(Text.getString(STRINGS[34]));
        pageLinks.append(STRINGS[19]);
        pageLinks.append(String.valueOf(((page - 1) * 10) + 1));
        pageLinks.append(STRINGS[19]);
        pageLinks.append(Text.getString(STRINGS[47]));
        pageLinks.append(STRINGS[19]);
        pageLinks.append(String.valueOf(Math.min(page * 10, totalCount)));
        pageLinks.append(STRINGS[19]);
        pageLinks.append(Text.getString(STRINGS[56]));
        pageLinks.append(STRINGS[19]);
        pageLinks.append(String.valueOf(totalCount));
        pageLinks.append(STRINGS[19]);
        pageLinks.append(STRINGS[19]);
        pageLinks.append(STRINGS[44]);
        pageLinks.append(STRINGS[42]);
        pageLinks.append(STRINGS[55]);
        pageLinks.append(STRINGS[40]);
        pageLinks.append(STRINGS[49]);
        pageLinks.append(STRINGS[38]);
        pageLinks.append(STRINGS[45]);

        buttonName = Text.getString(STRINGS[41]) + STRINGS[46];
        if (page < pagesTotal) {
            pageLinks.append(STRINGS[45]);
            buttonName = buildLink(buttonName, STRINGS[3], String.valueOf(page + 1));
        } else {
            pageLinks.append(STRINGS[37]);
        }
        pageLinks.append(buttonName);
        pageLinks.append(STRINGS[25]);
        pageLinks.append(STRINGS[38]);
        pageLinks.append(STRINGS[50]);
        pageLinks.append(STRINGS[54]);
        pageLinks.append(STRINGS[53]);
        pageLinks.append(STRINGS[25]);
        pageLinks.append(STRINGS[44]);
        pageLinks.append(STRINGS[42]);
        pageLinks.append(STRINGS[55]);
        pageLinks.append(STRINGS[40]);
        pageLinks.append(STRINGS[49]);
        pageLinks.append(STRINGS[38]);

        buttonName = Text.getString(STRINGS[35]);
        if (page < pagesTotal) {
            buttonName = buildLink(buttonName, STRINGS[3], String.valueOf(pagesTotal));
            pageLinks.append(STRINGS[45]);
        } else {
            pageLinks.append(STRINGS[37]);
        }
        pageLinks.append(buttonName);
        pageLinks.append(STRINGS[25]);
        pageLinks.append(STRINGS[38]);
        pageLinks.append(STRINGS[50]);
        pageLinks.append(STRINGS[54]);
        pageLinks.append(STRINGS[53]);
        pageLinks.append(STRINGS[25]);
        pageLinks.append(STRINGS[57]);
        pageLinks.append(STRINGS[50]);
        pageLinks.append(STRINGS[54]);

        return pageLinks.toString();
    }

    /**
     * Builds navigation bar at the bottom of the search result view in detailed mode.
     *
     * @return HTML navigation bar for paged search results.
     */
    private String buildNavBar() {
        int pagesTotal = ((totalCount - 1) / 10) + 1;
        StringBuffer pageLinks = new StringBuffer();

        pageLinks.append(STRINGS[60]);
        pageLinks.append(Text.getString(STRINGS[34]));
        pageLinks.append(" ");
        pageLinks.append(String.valueOf(((page - 1) * 10) + 1));
        pageLinks.append(" ");
        pageLinks.append(Text.getString(STRINGS[47]));
        pageLinks.append(" ");
        pageLinks.append(String.valueOf(Math.min(page * 10, totalCount)));
        pageLinks.append(" ");
        pageLinks.append(Text.getString(STRINGS[56]));
        pageLinks.append(" ");
        pageLinks.append(String.valueOf(totalCount));
        pageLinks.append(STRINGS[0]);

        // Page buttons
        String buttonName = Text.getString(STRINGS[36]);
        if (page > 1) {
            buttonName = buildLink(buttonName, STRINGS[3], "");
        }
        pageLinks.append(buttonName);
        pageLinks.append(STRINGS[13]);

        buttonName = Text.getString(STRINGS[48]);
        if (page > 1) {
            buttonName = buildLink(buttonName, STRINGS[3], String.valueOf(page - 1));
        }
        pageLinks.append(buttonName);

        pageLinks.append(STRINGS[13]);

        buttonName = Text.getString(STRINGS[41]);
        if (page < pagesTotal) {
            buttonName = buildLink(buttonName, STRINGS[3], String.valueOf(page + 1));
        }
        pageLinks.append(buttonName);
        pageLinks.append(STRINGS[13]);

        buttonName = Text.getString(STRINGS[35]);
        if (page < pagesTotal) {
            buttonName = buildLink(buttonName, STRINGS[3], String.valueOf(pagesTotal));
        }
        pageLinks.append(buttonName);
        pageLinks.append(STRINGS[59]);

        return pageLinks.toString();
    }

    /**
     * @return header before rendering search hits in compact mode.
     */
    private String getCompactHeader() {
        return STRINGS[98];
    }

    /**
     * @return header before rendering search hits in detailed mode.
     */
    private String getDetailedHeader() {
        return STRINGS[90];
    }

    /**
     * Builds summary listing of the number of hits per column in compact mode, and determines
     * the view mode, sort column and total count.
     *
     * @return HTML column summary.
     */
    private String buildColumnSummary() {

        StringBuffer sb = new StringBuffer();

        sb.append(STRINGS[49]);
        sb.append(STRINGS[121]);
        sb.append(STRINGS[104]);
        sb.append(STRINGS[118]);

        //Hashmap used to sum and count field matches
        this.columnCounts = new HashMap<Integer, Integer>();
        Integer one = 1;

        //Iterate through results and add
        Iterator it = results.iterator();
        while (it.hasNext()) {

            //Get resulthit and obtain match column index
            Integer column = ((ResultHit) it.next()).getColumns()[0];

            // Increment sum or set first count
            if (this.columnCounts.containsKey(column)) {
                Integer count = this.columnCounts.get(column);
                this.columnCounts.put(column, count.intValue() + 1);
            } else {
                this.columnCounts.put(column, one);
            }
        }
        sb.append(STRINGS[76]);
        sb.append(STRINGS[117]);
        sb.append(STRINGS[61]);
        sb.append(STRINGS[69]);
        sb.append(STRINGS[74]);

        //Obtain handle to table model to retrieve column names.
        TaskTableModel ttm = SPVFrame.getFirstTab().getTableModel();

        if (4 != viewMode) {

            // Check if we have any item matches
            Integer q = this.columnCounts.get(6);
            if (null != q && q.intValue() > 0) {
                if (0 == viewMode) {
                    totalCount = q;
                }

                sb.append(STRINGS[114]);
                sb.append(String.valueOf(6));
                sb.append(STRINGS[68]);
                sb.append(Text.getString(STRINGS[16]));
                sb.append(STRINGS[116]);
                sb.append(q);
                sb.append(STRINGS[115]);
            } else if (viewMode == 0) {
                // No matches, shift first view to next one
                viewMode = 1;
            }

            q = this.columnCounts.get(1);
            if (null != q && q.intValue() > 0) {
                if (1 == viewMode) {
                    totalCount = q;
                }
                sb.append(STRINGS[114]);
                sb.append(String.valueOf(1));
                sb.append(STRINGS[68]);
                sb.append(Text.getString(STRINGS[24]));
                sb.append(STRINGS[116]);
                sb.append(q);
                sb.append(STRINGS[115]);
            } else if (viewMode == 1) {
                viewMode = 2;
            }

            q = this.columnCounts.get(184);
            if (null != q && q.intValue() > 0) {
                if (2 == viewMode) {
                    totalCount = q;
                }

                sb.append(STRINGS[114]);
                sb.append(String.valueOf(184));
                sb.append(STRINGS[68]);
                sb.append(Text.getString(STRINGS[1]));
                sb.append(STRINGS[120]);
                sb.append(q);
                sb.append(STRINGS[115]);
            } else if (viewMode == 2) {
                viewMode = 3;
            }

            for (int i = 150; i <= 179; i++) {
                Integer attributeCount = this.columnCounts.get(i);
                if (null != attributeCount && attributeCount.intValue() > 0) {
                    if (3 == viewMode) {
                        totalCount = attributeCount;
                    }

                    sb.append(STRINGS[20]);
                    sb.append(STRINGS[30]);
                    sb.append(buildLink(ttm.getColumnName(i), STRINGS[9], String.valueOf(i)));
                    sb.append(STRINGS[22]);
                    sb.append(attributeCount);
                    sb.append(STRINGS[26]);
                }
            }

            // Shift the view up while the selected one has no matches
            if (viewMode == 0) {
                q = this.columnCounts.get(6);
                if (null == q || q.intValue() < 1) {
                    viewMode = 1;
                }
            }
            if (viewMode == 1) {
                q = this.columnCounts.get(1);
                if (null == q || q.intValue() < 1) {
                    viewMode = 2;
                }
            }
            if (viewMode == 2) {
                q = this.columnCounts.get(184);
                if (null == q || q.intValue() < 1) {
                    viewMode = 3;
                }
            }

            if (viewMode == 3) {

                // Sort by the first column which has matches
                for (int i = 150; i <= 179; i++) {
                    Integer attributeCount = this.columnCounts.get(i);

                    if (null != attributeCount && attributeCount.intValue() > 0) {
                        this.sortColumn = i;
                        totalCount = attributeCount;
                        break;
                    }
                }
            }

        } else {

            // History matches
            Integer q = this.columnCounts.get(2);
            if (null != q && q.intValue() > 0) {
                totalCount = q;
                this.sortColumn = 2;

                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[28]), STRINGS[9], String.valueOf(2)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            }

            q = this.columnCounts.get(17);
            if (null != q && q.intValue() > 0) {
                if (0 == totalCount) {
                    totalCount = q;
                }
                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[32]), STRINGS[9], String.valueOf(17)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            }

            q = this.columnCounts.get(22);
            if (null != q && q.intValue() > 0) {
                if (0 == totalCount) {
                    totalCount = q;
                }
                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[21]), STRINGS[9], String.valueOf(22)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            }

            q = this.columnCounts.get(131);
            if (null != q && q.intValue() > 0) {
                if (0 == totalCount) {
                    totalCount = q;
                }
                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[31]), STRINGS[9], String.valueOf(131)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            }

            for (int i = 39; i <= 48; i++) {
                Integer attributeCount = this.columnCounts.get(i);
                if (null != attributeCount && attributeCount.intValue() > 0) {
                    if (0 == totalCount) {
                        totalCount = attributeCount;
                    }
                    sb.append(STRINGS[18]);
                    sb.append(buildLink(ttm.getColumnName(i), STRINGS[9], String.valueOf(i)));
                    sb.append(STRINGS[22]);
                    sb.append(attributeCount);
                    sb.append(STRINGS[26]);
                }
            }

            for (int i = 140; i <= 149; i++) {
                Integer attributeCount = this.columnCounts.get(i);
                if (null != attributeCount && attributeCount.intValue() > 0) {
                    if (0 == totalCount) {
                        totalCount = attributeCount;
                    }
                    sb.append(STRINGS[18]);
                    sb.append(buildLink(ttm.getColumnName(i), STRINGS[9], String.valueOf(i)));
                    sb.append(STRINGS[22]);
                    sb.append(attributeCount);
                    sb.append(STRINGS[26]);
                }
            }

            for (int i = 62; i <= 71; i++) {
                Integer attributeCount = this.columnCounts.get(i);
                if (null != attributeCount && attributeCount.intValue() > 0) {
                    if (0 == totalCount) {
                        totalCount = attributeCount;
                    }
                    sb.append(STRINGS[18]);
                    sb.append(buildLink(ttm.getColumnName(i), STRINGS[9], String.valueOf(i)));
                    sb.append(STRINGS[22]);
                    sb.append(attributeCount);
                    sb.append(STRINGS[26]);
                }
            }

            if (viewMode == 0) {
                q = this.columnCounts.get(6);
                if (null == q || q.intValue() < 1) {
                    viewMode = 1;
                }
            }
        }

        // Finished column list iteration
        sb.append(STRINGS[119]);

        return sb.toString();
    }

    /**
     * Builds summary listing of the number of hits per column in detailed mode, and determines
     * the view mode, sort column and total count.
     *
     * @return HTML column summary.
     */
    private String buildDetailedSummary() {

        StringBuffer sb = new StringBuffer();

        sb.append(STRINGS[29]);
        sb.append(STRINGS[23]);
        sb.append(Text.getString(STRINGS[27]));
        sb.append(STRINGS[19]);
        sb.append(results.size());
        sb.append(STRINGS[33]);

        //Hashmap used to sum and count field matches
        this.columnCounts = new HashMap<Integer, Integer>();
        Integer one = 1;

        //Iterate through results and add
        Iterator it = results.iterator();
        while (it.hasNext()) {

            //Get resulthit and obtain match column index
            Integer column = ((ResultHit) it.next()).getColumns()[0];

            // Increment sum or set first count
            if (this.columnCounts.containsKey(column)) {
                Integer count = this.columnCounts.get(column);
                this.columnCounts.put(column, count.intValue() + 1);
            } else {
                this.columnCounts.put(column, one);
            }
        }

        sb.append(STRINGS[17]);

        //Obtain handle to table model to retrieve column names.
        TaskTableModel ttm = SPVFrame.getFirstTab().getTableModel();

        if (4 != viewMode) {

            // Check if we have any item matches
            Integer q = this.columnCounts.get(6);
            if (null != q && q.intValue() > 0) {
                if (0 == viewMode) {
                    totalCount = q;
                }

                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[16]), STRINGS[9], String.valueOf(6)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            } else if (viewMode == 0) {
                // No matches, shift first view to next one
                viewMode = 1;
            }

            q = this.columnCounts.get(1);
            if (null != q && q.intValue() > 0) {
                if (1 == viewMode) {
                    totalCount = q;
                }
                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[24]), STRINGS[9], String.valueOf(1)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            } else if (viewMode == 1) {
                viewMode = 2;
            }

            q = this.columnCounts.get(184);
            if (null != q && q.intValue() > 0) {
                if (2 == viewMode) {
                    totalCount = q;
                }

                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[1]), STRINGS[9], String.valueOf(184)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            } else if (viewMode == 2) {
                viewMode = 3;
            }

            for (int i = 150; i <= 179; i++) {
                Integer attributeCount = this.columnCounts.get(i);
                if (null != attributeCount && attributeCount.intValue() > 0) {
                    if (3 == viewMode) {
                        totalCount = attributeCount;
                    }

                    sb.append(STRINGS[20]);
                    sb.append(STRINGS[30]);
                    sb.append(buildLink(ttm.getColumnName(i), STRINGS[9], String.valueOf(i)));
                    sb.append(STRINGS[22]);
                    sb.append(attributeCount);
                    sb.append(STRINGS[26]);
                }
            }

            // Shift the view up while the selected one has no matches
            if (viewMode == 0) {
                q = this.columnCounts.get(6);
                if (null == q || q.intValue() < 1) {
                    viewMode = 1;
                }
            }
            if (viewMode == 1) {
                q = this.columnCounts.get(1);
                if (null == q || q.intValue() < 1) {
                    viewMode = 2;
                }
            }
            if (viewMode == 2) {
                q = this.columnCounts.get(184);
                if (null == q || q.intValue() < 1) {
                    viewMode = 3;
                }
            }

            if (viewMode == 3) {

                // Sort by the first column which has matches
                for (int i = 150; i <= 179; i++) {
                    Integer attributeCount = this.columnCounts.get(i);

                    if (null != attributeCount && attributeCount.intValue() > 0) {
                        this.sortColumn = i;
                        totalCount = attributeCount;
                        break;
                    }
                }
            }

        } else {

            // History matches
            Integer q = this.columnCounts.get(2);
            if (null != q && q.intValue() > 0) {
                totalCount = q;
                this.sortColumn = 2;

                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[28]), STRINGS[9], String.valueOf(2)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            }

            q = this.columnCounts.get(17);
            if (null != q && q.intValue() > 0) {
                if (0 == totalCount) {
                    totalCount = q;
                }
                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[32]), STRINGS[9], String.valueOf(17)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            }

            q = this.columnCounts.get(22);
            if (null != q && q.intValue() > 0) {
                if (0 == totalCount) {
                    totalCount = q;
                }
                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[21]), STRINGS[9], String.valueOf(22)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            }

            q = this.columnCounts.get(131);
            if (null != q && q.intValue() > 0) {
                if (0 == totalCount) {
                    totalCount = q;
                }
                sb.append(STRINGS[18]);
                sb.append(buildLink(Text.getString(STRINGS[31]), STRINGS[9], String.valueOf(131)));
                sb.append(STRINGS[22]);
                sb.append(q);
                sb.append(STRINGS[26]);
            }

            for (int i = 39; i <= 48; i++) {
                Integer attributeCount = this.columnCounts.get(i);
                if (null != attributeCount && attributeCount.intValue() > 0) {
                    if (0 == totalCount) {
                        totalCount = attributeCount;
                    }
                    sb.append(STRINGS[18]);
                    sb.append(buildLink(ttm.getColumnName(i), STRINGS[9], String.valueOf(i)));
                    sb.append(STRINGS[22]);
                    sb.append(attributeCount);
                    sb.append(STRINGS[26]);
                }
            }

            for (int i = 140; i <= 149; i++) {
                Integer attributeCount = this.columnCounts.get(i);
                if (null != attributeCount && attributeCount.intValue() > 0) {
                    if (0 == totalCount) {
                        totalCount = attributeCount;
                    }
                    sb.append(STRINGS[18]);
                    sb.append(buildLink(ttm.getColumnName(i), STRINGS[9], String.valueOf(i)));
                    sb.append(STRINGS[22]);
                    sb.append(attributeCount);
                    sb.append(STRINGS[26]);
                }
            }

            for (int i = 62; i <= 71; i++) {
                Integer attributeCount = this.columnCounts.get(i);
                if (null != attributeCount && attributeCount.intValue() > 0) {
                    if (0 == totalCount) {
                        totalCount = attributeCount;
                    }
                    sb.append(STRINGS[18]);
                    sb.append(buildLink(ttm.getColumnName(i), STRINGS[9], String.valueOf(i)));
                    sb.append(STRINGS[22]);
                    sb.append(attributeCount);
                    sb.append(STRINGS[26]);
                }
            }

            if (viewMode == 0) {
                q = this.columnCounts.get(6);
                if (null == q || q.intValue() < 1) {
                    viewMode = 1;
                }
            }
        }

        // Finished column list iteration, close summary
        sb.append(STRINGS[25]);

        return sb.toString();
    }

    /**
     * Renders one text hit in compact mode.
     *
     * @param resultHit containing item attributes and reference to item so hit and offset can be obtained.
     * @return HTML markup used to render this hit.
     */
    private String renderTextRow(ResultHit resultHit) {

        Item item = (Item) resultHit.getRecord();

        // 1) Highlight and link to item text
        String label = item.getText().trim();

        // Highlight hits in multiple hits
        String highlightedLabel = highlightAll(label, resultHit.getTerms());

        StringBuffer sb = new StringBuffer();
        sb.append(STRINGS[62]);
        sb.append(STRINGS[89]);
        sb.append(STRINGS[4]);
        sb.append("");
        sb.append(item.getId().toString());
        sb.append(STRINGS[88]);
        sb.append(highlightedLabel);
        sb.append(STRINGS[87]);
        sb.append(label);
        sb.append(" ");
        sb.append(Text.getString(STRINGS[63]));
        sb.append(" ");
        sb.append(Integer.toString(item.getPosition()));
        sb.append(" ");
        sb.append(Text.getString(STRINGS[64]));
        sb.append("");
        sb.append(STRINGS[61]);

        return (sb.toString());
    }

    /**
     * Renders one field level hit in compact mode.
     *
     * @param resultHit containing task history and task attributes so field level information can be obtained.
     * @return HTML markup used to render this hit.
     */
    private String renderFieldRow(ResultHit resultHit) {

        Task task = (Task) resultHit.getRecord();

        // 1) Highlight and link to item text
        String sb = STRINGS[62] + renderFieldHeader(resultHit, task);

        // 2) Build date range details and link
        String dateRangeMarkup = renderDateRange(task);
        String fieldRowMarkup = renderFieldLabel(task);

        return sb + dateRangeMarkup + fieldRowMarkup + STRINGS[61];
    }

    /**
     * Builds the highlighted task label with link to the task in compact mode.
     *
     * @param resultHit containing task history and task attributes so field level information can be obtained.
     * @param task record which contains field where match occured.
     * @return HTML markup used to render the field header.
     */
    private String renderFieldHeader(ResultHit resultHit, Task task) {

        // Highlight hits in multiple hits
        String highlightedLabel = highlightAll(((String) task.getValue(1)).trim(), resultHit.getTerms());

        StringBuffer sb = new StringBuffer();
        sb.append(STRINGS[89]);
        sb.append(STRINGS[7]);
        sb.append("");
        sb.append(task.getKey());
        sb.append(STRINGS[88]);
        sb.append(highlightedLabel);
        sb.append(STRINGS[87]);

        return sb.toString();
    }

    /**
     * Creates the link to the task record in compact mode.
     *
     * @return HTML markup for field label.
     */
    private String renderFieldLabel(Task task) {

        StringBuffer sb = new StringBuffer();
        sb.append(STRINGS[89]);
        sb.append(STRINGS[5]);
        sb.append("");
        sb.append(task.getKey());
        sb.append(STRINGS[68]);
        sb.append(STRINGS[58]);
        sb.append(STRINGS[87]);

        return sb.toString();
    }

    /**
     * Renders the date range, amount and status of a task in compact mode.
     *
     * @param task encapsulating field level hit record.
     * @return generated HTML record detail data.
     */
    private String renderDateRange(Task task) {

        StringBuffer sb = new StringBuffer();
        sb.append(wrapInTag(Text.getString(STRINGS[14])));
        sb.append(STRINGS[2]);
        Date dateValue = (Date) task.getValue(2);
        sb.append(dateFormat.format(dateValue));

        sb.append(STRINGS[13]);
        sb.append(wrapInTag(Text.getString(STRINGS[15])));
        sb.append(STRINGS[2]);
        Date dateValue1 = (Date) task.getValue(3);
        sb.append(dateFormat.format(dateValue1));

        sb.append(STRINGS[13]);
        sb.append(wrapInTag(Text.getString(STRINGS[12])));
        sb.append(STRINGS[2]);
        sb.append(task.getValue(4).toString());

        // Empty values are replaced by a placeholder text
        sb.append(STRINGS[0]);
        sb.append(wrapInTag(Text.getString(STRINGS[16])));
        sb.append(STRINGS[2]);
        String value = (String) task.getValue(6);
        if (null == value || value.length() < 1) {
            value = Text.getString(STRINGS[11]);
        }
        sb.append(value);

        return (sb.toString() + STRINGS[111]);
    }

    /**
     * Renders one linked field level hit in compact mode.
     *
     * @param resultHit containing task history and task attributes so field level information can be obtained.
     * @return HTML markup used to render this hit.
     */
    private String renderFieldWithLink(ResultHit resultHit) {

        Task task = (Task) resultHit.getRecord();

        // 1) Highlight and link to item text
        String sb = renderFieldHeader(resultHit, task);

        // 2) Gather task details
        StringBuffer sb1 = new StringBuffer(renderRecordDetail(task));

        // 3) Build linked value and highlight matches
        sb1.append(STRINGS[0]);

        sb1.append(wrapInTag(Text.getString(STRINGS[1])));
        sb1.append(STRINGS[2]);
        sb1.append(highlightAll((String) task.getValue(184), resultHit.getTerms()));

        return (sb + sb1);
    }

    /**
     * Renders single row containing one column match, the header is left out for hits of the same key.
     *
     * @param resultHit encapsulating field level hit record.
     * @param sameKey whether the previous hit had the same key.
     * @return generated HTML record detail data.
     */
    private String renderGroupedRow(ResultHit resultHit, boolean sameKey) {

        Task task = (Task) resultHit.getRecord();

        // 1) Highlight and link to item text
        String sb = null;
        if (!sameKey) {
           sb = renderFieldHeader(resultHit, task);
        }

        // 2) Gather task details
        String s2 = this.renderColumnValue(resultHit, task);

        return ((sb != null) ? sb : "") + s2;
    }

    /**
     * Creates a single line giving the value for one column.
     *
     * @param resultHit containing column listing.
     * @param task wrapping actual field's values.
     * @return generated HTML with column value.
     */
    private String renderColumnValue(ResultHit resultHit, Task task) {

        StringBuffer sb = new StringBuffer();

        int column = resultHit.getColumns()[0];
        sb.append(wrapInTag(SPVFrame.getFirstTab().getTableModel().getColumnName(column)));
        sb.append(STRINGS[2]);
        sb.append(markAll((String) task.getValue(column), resultHit.getTerms()));

       return (sb.toString());

    }

    /**
     * Renders single record
     *
     * @param resultHit encapsulating field level hit record.
     * @return generated HTML record detail view.
     */
    private String renderRecordHeader(ResultHit resultHit) {

        Task task = (Task) resultHit.getRecord();

        // 1) Highlight and link to item text
        String sb = this.renderFieldHeader(resultHit, task);

        // 2) Gather task details
        String s2 = this.renderColumnValues(resultHit, task);

        return (sb + s2);

    }

    /**
     * Renders the values of the matched column together with its related columns.
     *
     * @param resultHit encapsulating column search hit.
     * @param task record which contains field where match occured.
     * @return generated HTML record detail data, empty for unsupported columns.
     */
    private String renderColumnValues(ResultHit resultHit, Task task) {

        TaskTableModel taskTableModel = SPVFrame.getFirstTab().getTableModel();

        String firstLabel;
        String secondLabel;
        String thirdLabel;
        String firstValue;
        String secondValue;
        String thirdValue;

        int column = resultHit.getColumns()[0];
        switch (column) {
            case 2:
                firstLabel = taskTableModel.getColumnName(2);
                secondLabel = taskTableModel.getColumnName(3);
                thirdLabel = taskTableModel.getColumnName(4);
                firstValue = dateFormat.format(task.getValue(2));
                secondValue = dateFormat.format(task.getValue(3));
                thirdValue = new PeriodAmount((Duration) task.getValue(4)).toString();
                break;

            case 17:
                firstLabel = taskTableModel.getColumnName(17);
                secondLabel = taskTableModel.getColumnName(14);
                thirdLabel = taskTableModel.getColumnName(13);
                firstValue = dateFormat.format(task.getValue(17));
                secondValue = dateFormat.format(task.getValue(14));
                thirdValue = new PeriodAmount((Duration) task.getValue(13)).toString();
                break;

            case 22:
                firstLabel = taskTableModel.getColumnName(22);
                secondLabel = taskTableModel.getColumnName(21);
                thirdLabel = taskTableModel.getColumnName(20);
                firstValue = dateFormat.format(task.getValue(22));
                secondValue = dateFormat.format(task.getValue(21));
                thirdValue = new PeriodAmount((Duration) task.getValue(20)).toString();
                break;

            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                // Single date columns
                firstLabel = taskTableModel.getColumnName(column);
                secondLabel = "";
                thirdLabel = "";
                firstValue = dateFormat.format(task.getValue(column));
                secondValue = "";
                thirdValue = "";
                break;

            case 131:
                firstLabel = taskTableModel.getColumnName(131);
                secondLabel = taskTableModel.getColumnName(130);
                thirdLabel = "";
                firstValue = dateFormat.format(task.getValue(131));
                secondValue = dateFormat.format(task.getValue(130));
                thirdValue = "";
                break;

            default:
                return "";
        }

        // Now build summary pane with one line per column label and value
        StringBuffer sb = new StringBuffer();
        sb.append(wrapInTag(firstLabel));
        sb.append(STRINGS[2]);
        sb.append(firstValue);

        if (!secondValue.equals("")) {
            sb.append(STRINGS[13]);
            sb.append(wrapInTag(secondLabel));
            sb.append(STRINGS[2]);
            sb.append(secondValue);
        }

        if (!thirdValue.equals("")) {
            sb.append(STRINGS[13]);
            sb.append(wrapInTag(thirdLabel));
            sb.append(STRINGS[2]);
            sb.append(thirdValue);
        }

        return (sb.toString());
    }

    /**
     * Renders one text hit in detailed mode.
     *
     * @param resultHit containing item attributes and reference to item so hit and offset can be obtained.
     * @return HTML markup used to render this hit.
     */
    private String renderTextDetailed(ResultHit resultHit) {

        Item item = (Item) resultHit.getRecord();

        // 1) Highlight and link to item text
        String label = item.getText().trim();

        // Mark hits in multiple hits
        String highlightedLabel = markAll(label, resultHit.getTerms());

        StringBuffer sb = new StringBuffer();
        sb.append(buildLink(highlightedLabel, STRINGS[4], item.getId().toString()));

        StringBuffer sb1 = new StringBuffer();
        sb1.append(linkAnchor(4));
        sb1.append(label);
        sb1.append(" ");
        sb1.append(Text.getString(STRINGS[63]));
        sb1.append(" ");
        sb1.append(Integer.toString(item.getPosition()));
        sb1.append(" ");
        sb1.append(Text.getString(STRINGS[64]));
        sb1.append("");
        sb1.append(STRINGS[10]);

        // Separate from the previous hit
        return (itemCounter++ > 0 ? STRINGS[20] : "") + sb + STRINGS[0] + sb1;
    }

    /**
     * Renders one field level hit in detailed mode.
     *
     * @param resultHit containing task history and task attributes so field level information can be obtained.
     * @return HTML markup used to render this hit.
     */
    private String renderFieldDetailed(ResultHit resultHit) {

        Task task = (Task) resultHit.getRecord();

        // 1) Highlight and link to item text
        String sb = renderFieldHeaderDetailed(resultHit, task);

        // 2) Gather task details
        String sb1 = renderRecordDetail(task);

        // 3) Link to the task record
        String sb2 = renderTaskLinkDetailed(task);

        return sb + STRINGS[0] + sb1 + STRINGS[0] + sb2;
    }


    /**
     * Build the task label with link to the task.
     *
     * @param resultHit the field/task hit.
     * @param task the field.
     * @return HTML with task label.
     */
    private String renderFieldHeaderDetailed(ResultHit resultHit, Task task) {

        // Mark hits in multiple hits
        String highlightedLabel = markAll(((String) task.getValue(1)).trim(), resultHit.getTerms());

        StringBuffer sb = new StringBuffer();
        sb.append(linkAnchor(5));
        sb.append(buildLink(highlightedLabel, STRINGS[7], String.valueOf(task.getKey())));
        sb.append(STRINGS[10]);

        // Separate from the previous hit
        return (itemCounter++ > 0 ? STRINGS[20] : "") + sb;
    }

    /**
     * Renders the link to the task record in detailed mode.
     *
     * @return HTML markup used to render this link.
     */
    private String renderTaskLinkDetailed(Task task) {

        StringBuffer sb1 = new StringBuffer();
        sb1.append(linkAnchor(4));

        sb1.append(buildLink(STRINGS[58], STRINGS[5], String.valueOf(task.getKey())));
        sb1.append(STRINGS[10]);

        return sb1.toString();
    }

    /**
     * Renders the date range, amount and status of a task in detailed mode.
     *
     * @param task encapsulating field level hit record.
     * @return generated HTML record detail data.
     */
    private String renderRecordDetail(Task task) {

        StringBuffer sb = new StringBuffer();
        sb.append(linkAnchor(4));
        sb.append(wrapInTag(Text.getString(STRINGS[14])));
        sb.append(STRINGS[2]);
        Date dateValue = (Date) task.getValue(2);
        sb.append(dateFormat.format(dateValue));

        sb.append(STRINGS[13]);
        sb.append(wrapInTag(Text.getString(STRINGS[15])));
        sb.append(STRINGS[2]);
        Date dateValue1 = (Date) task.getValue(3);
        sb.append(dateFormat.format(dateValue1));

        sb.append(STRINGS[13]);
        sb.append(wrapInTag(Text.getString(STRINGS[12])));
        sb.append(STRINGS[2]);
        sb.append(task.getValue(4).toString());

        // Empty values are replaced by a placeholder text
        sb.append(STRINGS[0]);
        sb.append(wrapInTag(Text.getString(STRINGS[16])));
        sb.append(STRINGS[2]);
        String value = (String) task.getValue(6);
        if (null == value || value.length() < 1) {
            value = Text.getString(STRINGS[11]);
        }
        sb.append(value);
        sb.append(STRINGS[10]);

        return sb.toString();
    }

    /**
     * Renders one linked field level hit in detailed mode.
     *
     * @param resultHit containing task history and task attributes so field level information can be obtained.
     * @return HTML markup used to render this hit.
     */
    private String renderFieldDetailedLink(ResultHit resultHit) {

        Task task = (Task) resultHit.getRecord();

        // 1) Highlight and link to item text
        String sb = this.renderFieldHeaderDetailed(resultHit, task);

        // 2) Gather task details
        StringBuffer sb1 = new StringBuffer(renderRecordDetail(task));

        // 3) Build linked value and mark matches
        sb1.append(STRINGS[0]);

        sb1.append(linkAnchor(4));
        sb1.append(wrapInTag(Text.getString(STRINGS[1])));
        sb1.append(STRINGS[2]);
        sb1.append(markAll((String) task.getValue(184), resultHit.getTerms()));

        sb1.append(STRINGS[10]);

        return (sb + STRINGS[0] + sb1);
    }

    /**
     * Renders single row containing one column match, the header is left out for hits of the same key.
     *
     * @param resultHit encapsulating field level hit record.
     * @param sameKey whether the previous hit had the same key.
     * @return generated HTML record detail data.
     */
    private String renderGroupedDetailed(ResultHit resultHit, boolean sameKey) {

        Task task = (Task) resultHit.getRecord();

        // 1) Highlight and link to item text
        String sb = null;
        if (!sameKey) {
           sb = renderFieldHeaderDetailed(resultHit, task);
        }

        // 2) Gather task details
        String s2 = this.renderColumnValueDetailed(resultHit, task);

        return ((sb != null) ? sb : "") + s2;
     }

    /**
     * Renders single record in detailed mode.
     *
     * @param resultHit encapsulating field level hit record.
     * @return generated HTML record detail view.
     */
    private String renderLinkedDetailed(ResultHit resultHit) {

        Task task = (Task) resultHit.getRecord();

        // 1) Highlight and link to item text
        String sb = this.renderFieldHeaderDetailed(resultHit, task);

        // 2) Gather task details
        String s2 = this.renderColumnValuesDetailed(resultHit, task);

        return (sb + STRINGS[0] + s2);

    }

    /**
     * Renders the values of the matched column together with its related columns in detailed mode.
     *
     * @param resultHit encapsulating field level hit record.
     * @return generated HTML record detail data, empty for unsupported columns.
     */
    private String renderColumnValuesDetailed(ResultHit resultHit, Task task) {

        TaskTableModel taskTableModel = SPVFrame.getFirstTab().getTableModel();

        String firstLabel;
        String secondLabel;
        String thirdLabel;
        String firstValue;
        String secondValue;
        String thirdValue;

        int column = resultHit.getColumns()[0];
        switch (column) {
            case 2:
                firstLabel = taskTableModel.getColumnName(2);
                secondLabel = taskTableModel.getColumnName(3);
                thirdLabel = taskTableModel.getColumnName(4);
                firstValue = dateFormat.format(task.getValue(2));
                secondValue = dateFormat.format(task.getValue(3));
                thirdValue = new PeriodAmount((Duration) task.getValue(4)).toString();
                break;

            case 17:
                firstLabel = taskTableModel.getColumnName(17);
                secondLabel = taskTableModel.getColumnName(14);
                thirdLabel = taskTableModel.getColumnName(13);
                firstValue = dateFormat.format(task.getValue(17));
                secondValue = dateFormat.format(task.getValue(14));
                thirdValue = new PeriodAmount((Duration) task.getValue(13)).toString();
                break;

            case 22:
                firstLabel = taskTableModel.getColumnName(22);
                secondLabel = taskTableModel.getColumnName(21);
                thirdLabel = taskTableModel.getColumnName(20);
                firstValue = dateFormat.format(task.getValue(22));
                secondValue = dateFormat.format(task.getValue(21));
                thirdValue = new PeriodAmount((Duration) task.getValue(20)).toString();
                break;

            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                // Single date columns
                firstLabel = taskTableModel.getColumnName(column);
                secondLabel = "";
                thirdLabel = "";
                firstValue = dateFormat.format(task.getValue(column));
                secondValue = "";
                thirdValue = "";
                break;

            case 131:
                firstLabel = taskTableModel.getColumnName(131);
                secondLabel = taskTableModel.getColumnName(130);
                thirdLabel = "";
                firstValue = dateFormat.format(task.getValue(131));
                secondValue = dateFormat.format(task.getValue(130));
                thirdValue = "";
                break;

            default:
                return "";
        }

        // Now build summary pane with one line per column label and value
        StringBuffer sb = new StringBuffer();
        sb.append(wrapInTag(firstLabel));
        sb.append(STRINGS[2]);
        sb.append(firstValue);

        if (!secondValue.equals("")) {
            sb.append(STRINGS[13]);
            sb.append(wrapInTag(secondLabel));
            sb.append(STRINGS[2]);
            sb.append(secondValue);
        }

        if (!thirdValue.equals("")) {
            sb.append(STRINGS[13]);
            sb.append(wrapInTag(thirdLabel));
            sb.append(STRINGS[2]);
            sb.append(thirdValue);
        }

        return (sb.toString());
     }

     /**
     * Creates a single line giving the value for one column in detailed mode.
     *
     * @param resultHit encapsulating field level hit record.
     * @return generated HTML record detail data.
     */
    private String renderColumnValueDetailed(ResultHit resultHit, Task task) {

        StringBuffer sb1 = new StringBuffer();
        sb1.append(linkAnchor(4));

        int column = resultHit.getColumns()[0];
        sb1.append(wrapInTag(SPVFrame.getFirstTab().getTableModel().getColumnName(column)));
        sb1.append(STRINGS[2]);
        sb1.append(markAll((String) task.getValue(column), resultHit.getTerms()));

        sb1.append(STRINGS[10]);

        return (STRINGS[0] + sb1);

     }

    /**
     * Marks all strings in subContainer within the given text.
     *
     * @param unmarkedString original field value to mark substrings in.
     * @param subContainer strings to mark, other elements are skipped.
     * @return marked text.
     */
    private String markAll(String unmarkedString, Vector subContainer) {

        for (Object o : subContainer) {
            if (o instanceof String) {
                unmarkedString = markMatches(unmarkedString, (String) o);
            }
        }
        return unmarkedString;
    }

    /**
     * Highlights all strings in subContainer onto label.
     *
     * @param label text to highlight subPhrases in.
     * @param subContainer collection of subPhrases to highlight, other elements are skipped.
     * @return highlighted label.
     */
    private String highlightAll(String label, Vector subContainer) {

        for (Object o : subContainer) {
            if (o instanceof String) {
                label = highlightMatches(label, (String) o);
            }
        }
        return label;
    }

    /**
     * Marks all case insensitive matches found in the phrase and returns the result.
     *
     * @param completePhrase the phrase to mark matches in.
     * @param subPhrase the text to mark.
     * @return marked phrase, empty for a null phrase.
     */
    private String markMatches(String completePhrase, String subPhrase) {

        // Skip processing if we have no label
        if (completePhrase == null) {
            return "";
        }

        String completePhrase2 = completePhrase.toLowerCase();
        String unmatchedPhrase2 = subPhrase.toLowerCase();
        StringBuffer sb = new StringBuffer(completePhrase);
        int startIndex = 0;
        String editHead = STRINGS[91];
        String editTail = STRINGS[92];

        // Run through and mark all cases
        while ((startIndex = completePhrase2.indexOf(unmatchedPhrase2, startIndex)) >= 0) {

            //First insert tail and then head code so the tag is not misplaced
            sb.insert(startIndex + subPhrase.length(), editTail);
            sb.insert(startIndex, editHead);

            // Continue after the inserted tags
            startIndex = startIndex + editHead.length() + subPhrase.length() + editTail.length();
            completePhrase2 = sb.toString().toLowerCase();
        }

        return (sb.toString());
    }

    /**
     * Highlights all case insensitive matches found in label and returns the result.
     *
     * @param label the phrase to highlight in.
     * @param subPhrase the text to highlight.
     * @return highlighted label, empty for a null label.
     */
    private String highlightMatches(String label, String subPhrase) {

        // Skip processing if we have no label
        if (label == null) {
            return "";
        }

        String mlabel = label.toLowerCase();
        String msubPhrase = subPhrase.toLowerCase();
        StringBuffer sb = new StringBuffer(label);
        int startIndex = 0;
        String editHead = STRINGS[65];
        String editTail = STRINGS[66];

        // Run through and highlight all cases
        while ((startIndex = mlabel.indexOf(msubPhrase, startIndex)) >= 0) {

            //First insert tail and then head code so highlight tag is not misplaced
            sb.insert(startIndex + subPhrase.length(), editTail);
            sb.insert(startIndex, editHead);

            // Continue after the inserted tags
            startIndex = startIndex + editHead.length() + subPhrase.length() + editTail.length();
            mlabel = sb.toString().toLowerCase();
        }

        return (sb.toString());
    }

    /**
     * Shortcut call to creating an anchor used for keyboard navigation from link to link.
     *
     * @param linkID integer number for link title.
     * @return link tag without end tag.
     */
    private String linkAnchor(int linkID) {

        return (STRINGS[112] + Integer.toString(linkID) + "");
    }

    /**
     * Build link with a link type and value.
     *
     * @param imageString link text.
     * @param nameString link type prefix.
     * @param linkValues link value.
     * @return HTML link tag.
     */
    private String buildLink(String imageString, String nameString, String linkValues) {
        StringBuffer href = new StringBuffer();
        href.append(STRINGS[96]);
        href.append("");
        href.append(nameString);

        href.append("");
        href.append(linkValues);
        href.append("");

        if (SPVFrame.isRibbonMode()) {
            href.append(STRINGS[95]);
        }
        href.append("");
        href.append(imageString);

        href.append(STRINGS[97]);

        return href.toString();
    }

    /**
     * Wraps a property name in its markup.
     *
     * @param nameString tag text content.
     * @return wrapped text.
     */
    private String wrapInTag(String nameString) {

        StringBuffer sb = new StringBuffer(nameString);
        sb.insert(0, STRINGS[94]);

        // Close
        sb.append(STRINGS[93]);

        return sb.toString();
    }

    /**
     * Simple getter method to expose results for interested parties.
     *
     * @return vector with all search hits.
     */
    public Vector<ResultHit> getResults() {
        return results;
    }

    /**
     * Implementation of the interface method to capture user links.
     *
     * @param e hyperlink event reporting user link action.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {

        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

            // Update index if user has clicked a link
            Element elem = e.getSourceElement();
            linkNavigator.selectAt(this, elem.getStartOffset());

            handleLink(e.getDescription());
        }
   }

    /**
    * Performs the action of a link by its type prefix.
    *
    * @param linkString link user clicked.
    */
   private void handleLink(String linkString) {

        int index = linkString.indexOf("") + 1;
        String key = linkString.substring(index, linkString.length());

        if (index <= 0) {
            return;
        }
        if (linkString.startsWith(STRINGS[4])) {
            Vector taskVector = new Vector(1);
            taskVector.add(Integer.valueOf(key));
            SPVFrame.switchView(2, taskVector);
            return;
        }

        if (linkString.startsWith(STRINGS[7])) {
            //Fetch task and navigate to using cursor
            Task task = SPVFrame.getFirstTab().getTableModel().findRow(key);
            cursor.select(task);
            SPVFrame.switchView(5, new DetailView(cursor, cursor.getData()));
            return;
        }
        if (linkString.startsWith(STRINGS[9])) {
            int columnKey = Integer.parseInt(key);

            // Select the view matching the clicked column
            int propertyView = 0;

            switch (columnKey) {

                case 1:
                    columnKey = -1;
                    propertyView = 1;
                    break;
                case 2:
                case 3:
                case 14:
                case 17:
                case 21:
                case 22:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 130:
                case 131:
                case 140:
                case 141:
                case 142:
                case 143:
                case 144:
                case 145:
                case 146:
                case 147:
                case 148:
                case 149:
                    propertyView = 4;
                    break;
                case 6:
                    columnKey = -1;
                    propertyView = 0;
                    break;
                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 176:
                case 177:
                case 178:
                case 179:
                    propertyView = 3;
                    break;
                case 184:
                    columnKey = -1;
                    propertyView = 2;
                    break;
                default:
                    break;
           }
           SPVFrame.switchView(7, new SearchResults(results, propertyView, columnKey));
           return;
        }

        if (linkString.startsWith(STRINGS[6])) {

            String dateFormat = AppContext.getDatePatternSetting().getValue();

            Vector result = SPVFrame.getSelection().search(key, 0, DatePatterns.parseDateOrder(dateFormat), SPVFrame.getDocument());

            if (result.size() != 0) {
                SPVFrame.switchView(7, new SearchResults(result, 0, -1, page));
            } else {
                Log.info(STRINGS[8]);
            }
            return;
        }

        if (linkString.startsWith(STRINGS[3])) {
            SPVFrame.switchView(7, new SearchResults(results, viewMode, this.sortColumn, Integer.parseInt(key)));
            return;
        }

        if (linkString.startsWith(STRINGS[5])) {
            //Fetch task and show it while flagged busy
            Task task = SPVFrame.getFirstTab().getTableModel().findRow(key);
            busy = true;
            SPVFrame.switchView(0, task);
            busy = false;
        }
    }

    public static void setBusy(boolean busy) {
        PagedResultPane.busy = busy;
    }

    public static boolean isBusy() {
        return busy;
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        handleKey(keyEvent);
    }

    @Override
    public void keyReleased(KeyEvent keyEvent) {

    }

    @Override
    public void keyTyped(KeyEvent keyEvent) {

    }

    private void handleKey(KeyEvent e) {

        switch (e.getKeyCode()) {

                case KeyEvent.VK_ENTER:
                    TimeSpan item = (TimeSpan) linkNavigator.getItems().elementAt(linkNavigator.getIndex());
                    handleLink(item.getHref());
                    return;

                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_UP:
                    linkNavigator.selectPrevious(this);
                    return;

                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DOWN:
                    linkNavigator.selectNext(this);
                    return;

                default:
                    return;
        }
    }
}
