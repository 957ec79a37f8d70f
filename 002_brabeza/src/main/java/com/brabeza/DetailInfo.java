/*
 * Holds the layout of one task view: its table columns, a font for each kind of task and for
 * single cells, Gantt bar styles, the selected task ids and the date window of a date-range
 * filter. A view is either built with six default columns, or read from an MPXJ GanttChartView,
 * where the constructor copies the visible table columns and then calls applyFontStyles and
 * applyBarStyles to fill the font and bar maps. Static state is shared by all views: the flag set
 * by markLoaded changes how toFontSpec picks names and sizes, and viewTypes maps view names to
 * types for the last list passed to getViewTypes. Fixed texts come from a string table built once
 * when the class loads.
 */
package com.brabeza;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.FieldType;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.mpp.FontBase;
import net.sf.mpxj.mpp.FontStyle;
import net.sf.mpxj.mpp.GanttBarShowForTasks;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.TableFontStyle;

public class DetailInfo {

    /**
     * Set once by markLoaded and never cleared here; toFontSpec reads it, so fonts built before
     * markLoaded is called take a different name rule than fonts built after.
     */
    private static boolean initialized = false;

    /**
     * Null until getViewTypes is first called with a non-null list; a later call with null keeps
     * the previous map.
     */
    private static HashMap<String, ViewType> viewTypes = null;


    /**
     * Static fields initialize in textual order, so this runs before the string table further down
     * is filled and must not read it. The font name passed is whatever
     * ProjectImporter.getSharedPath returns, at 8 points with no style or colours.
     */
    public static final FontSpec defaultFont = FontSpec.create(
            ProjectImporter.getSharedPath(),
            8, false, false, false, null, null);

    /**
     * Same as defaultFont but bold; summary tasks start with it.
     */
    public static final FontSpec boldFont = FontSpec.create(
            ProjectImporter.getSharedPath(),
            8, false, true, false, null, null);

    private String name = null;
    /**
     * Holds the integer value of an MPXJ ViewType, not the enum.
     */
    private int type = ViewType.UNKNOWN.getValue();
    private boolean showInMenu = false;
    private String defaultFilterName = null;
    private ColumnSet columns = null;
    /**
     * Filled only by the chart-view constructor, from its selectedIds.
     */
    private LinkedList<Integer> taskIds = new LinkedList<>();
    private boolean ganttChart = false;
    private TableFontMap tableFontMap = null;
    private BarStyleMap barStyles = null;
    /**
     * At least 1; updateRowCount raises it to the highest row that any bar style uses.
     */
    private int rowCount = 1;
    private FontSpec criticalFont = defaultFont;
    private FontSpec markedFont = defaultFont;
    private FontSpec milestoneFont = defaultFont;
    private FontSpec nonCriticalFont = defaultFont;
    private FontSpec projectSummaryFont = defaultFont;
    private FontSpec summaryFont = boldFont;
    /**
     * Set only when the view's default filter carries the string-table name checked in the
     * chart-view constructor; otherwise both dates stay null.
     */
    private Date filterStart = null;
    private Date filterFinish = null;
    private int tableWidth = 0;
    /**
     * Null for views built with default columns; toString then falls back to the name.
     */
    private GanttChartView chartView = null;

    /**
     * Constructs a view with a default set of columns.
     *
     * @param name        name of view
     * @param ganttChart  true for a Gantt chart, false for a task sheet
     * @param showInMenu  true if included in menu of views
     */
    public DetailInfo(String name, boolean ganttChart, boolean showInMenu) {
        this.name = name;
        this.ganttChart = ganttChart;
        this.type = (ganttChart ? ViewType.GANTT_CHART.getValue() : ViewType.TASK_SHEET.getValue());
        this.showInMenu = showInMenu;
        this.columns = new ColumnSet(this);

        // Six fixed columns with widths 36 + 48 + 225 + 85 + 85 + 225, which is 704 in total.
        Column c;
        c = new Column(net.sf.mpxj.TaskField.ID, Alignment.RIGHT, 36);
        columns.add(c);
        c = new Column(net.sf.mpxj.TaskField.INDICATORS, Alignment.LEFT, 48);
        columns.add(c);
        c = new Column(net.sf.mpxj.TaskField.NAME, Alignment.LEFT, 225);
        columns.add(c);
        c = new Column(TaskField.START, Alignment.RIGHT, 85);
        columns.add(c);
        c = new Column(TaskField.FINISH, Alignment.RIGHT, 85);
        columns.add(c);
        c = new Column(TaskField.RESOURCE_NAMES, Alignment.RIGHT, 225);
        columns.add(c);

        // The default filter name is the first string-table entry. No bar styles or table fonts
        // are made on this path, so getBarStyles and getTableFont return null for such a view.
        this.defaultFilterName = strings[0];
        tableWidth = 600;
    }

    /**
     * selectedIds must hold only Integer values, or the cast below throws ClassCastException; a
     * null list leaves taskIds empty.
     */
    public DetailInfo(GanttChartView view, List selectedIds, ProjectImporter project) {
        name = view.getName();
        type = view.getType().getValue();
        // Derived from the view's type, so a task sheet read from a file gets false.
        ganttChart = type == ViewType.GANTT_CHART.getValue();
        showInMenu = view.getShowInMenu();
        chartView = view;
        columns = new ColumnSet(this);
        int width = 0;
        for (net.sf.mpxj.Column column : view.getTable().getColumns()) {
            FieldType fieldType = column.getFieldType();
            width = column.getWidth();
            // Columns with width 0 or less are left out, and only task fields become columns;
            // resource and other field types are dropped.
            if (width <= 0) {
                continue;
            }
            if (fieldType instanceof TaskField) {
                Column c;
                try {
                    // A field that Column cannot handle throws IllegalArgumentException; only that
                    // column is dropped and the rest still load.
                    c = new Column((TaskField) fieldType, column);
                } catch (IllegalArgumentException x) {
                    continue;
                }
                columns.add(c);
            }
        }
        defaultFilterName = view.getDefaultFilterName();
        taskIds.clear();
        if (null != selectedIds) {
            for (Object taskId : selectedIds) {
                taskIds.add((Integer) taskId);
            }
        }
        tableWidth = view.getTableWidth();
        // Each kind of task keeps its default font unless the view gives a style for it; bar
        // styles are then rebuilt from the view.
        applyFontStyles(view, project);
        applyBarStyles(view);

        // A default filter with the string-table name is read as a date window: the first value of
        // each START criterion becomes filterStart and of each FINISH criterion filterFinish, and
        // a later criterion on the same field overwrites an earlier one.
        Filter f = view.getDefaultFilter();
        if (f != null && f.getName().equals(strings[1])) {
            for (GenericCriteria criterion : f.getCriteria().getCriteriaList()) {
                if (criterion.getLeftValue().equals(TaskField.START)) {
                    filterStart = (Date)criterion.getValue(0);
                }
                if (criterion.getLeftValue().equals(TaskField.FINISH)) {
                    filterFinish = (Date)criterion.getValue(0);
                }
            }
        }
    }

    /**
     * Once called, every font built afterwards by toFontSpec takes its name and size from the
     * style's font base; nothing here resets the flag.
     */
    public static void markLoaded() {
        initialized = true;
    }

    public static boolean isLoaded() {
        return initialized;
    }

    private void applyFontStyles(GanttChartView view, ProjectImporter project) {
        FontStyle fs;
        fs = view.getCriticalTasksFontStyle();
        if (null != fs) {
            criticalFont = toFontSpec(fs);
        }
        fs = view.getMarkedTasksFontStyle();
        if (null != fs ) {
            markedFont = toFontSpec(fs);
        }
        fs = view.getMilestoneTasksFontStyle();
        if (null != fs) {
            milestoneFont = toFontSpec(fs);
        }
        fs = view.getNonCriticalTasksFontStyle();
        if (null != fs) {
            nonCriticalFont = toFontSpec(fs);
        }
        fs = view.getProjectSummaryTasksFontStyle();
        if (null != fs) {
            projectSummaryFont = toFontSpec(fs);
        }
        fs = view.getSummaryTasksFontStyle();
        if (null != fs) {
            summaryFont = toFontSpec(fs);
        }

        TableFontStyle tableFontStyles[] = view.getTableFontStyles();
        if (null != tableFontStyles) {
            tableFontMap = new TableFontMap();
            int quantity = tableFontStyles.length;
            // Only the last 10000 styles are applied
            quantity = Math.max(quantity - 10000, 0);
            // Walks from last to first, and TableFontMap keeps the first font put for a key, so a
            // later style wins over an earlier one for the same cell. Example: 10005 styles give
            // quantity 5, so indices 10004 down to 5 are used and 0 to 4 are dropped.
            for (int i = tableFontStyles.length - 1; i >= quantity; --i) {
                TableFontStyle t = tableFontStyles[i];
                FontSpec font = toFontSpec(t);
                FieldType field = t.getFieldType();
                // A style with no field gets id -1, which TableFontMap treats as the whole row; a
                // field that has no id in FieldIdMap skips the style.
                int id = -1;
                if (null != field) {
                    try {
                        id = FieldIdMap.idOf(field.getValue());
                    } catch (IllegalArgumentException x) {
                        continue;
                    }
                }
                tableFontMap.put(id, t.getRowUniqueID(), font, project);
            }
        }
    }

    /**
     * Rebuilds the map on each call and resets rowCount to 1. A named style is kept only when both
     * its from and to fields have ids in FieldIdMap. The first such style shown for normal tasks
     * that runs from id 2 (START) to id 3 (FINISH) is remembered, and it is stored after the loop
     * under the string-table name unless a style already has that name; it is stored as null when
     * none matched.
     */
    private void applyBarStyles(GanttChartView view) {

        rowCount = 1;
        BarStyle normalBarStyle = null;

        barStyles = new BarStyleMap();
        GanttBarStyle styles[] = view.getBarStyles();
        if (null != styles) {
            for (GanttBarStyle bs : styles) {
                String name = bs.getName();
                int fromId = -1;
                int toId = -1;
                TaskField from = bs.getFromField();
                TaskField to = bs.getToField();
                // fromFieldValue is checked first because idOf throws for a field with no id.
                if (from != null && null != FieldIdMap.fromFieldValue(from.getValue())) {
                    fromId = FieldIdMap.idOf(bs.getFromField().getValue());
                }
                if (to != null && null != FieldIdMap.fromFieldValue(to.getValue())) {
                    toId = FieldIdMap.idOf(bs.getToField().getValue());
                }
                if (name != null && fromId != -1 && toId != -1) {
                    BarStyle barStyle = new BarStyle(bs);
                    barStyles.putByName(name, new BarStyle(bs));
                    updateRowCount(barStyle);
                    if (false == (barStyles.containsName(strings[7]))) {
                        if (bs.getShowForTasks().contains(GanttBarShowForTasks.NORMAL)) {
                            if (normalBarStyle == null) {
                                if (fromId == 2) {
                                    if (toId == 3) {
                                        normalBarStyle = new BarStyle(bs);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (false == (barStyles.containsName(strings[7]))) {
            barStyles.putByName(strings[7], normalBarStyle);
        }
        // Styles for single tasks are keyed by task unique id and can also raise rowCount.
        GanttBarStyleException exceptions[] = view.getBarStyleExceptions();
        if (null != exceptions) {
            for (GanttBarStyleException be : exceptions) {
                BarStyle barStyle = new BarStyle(be);
                barStyles.putByTaskId(be.getTaskUniqueID(), barStyle);
                updateRowCount(barStyle);
            }
        }
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Keeps rowCount as the maximum row seen; a row of 0 or less leaves it unchanged, and
     * applyBarStyles has already reset it to 1.
     */
    private void updateRowCount(BarStyle style) {
        int value = style.getRow();
        if (value > rowCount) {
            rowCount = value;
        }
    }

    /**
     * Starts from a fallback name: one string-table entry, or another when the system property
     * named in the table is set to a non-empty value. With a font base, once markLoaded has run,
     * the base's name and size are taken as they are, and in run mode 0 the font is returned
     * there. Before markLoaded, the base's name replaces the fallback only when it is non-null and
     * does not start with the string-table prefix, and its size is used. Without a font base the
     * size stays 8. Italic, bold, underline and colours always come from the style.
     */
    private FontSpec toFontSpec(FontStyle fs) {
        FontBase fb = fs.getFontBase();
        String propertyValue = System.getProperty(strings[6]);
        String fontName = strings[4];
        if (null != propertyValue && !propertyValue.equals(""))
            fontName = strings[3];
        int fontSize = 8;
        if (null != fb) {
            if (true == DetailInfo.isLoaded()) {
                fontName = fb.getName();
                fontSize = fb.getSize();
                if (ProjectImporter.runMode == 0) {
                    Color textColor = fs.getColor();
                    Color backgroundColor = fs.getBackgroundColor();
                    return FontSpec.create(fontName, fontSize,
                            fs.getItalic(), fs.getBold(), fs.getUnderline(),
                            textColor, backgroundColor);
                }
            }
            String name = fb.getName();
            if (null != name && name.startsWith(strings[5]) == false) {
                fontName = name;
            }
            fontSize = fb.getSize();
        }
        Color textColor = fs.getColor();
        Color backgroundColor = fs.getBackgroundColor();

        return FontSpec.create(fontName, fontSize,
                fs.getItalic(), fs.getBold(), fs.getUnderline(),
                textColor, backgroundColor);
    }

    /**
     * Null for views that never read table styles, such as those built with default columns.
     */
    public FontSpec getTableFont(int columnId, Integer uniqueId) {
        if (null == tableFontMap)
            return null;
        return tableFontMap.get(columnId, uniqueId);
    }

    public FontSpec getCriticalFont() {
        return criticalFont;
    }

    public FontSpec getMarkedFont() {
        return markedFont;
    }

    public FontSpec getMilestoneFont() {
        return milestoneFont;
    }

    public FontSpec getNonCriticalFont() {
        return nonCriticalFont;
    }

    public FontSpec getSummaryFont() {
        return summaryFont;
    }

    public BarStyleMap getBarStyles() {
        return barStyles;
    }

    public String getName() {
        return name;
    }

    public boolean isShowInMenu() {
        return showInMenu;
    }

    public String getDefaultFilterName() {
        return defaultFilterName;
    }

    public boolean isGanttChart() {
        return ganttChart;
    }

    public ColumnSet getColumns() {
        return columns;
    }

    public int getTableWidth() {
        return tableWidth;
    }

    /**
     * Replaces the shared map with a new one on each non-null call. Views with a null or empty
     * name are left out, and a later view with a repeated name overwrites an earlier one. The list
     * must hold only View objects.
     */
    private static void buildViewTypes(List views) {
        if (null == views)
            return;
        viewTypes = new HashMap<>();
        for (View v : (List<View>)views) {
            if (null != v.getName() && v.getName().length() > 0) {
                viewTypes.put(v.getName(), v.getType());
            }
        }
    }

    /**
     * Returns the shared map itself, not a copy; a null list returns the map from the last
     * non-null call, or null if there was none.
     */
    static HashMap<String, ViewType> getViewTypes(List views) {
        buildViewTypes(views);
        return viewTypes;
    }

    /**
     * Returns the live list, so callers that change it change this view's selection.
     */
    public LinkedList<Integer> getTaskIds() {
        return taskIds;
    }

    public Column getColumn(int id) {
        return columns.get(id);
    }

    @Override
    public String toString() {
        // A view read from a file shows the MPXJ view's own text; a default view shows a
        // string-table prefix followed by its name.
        return (null != chartView ? chartView.toString() : strings[2] + name);
    }

    // Decoded string table
    private static final String[] strings;
    static {
        // Each entry is run through decode once when the class loads, and the results are
        // interned.
        String[] encoded = {"", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each character with one of five keys chosen by its index modulo 5, so indices 0, 5 and
     * 10 share the first key and indices 1 and 6 the second. Applying it twice gives back the
     * input.
     */
    private static String decode(String value) {
        char c[] = value.toCharArray();
        for (int i = 0, len = c.length; i < len; ++i) {
            char c2 = c[i];
            switch (i % 5) {
                case 0:  c[i] = (char) (c2 ^ 41); break;
                case 1:  c[i] = (char) (c2 ^ 75); break;
                case 2:  c[i] = (char) (c2 ^ 8); break;
                case 3:  c[i] = (char) (c2 ^ 77); break;
                default:  c[i] = (char) (c2 ^ 60); break;
            }
        }
        return new String(c).intern();
    }
}
