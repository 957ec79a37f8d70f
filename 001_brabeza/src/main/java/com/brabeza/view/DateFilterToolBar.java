package com.brabeza.view;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.ProjectImporter;
import com.brabeza.BetweenCriteria;
import com.brabeza.Constraint;
import com.brabeza.FieldDateCriteria;
import com.brabeza.FifthPresetCriteria;
import com.brabeza.FirstPresetCriteria;
import com.brabeza.FourthPresetCriteria;
import com.brabeza.GroupCriteria;
import com.brabeza.Item;
import com.brabeza.OnDateCriteria;
import com.brabeza.Operator;
import com.brabeza.RelativeSpanCriteria;
import com.brabeza.ResourceCriteria;
import com.brabeza.SecondPresetCriteria;
import com.brabeza.SixthPresetCriteria;
import com.brabeza.SpanCriteria;
import com.brabeza.Task;
import com.brabeza.ThirdPresetCriteria;

/**
 * The filter toolbar for restricting the set of displayed tasks.
 */
public class DateFilterToolBar extends JToolBar implements LevelListener, ModelListener {

    private ArrayList<String> selections = null;
    private JComboBox statusCombo, typeCombo, dateCombo, levelCombo, resourceCombo;
    private FilterableView host = null;
    DateRange lastFilter = null;
    private int previousDateIndex = 0;
    private int defaultTypeIndex = 5;
    private boolean visible = false;
    RibbonHelper ribbonHelper;
    LinkedList<Constraint> criteriaList = null;
    LabeledList currentFilter = null;
    private boolean applyingFilter = false;
    private Action levelListener = null;
    private Action resourceListener = null;
    private TaskTableModel sourceModel = null;
    private boolean refreshing = false;
    private boolean inactive = false;
    private boolean complete=false;

    private int[] selectionIndices = { 0, 0, 0, 0, 0 };

    public static final String STATUS_ANY;
    public static final String TYPE_ANY;
    public static final String DATE_ANY;
    public static final String LEVEL_ANY;
    public static final String RESOURCE_ANY;

    public static final String DATE_1,
            DATE_2,
            DATE_3,
            DATE_4,
            DATE_5,
            DATE_6,
            DATE_7,
            DATE_8,
            DATE_9,
            DATE_10,
            DATE_11,
            DATE_12,
            DATE_13,
            DATE_14,
            DATE_15,
            DATE_16,
            DATE_17,
            DATE_18,
            DATE_19,
            DATE_20,
            DATE_21,
            DATE_22,
            DATE_23,
            DATE_24;

    public static final String STATUS_1,
            STATUS_2,
            STATUS_3,
            STATUS_4,
            STATUS_5,
            STATUS_6,
            STATUS_7;

    public static final String TYPE_1,
            TYPE_2,
            TYPE_3,
            TYPE_4;

    public static final String LEVEL_1;

    private static final String[] LABELS;
    public static final String OTHER_1;
    public static final String OTHER_2;
    public static final String OTHER_3;

    static {
        String[] labels = new String[6];
        labels[0] = decodeString(decodeChars(""));
        labels[1] = decodeString(decodeChars(""));
        labels[2] = decodeString(decodeChars(""));
        labels[3] = decodeString(decodeChars(""));
        labels[4] = decodeString(decodeChars(""));
        labels[5] = decodeString(decodeChars(""));
        LABELS = labels;
        STATUS_ANY = Text.getString(decodeString(decodeChars("")));
        TYPE_ANY = Text.getString(decodeString(decodeChars("")));
        DATE_ANY = Text.getString(decodeString(decodeChars("")));
        LEVEL_ANY = Text.getString(decodeString(decodeChars("")));
        RESOURCE_ANY = Text.getString(decodeString(decodeChars("")));
        DATE_3 = Text.getString(decodeString(decodeChars("")));
        DATE_4 = Text.getString(decodeString(decodeChars("")));
        DATE_5 = Text.getString(decodeString(decodeChars("")));
        DATE_6 = Text.getString(decodeString(decodeChars("")));
        DATE_13 = Text.getString(decodeString(decodeChars("")));
        DATE_14 = Text.getString(decodeString(decodeChars("")));
        DATE_15 = Text.getString(decodeString(decodeChars("")));
        DATE_16 = Text.getString(decodeString(decodeChars("")));
        DATE_17 = Text.getString(decodeString(decodeChars("")));
        DATE_18 = Text.getString(decodeString(decodeChars("")));
        DATE_1 = Text.getString(decodeString(decodeChars("")));
        DATE_19 = Text.getString(decodeString(decodeChars("")));
        DATE_20 = Text.getString(decodeString(decodeChars("")));
        DATE_21 = Text.getString(decodeString(decodeChars("")));
        DATE_22 = Text.getString(decodeString(decodeChars("")));
        DATE_24 = Text.getString(decodeString(decodeChars("")));
        DATE_2 = Text.getString(decodeString(decodeChars("")));
        DATE_7 = Text.getString(decodeString(decodeChars("")));
        DATE_23 = Text.getString(decodeString(decodeChars("")));
        DATE_8 = Text.getString(decodeString(decodeChars("")));
        DATE_9 = Text.getString(decodeString(decodeChars("")));
        DATE_10 = Text.getString(decodeString(decodeChars("")));
        DATE_11 = Text.getString(decodeString(decodeChars("")));
        DATE_12 = Text.getString(decodeString(decodeChars("")));
        STATUS_4 = Text.getString(decodeString(decodeChars("")));
        STATUS_3 = Text.getString(decodeString(decodeChars("")));
        STATUS_1 = Text.getString(decodeString(decodeChars("")));
        STATUS_2 = Text.getString(decodeString(decodeChars("")));
        STATUS_7 = Text.getString(decodeString(decodeChars("")));
        STATUS_6 = Text.getString(decodeString(decodeChars("")));
        STATUS_5 = Text.getString(decodeString(decodeChars("")));
        TYPE_3 = Text.getString(decodeString(decodeChars("")));
        TYPE_1 = Text.getString(decodeString(decodeChars("")));
        TYPE_2 = Text.getString(decodeString(decodeChars("")));
        TYPE_4 = Text.getString(decodeString(decodeChars("")));
        OTHER_1 = Text.getString(decodeString(decodeChars("")));
        OTHER_2 = Text.getString(decodeString(decodeChars("")));
        OTHER_3 = Text.getString(decodeString(decodeChars("")));
        LEVEL_1 = Text.getString(decodeString(decodeChars("")));
    }

    // The date filters of the period report, by period: started, finished and in progress in it.
    public static final String GROUP1_START = DATE_13, GROUP1_END = DATE_14, GROUP1_PROGRESS = DATE_1;
    public static final String GROUP2_START = DATE_3, GROUP2_END = DATE_4, GROUP2_PROGRESS = DATE_19;
    public static final String GROUP3_START = DATE_5, GROUP3_END = DATE_6, GROUP3_PROGRESS = DATE_20;
    public static final String GROUP4_START = DATE_15, GROUP4_END = DATE_16, GROUP4_PROGRESS = DATE_21;
    public static final String GROUP5_START = DATE_17, GROUP5_END = DATE_18, GROUP5_PROGRESS = DATE_22;

    public DateFilterToolBar(String title, FilterableView host, boolean displayDatesOnly) {
        super(title);
        this.visible = displayDatesOnly;
        init(host);
    }

    public DateFilterToolBar(String title, FilterableView host, TaskTableModel sourceModel) {
        super(title);
        this.visible = true;
        this.sourceModel = sourceModel;
        init(host);
    }

    public boolean isComplete()
    {
        return complete;
    }

    public boolean hasCustomSelection() {
        if (inactive) {
            return true;
        }
        if (selectionIndices[1] != defaultTypeIndex) {
            return true;
        }
        boolean empty = true;
        ProjectImporter document = SPVFrame.getDocument();
        String typeValue = selections.get(FilterCategory.TYPE.ordinal());
        for (Iterator<String> iterator = selections.iterator(); iterator.hasNext();) {
            String item = iterator.next();
            if (!document.hasViewNamed(item) && !typeValue.equals(item)) {
                empty = false;
                break;
            }
        }
        return !empty;
    }

    public boolean isInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public ArrayList<Integer> getSelectionIndices() {
        ArrayList<Integer> indices = new ArrayList<Integer>();
        for (int i = 0; i < selectionIndices.length; i++) {
            indices.add(Integer.valueOf(selectionIndices[i]));
        }
        return indices;
    }

    private void updateCriterion(FilterCategory criterion, LinkedList<Constraint> criteria, int index) {
        if(null == criteria || criteria.isEmpty())
        {
            criteria = criteriaList;
        }
        ProjectImporter document = SPVFrame.getDocument();
        String text = document.createFilterFromCriteria(criteria);
        selections.set(criterion.ordinal(), text);
        if (applyingFilter) {
            return;
        }
        selectionIndices[criterion.ordinal()] = index;
        complete=true;
        String typeValue=selections.get(FilterCategory.TYPE.ordinal());

        for(Iterator<String> iterator=selections.iterator(); iterator.hasNext();)
        {
            String item=iterator.next();
            if(!document.hasViewNamed(item))
            {
                    complete=false;
                    break;
            }
        }
        String label=currentFilter.getName();
        currentFilter = new LabeledList(label, selections, getSelectionIndices(), isInactive(),hasCustomSelection());
        if (SPVFrame.isModified() && !PagedResultPane.isBusy()) {
            SPVFrame.recordView(new SelectionEvent(SPVFrame.currentView.getView(), new LabeledList(currentFilter.getName(),
                    selections, getSelectionIndices(), isInactive(),hasCustomSelection()),label));
            host.applyFilter(false, this);
        }
    }

    public void init(FilterableView host) {
        EventHub.getInstance().addListener(this);
        this.host = host;
        setFloatable(false);
        add(new JLabel(Text.getString(LABELS[4])));
        addSeparator();
        ribbonHelper = new RibbonHelper(this);
        selections = new ArrayList<String>(FilterCategory.values().length);
        resetIndices();
        currentFilter = new LabeledList("", selections, getSelectionIndices(), false,true);
        Vector<String> statusItems = new Vector<String>();
        statusItems.addElement(STATUS_ANY);
        statusItems.addElement(STATUS_1);
        statusItems.addElement(STATUS_2);
        statusItems.addElement(STATUS_3);
        statusItems.addElement(STATUS_4);
        statusItems.addElement(STATUS_5);
        statusItems.addElement(STATUS_6);
        statusItems.addElement(STATUS_7);
        statusCombo = new JComboBox<String>(statusItems);
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();
        Vector<String> typeItems = new Vector<String>();
        typeItems.addElement(TYPE_ANY);
        typeItems.addElement(TYPE_1);
        typeItems.addElement(TYPE_2);
        typeItems.addElement(TYPE_3);
        typeItems.addElement(TYPE_4);
        if (SPVFrame.isRibbonMode() || SPVFrame.hasArgs()) {
            typeItems.addElement(LABELS[3]);
        }
        typeCombo = new JComboBox<String>(typeItems);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();
        Vector<String> dateItems = new Vector<String>();
        dateItems.addElement(DATE_ANY);
        dateItems.addElement(DATE_1);
        dateItems.addElement(DATE_2);
        dateItems.addElement(DATE_3);
        dateItems.addElement(DATE_4);
        dateItems.addElement(DATE_5);
        dateItems.addElement(DATE_6);
        dateItems.addElement(DATE_7);
        dateItems.addElement(DATE_8);
        dateItems.addElement(DATE_9);
        dateItems.addElement(DATE_10);
        dateItems.addElement(DATE_11);
        dateItems.addElement(DATE_12);
        if (!visible) {
            dateItems.addElement(DATE_13);
            dateItems.addElement(DATE_14);
            dateItems.addElement(DATE_15);
            dateItems.addElement(DATE_16);
            dateItems.addElement(DATE_17);
            dateItems.addElement(DATE_18);
            dateItems.addElement(DATE_19);
            dateItems.addElement(DATE_20);
            dateItems.addElement(DATE_21);
            dateItems.addElement(DATE_22);
        }
        dateItems.addElement(DATE_23);
        dateItems.addElement(DATE_24);
        dateCombo = new JComboBox<String>(dateItems);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();
        criteriaList = new LinkedList<Constraint>();
        criteriaList.add(new Constraint(0, Operator.IS_ANY_VALUE, null,
                null, true));
        Vector<String> levelItems = new Vector<String>();
        levelItems.addElement(LEVEL_ANY);
        levelItems.addElement(LEVEL_1);
        levelCombo = new JComboBox<String>(levelItems);
        levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(),
                (int) levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);

        addSeparator();

        Vector<String> resourceItems = new Vector<String>();
        resourceItems.addElement(RESOURCE_ANY);
        resourceCombo = new JComboBox<String>(resourceItems);
        resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);

        addSeparator();

        statusCombo.addActionListener(new StatusSelectAction(this, STATUS_ANY));
        typeCombo.addActionListener(new FilterSelectAction(this, TYPE_ANY));
        dateCombo.addActionListener(new DateSelectAction(this, DATE_ANY));

        attachLevelListener();
        attachResourceListener();
    }

    private void attachLevelListener()
    {
        if (levelListener != null) {
            levelCombo.removeActionListener(levelListener);
        }
        levelListener = new LevelSelectAction(this);
        levelCombo.addActionListener(levelListener);

    }

    private void attachResourceListener()
    {
        if (resourceListener != null) {
            resourceCombo.removeActionListener(resourceListener);
        }
        resourceListener = new ResourceSelectAction(this);
        resourceCombo.addActionListener(resourceListener);
    }

    private boolean validateLicense() {
        if (AppResources.isFlagged()) {
            Log.log(10, LABELS[2]);
        }
        return AppResources.isFlagged();
    }

    public void applyDateRange(String selection, GregorianCalendar predefined) {
        if (selection.equals("")) {
            selection = (String) getDateCombo(false).getSelectedItem();
        }
        GregorianCalendar dateToUse = new GregorianCalendar();
        boolean custom = false;
        if (predefined == null) {
            dateToUse.setTimeInMillis(System.currentTimeMillis());
        } else {
            dateToUse.setTimeInMillis(predefined.getTimeInMillis());
            custom = true;
        }

        // today
        GregorianCalendar todayStart = (GregorianCalendar) dateToUse.clone();
        CalendarUtil.normalize(todayStart, false);
        GregorianCalendar todayEnd = (GregorianCalendar) todayStart.clone();
        CalendarUtil.normalize(todayEnd, false);
        todayEnd.add(Calendar.DAY_OF_YEAR, 1);
        todayEnd.add(Calendar.SECOND, -1);

        // week
        dateToUse.setFirstDayOfWeek(SPVFrame.getDocument().getWeekStartDay() + 1);
        int differenceFromWeekStart = (dateToUse.get(Calendar.DAY_OF_WEEK) - dateToUse.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar thisWeekStart = (GregorianCalendar) dateToUse.clone();
        thisWeekStart.add(Calendar.DAY_OF_MONTH, -differenceFromWeekStart);
        CalendarUtil.normalize(thisWeekStart, false);
        GregorianCalendar thisWeekEnd = (GregorianCalendar) thisWeekStart.clone();
        thisWeekEnd.add(Calendar.DAY_OF_MONTH, 7);
        thisWeekEnd.add(Calendar.SECOND, -1);

        // month
        GregorianCalendar thisMonthStart = (GregorianCalendar) dateToUse.clone();
        CalendarUtil.normalize(thisMonthStart, true);
        GregorianCalendar thisMonthEnd = (GregorianCalendar) thisMonthStart.clone();
        thisMonthEnd.add(Calendar.MONTH, 1);
        thisMonthEnd.add(Calendar.SECOND, -1);

        // quarter
        int quarter = CalendarUtil.quarterOf(dateToUse.get(Calendar.MONTH));
        GregorianCalendar thisQuarterStart = (GregorianCalendar) dateToUse.clone();
        thisQuarterStart.set(Calendar.MONTH, 3 * quarter - 3);
        CalendarUtil.normalize(thisQuarterStart, true);
        GregorianCalendar thisQuarterEnd = (GregorianCalendar) thisQuarterStart.clone();
        thisQuarterEnd.add(Calendar.MONTH, 3);
        thisQuarterEnd.add(Calendar.SECOND, -1);

        // year
        GregorianCalendar thisYearStart = (GregorianCalendar) dateToUse.clone();
        CalendarUtil.normalize(thisYearStart, true);
        thisYearStart.set(Calendar.ERA, GregorianCalendar.AD);
        thisYearStart.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar thisYearEnd = (GregorianCalendar) thisYearStart.clone();
        thisYearEnd.add(Calendar.YEAR, 1);
        thisYearEnd.add(Calendar.SECOND, -1);

        // update to result
        LinkedList criteria = null;
        if (selection.equals(DATE_ANY)) {
            previousDateIndex = dateCombo.getSelectedIndex();
            updateCriterion(FilterCategory.DATE, null, getDateCombo(false).getSelectedIndex());
            return;
        }
        // restore the previous selection when the dialog is cancelled
        else if (selection.equals(DATE_2)) {
            DateRangeDialog.show(SPVFrame.instance);
            if (DateRangeDialog.getResult() != 1) {
                getDateCombo(false).setSelectedIndex(previousDateIndex);
                return;
            } else {
                criteria = SpanCriteria.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            }
        }
            // today
        else if (selection.equals(DATE_13)) {
            criteria = FieldDateCriteria.create(2, todayStart.getTime(), todayEnd.getTime());
        }
        // week
        else if (selection.equals(DATE_3)) {
            criteria = FieldDateCriteria.create(2, thisWeekStart.getTime(), thisWeekEnd.getTime());
        }
        // month
        else if (selection.equals(DATE_5)) {
            criteria = FieldDateCriteria.create(2, thisMonthStart.getTime(), thisMonthEnd.getTime());
        }
        // quarter
        else if (selection.equals(DATE_15)) {
            criteria = FieldDateCriteria.create(2, thisQuarterStart.getTime(), thisQuarterEnd.getTime());
        }
        // year
        else if (selection.equals(DATE_17)) {
            criteria = FieldDateCriteria.create(2, thisYearStart.getTime(), thisYearEnd.getTime());
        }
        // today
        else if (selection.equals(DATE_14)) {
            criteria = FieldDateCriteria.create(3, todayStart.getTime(), todayEnd.getTime());
        }
        // week
        else if (selection.equals(DATE_4)) {
            criteria = FieldDateCriteria.create(3, thisWeekStart.getTime(), thisWeekEnd.getTime());
        }
        // month
        else if (selection.equals(DATE_6)) {
            criteria = FieldDateCriteria.create(3, thisMonthStart.getTime(), thisMonthEnd.getTime());
        }
        // quarter
        else if (selection.equals(DATE_16)) {
            criteria = FieldDateCriteria.create(3, thisQuarterStart.getTime(), thisQuarterEnd.getTime());
        }
        // year
        else if (selection.equals(DATE_18)) {
            criteria = FieldDateCriteria.create(3, thisYearStart.getTime(), thisYearEnd.getTime());
        }
        // today
        else if (selection.equals(DATE_1)) {
            Date startDate = todayStart.getTime(), endDate = todayEnd.getTime();
            if (custom) {
                criteria = SpanCriteria.create(startDate, endDate);
            } else {
                criteria = RelativeSpanCriteria.create(startDate, endDate);
            }
        }
        // week
        else if (selection.equals(DATE_19)) {
            Date startDate = thisWeekStart.getTime(), endDate = thisWeekEnd.getTime();
            if (custom) {
                criteria = SpanCriteria.create(startDate, endDate);
            } else {
                criteria = RelativeSpanCriteria.create(startDate, endDate);
            }
        }
        // month
        else if (selection.equals(DATE_20)) {
            Date startDate = thisMonthStart.getTime(), endDate = thisMonthEnd.getTime();
            if (custom) {
                criteria = SpanCriteria.create(startDate, endDate);
            } else {
                criteria = RelativeSpanCriteria.create(startDate, endDate);
            }
        }
        // quarter
        else if (selection.equals(DATE_21)) {
            Date startDate = thisQuarterStart.getTime(), endDate = thisQuarterEnd.getTime();
            if (custom) {
                criteria = SpanCriteria.create(startDate, endDate);
            } else {
                criteria = RelativeSpanCriteria.create(startDate, endDate);
            }
        }
        // year
        else if (selection.equals(DATE_22)) {
            Date startDate = thisYearStart.getTime(), endDate = thisYearEnd.getTime();
            if (custom) {
                criteria = SpanCriteria.create(startDate, endDate);
            } else {
                criteria = RelativeSpanCriteria.create(startDate, endDate);
            }
        } else if (selection.equals(DATE_7)) {
            DateInputDialog.show(SPVFrame.instance, ScaleMode.DATE);
            if (DateInputDialog.getResult() != 1) {
                return;
            }
            Date date = DateInputDialog.getDate();
            if (date != null) {
                criteria = OnDateCriteria.create(date);
            }
        } else if (selection.equals(DATE_23)) {
            DateRangeDialog.show(SPVFrame.instance);
            if (DateRangeDialog.getResult() == 1) {
                criteria = BetweenCriteria.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            }
        }
        else if (selection.equals(DATE_8)) {
            criteria = FirstPresetCriteria.create();
        } else if (selection.equals(DATE_9)) {
            criteria = SecondPresetCriteria.create();
        } else if (selection.equals(DATE_10)) {
            criteria = ThirdPresetCriteria.create();
        } else if (selection.equals(DATE_11)) {
            criteria = FourthPresetCriteria.create();
        } else if (selection.equals(DATE_12)) {
            criteria = FifthPresetCriteria.create();
        } else if (selection.equals(DATE_24)) {
            criteria = SixthPresetCriteria.create();
        }
        previousDateIndex = dateCombo.getSelectedIndex();
        updateCriterion(FilterCategory.DATE, criteria, getDateCombo(false).getSelectedIndex());
    }

    public JComboBox getDateCombo(boolean own) {
        if (own) {
            return dateCombo;
        }
        if (SPVFrame.isRibbonMode()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).predecessorCombo;
        } else {
            return dateCombo;
        }
    }

    public JComboBox getLevelCombo(boolean own) {
        if (own) {
            return levelCombo;
        }
        if (SPVFrame.isRibbonMode()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).successorCombo;
        } else {
            return levelCombo;
        }
    }

    public JComboBox getResourceCombo(boolean own) {
        if (own) {
            return resourceCombo;
        }
        if (SPVFrame.isRibbonMode()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).dependencyCombo;
        } else {
            return resourceCombo;
        }
    }

    public JComboBox getStatusCombo(boolean own) {
        if (own) {
            return statusCombo;
        }
        if (SPVFrame.isRibbonMode()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).typeCombo;
        } else {
            return statusCombo;
        }
    }

    public JComboBox getTypeCombo(boolean own) {
        if (own) {
            return typeCombo;
        }
        if (SPVFrame.isRibbonMode()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).filterCombo;
        } else {
            return typeCombo;
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setEnabled(boolean newState) {
        Component children[] = getComponents();
        for (int i = 0, n = children.length; i < n; i++) {
            children[i].setEnabled(newState);
        }
        super.setEnabled(newState);
    }

    public void resetSelections() {
        getStatusCombo(false).setSelectedIndex(0);
        if (SPVFrame.hasArgs()) {
            getTypeCombo(false).setSelectedIndex(defaultTypeIndex);
        } else {
            getTypeCombo(false).setSelectedIndex(0);
        }
        getDateCombo(false).setSelectedIndex(0);
        getLevelCombo(false).setSelectedIndex(0);
        getResourceCombo(false).setSelectedIndex(0);
        lastFilter = null;
    }

    public ArrayList<String> getSelections() {
        return selections;
    }

    private LinkedList<Constraint> parseCriteria(String selection) {
        LinkedList<Constraint> criteria;
        String groupPrefix = (Text.getString(LABELS[0])) + " ";
        if (selection.startsWith(groupPrefix)) {
            criteria = GroupCriteria.create(selection.substring(groupPrefix.length()),
                    SPVFrame.getDocument());
        } else {
            criteria = ResourceCriteria.create(selection);
        }
        return criteria;
    }

    public LabeledList getCurrentFilter() {
        return currentFilter;
    }

    private void resetIndices() {
        selections.clear();
        selections.add(STATUS_ANY);
        selections.add(TYPE_ANY);
        selections.add(DATE_ANY);
        selections.add(LEVEL_ANY);
        selections.add(RESOURCE_ANY);
        for (int i = 0; i < selectionIndices.length; i++) {
            selectionIndices[i] = 0;
        }

        if (SPVFrame.hasArgs()) {
            selectionIndices[1] = defaultTypeIndex;
        }

    }

    public void applyFilter(LabeledList source) {
        if (!LoadState.isLoading()) {
            currentFilter = source;
            inactive = source.isFlag();

            ArrayList<Integer> indices = source.getNumbers();
            if (indices == null) {
                for (int i = 0; i < selectionIndices.length; i++) {
                    selectionIndices[i] = 0;
                }
                if (SPVFrame.hasArgs()) {
                    selectionIndices[1] = defaultTypeIndex;
                }
            } else {
                for (int i = 0; i < selectionIndices.length; i++) {
                    selectionIndices[i] = indices.get(i);
                }
            }
            selections.clear();

            if (source.getItems() == null) {
                resetIndices();
            } else {
                selections.addAll(source.getItems());
            }
            if (SPVFrame.isRibbonMode()) {
                ((RibbonPanel) JFrameRibbonTest.ribbonFrame.taskPane).showCriticalCheck.setSelected(inactive);
            }
            applyingFilter = true;
            if (currentFilter.getLabel().contains(Text.getString(LABELS[5]))) {
                currentFilter.setLabel("");
                resetIndices();
                currentFilter.setContents(selections, getSelectionIndices());
            }
            if (source.isDetached()) {
                for (int i = 0; i < selectionIndices.length; i++) {
                    selectionIndices[i] = 0;
                }
                try {
                    getStatusCombo(false).setSelectedIndex(0);
                    getTypeCombo(false).setSelectedIndex(0);
                    getDateCombo(false).setSelectedIndex(0);
                    getLevelCombo(false).setSelectedIndex(0);
                    getResourceCombo(false).setSelectedIndex(0);
                } catch (Exception e) {
                }

            } else {
                try {
                    getStatusCombo(false).setSelectedIndex(selectionIndices[FilterCategory.STATUS.ordinal()]);
                    getTypeCombo(false).setSelectedIndex(selectionIndices[FilterCategory.TYPE.ordinal()]);
                    getDateCombo(false).setSelectedIndex(selectionIndices[FilterCategory.DATE.ordinal()]);
                    getLevelCombo(false).setSelectedIndex(selectionIndices[FilterCategory.LEVEL.ordinal()]);
                    getResourceCombo(false).setSelectedIndex(selectionIndices[FilterCategory.RESOURCE.ordinal()]);
                } catch (Exception e) {
                }
            }
            complete=false;
            complete=true;
            ProjectImporter document = SPVFrame.getDocument();
            String typeValue=selections.get(FilterCategory.TYPE.ordinal());

            for(Iterator<String> iterator=selections.iterator(); iterator.hasNext();)
            {
                String item=iterator.next();
                if(!document.hasViewNamed(item))
                {
                        complete=false;
                        break;
                }
            }
            applyingFilter = false;
        }
    }

    public void dataLoaded() {
        ProjectImporter document = SPVFrame.getDocument();
        selections.set(FilterCategory.STATUS.ordinal(), document.createFilterFromCriteria(criteriaList));
        selections.set(FilterCategory.TYPE.ordinal(), document.createFilterFromCriteria(criteriaList));
        selections.set(FilterCategory.DATE.ordinal(), document.createFilterFromCriteria(criteriaList));
        selections.set(FilterCategory.LEVEL.ordinal(), document.createFilterFromCriteria(criteriaList));
        selections.set(FilterCategory.RESOURCE.ordinal(), document.createFilterFromCriteria(criteriaList));
    }

    @Override
    public void maxLevelChanged(int maxLevel) {
        populateLevels(maxLevel);
        populateResources();
    }

    private void populateLevels(int maxLevel) {
        JComboBox levelCombo = getLevelCombo(false);
        levelCombo.removeAllItems();
        levelCombo.addItem(LEVEL_ANY);
        levelCombo.addItem(LEVEL_1);
        // rebuild all
        for (int i = 1; i <= maxLevel; i++) {
            levelCombo.addItem(String.valueOf(i));
        }
        if (SPVFrame.isRibbonMode()) {
            levelCombo = getLevelCombo(true);
            levelCombo.removeAllItems();
            levelCombo.addItem(LEVEL_ANY);
            levelCombo.addItem(LEVEL_1);
            // rebuild all
            for (int i = 1; i <= maxLevel; i++) {
                levelCombo.addItem(String.valueOf(i));
            }
        }
    }

    private void populateResources() {
        LinkedList<?> items;
        try {
            items = SPVFrame.getDocument().getResources();
        } catch (OutOfMemoryError oome) {
            throw oome;
        } catch (Exception nse) {
            Log.error(LABELS[1]);
            return;
        }

        LinkedList<String> titles = new LinkedList<String>();
        for (Iterator<?> iterator = items.iterator(); iterator.hasNext();) {
            String label = ((Item) iterator.next()).getName();
            if (label != null && label.length() > 0) {
                titles.add(label);
            }
        }
        Collections.sort(titles);

        JComboBox resourceCombo = getResourceCombo(true);
        resourceCombo.removeAllItems();
        resourceCombo.addItem(RESOURCE_ANY);
        for (Iterator<String> iterator = titles.iterator(); iterator.hasNext();) {
            String label = iterator.next();
            resourceCombo.addItem(label);
        }
        String groupPrefix = (Text.getString(LABELS[0])) + " ";
        for (Iterator<?> iterator = SPVFrame.getDocument().getResourceNames().iterator(); iterator.hasNext();) {
            String label = (String) iterator.next();
            resourceCombo.addItem(groupPrefix + label);
        }
        if (SPVFrame.isRibbonMode()) {
            ((JFrameRibbonTest) SPVFrame.instance).addToolbarCombo(resourceCombo);
        }
    }

    @Override
    public void beginUpdate() {}

    @Override
    public void endUpdate() {}

    @Override
    public void childrenAdded(Task task, List<Task> tasks) {
        if ((tasks == null) || (tasks.size() <= 0)) {
            return;
        }
        refreshing = true;
        if (sourceModel != null) {
            populateLevels(sourceModel.getMaxLevel());
        }
        refreshing = false;
    }

    @Override
    public void itemsChanged(List<Item> resources) {
        // update resources
        if ((resources == null) || (resources.size() <= 0)) {
            return;
        }
        refreshing = true;
        populateResources();
        refreshing = false;
    }

    // Accessors used by the combo box actions
    static FilterableView getHost(DateFilterToolBar toolBar) {
        return toolBar.host;
    }

    static boolean checkLicense(DateFilterToolBar toolBar) {
        return toolBar.validateLicense();
    }

    static void applyCriterion(DateFilterToolBar toolBar, FilterCategory criterion, LinkedList criteria, int index) {
        toolBar.updateCriterion(criterion, criteria, index);
    }

    static boolean isRefreshing(DateFilterToolBar toolBar) {
        return toolBar.refreshing;
    }

    static LinkedList criteriaFor(DateFilterToolBar toolBar, String text) {
        return toolBar.parseCriteria(text);
    }

	private static char[] decodeChars(String s)
{
	char[] chars = s.toCharArray();
	if (chars.length != 1)
	{
		return chars;
	}
	chars[0] ^= '\u0019';
	return chars;
}

	private static String decodeString(char[] chars)
{
	int index = 0;
	while (index < chars.length)
	{
		switch (index % 5)
		{
		case 0:
			chars[index] ^= '\u007A';
			break;
		case 1:
			chars[index] ^= '\u0006';
			break;
		case 2:
			chars[index] ^= '\u007A';
			break;
		case 3:
			chars[index] ^= '^';
			break;
		default:
			chars[index] ^= '\u0019';
			break;
		}
		index++;
	}
	return new String(chars).intern();
}

	public static int activeFlag = 0;

}
