/*
 * Builds, when the class loads, a fixed two-way table between small ids and MPXJ task fields, with
 * a column kind derived from each field. Chosen fields get fixed ids. The remaining task fields
 * then fill the free ids in enum order, skipping enterprise, baseline, units, index and estimated
 * fields, until ids run out. Lookups go by id through forIndex, or by MPXJ field value through
 * fromFieldValue and idOf. load sets per-document titles that getTitle prefers over the field's
 * own name.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.TaskField;

/**
 * The task fields the program shows, numbered 0 to 229 (230 is no field),
 * each with its MPXJ field, its title and the kind of value it holds.
 */
public class FieldIdMap {

	/** The number of fields; also the id that stands for no field. */
	public static final int COUNT = 230;

	/**
	 * Indexed by id; a slot stays null if the fill loop runs out of fields before reaching it.
	 */
	private static final FieldIdMap[] s_byId = new FieldIdMap[COUNT];
	/**
	 * Holds each field at most once, since the fill loop skips fields already present.
	 */
	private static final Map<TaskField, FieldIdMap> s_byField = new HashMap<TaskField, FieldIdMap>();

	private final int m_id;
	private final TaskField m_field;
	private final ColumnType m_type;
	private String m_alias;

	static {
		put(0, TaskField.ID);
		put(1, TaskField.NAME);
		put(2, TaskField.START);
		put(3, TaskField.FINISH);
		put(4, TaskField.DURATION);
		put(5, TaskField.PERCENT_COMPLETE);
		put(6, TaskField.RESOURCE_NAMES);
		put(7, TaskField.SUMMARY);
		put(8, TaskField.OUTLINE_LEVEL);
		put(9, TaskField.PREDECESSORS);
		put(10, TaskField.OUTLINE_NUMBER);
		put(11, TaskField.MILESTONE);
		put(12, TaskField.WBS);
		put(13, TaskField.BASELINE_DURATION);
		put(14, TaskField.BASELINE_START);
		put(17, TaskField.BASELINE_FINISH);
		put(20, TaskField.ACTUAL_DURATION);
		put(21, TaskField.ACTUAL_START);
		put(22, TaskField.ACTUAL_FINISH);
		put(25, TaskField.STATUS);
		put(27, TaskField.COST);
		put(61, TaskField.ESTIMATED);
		// FLAG1 to FLAG20 take ids 74 to 93, and the loop below gives TEXT1 to TEXT30 ids 150 to
		// 179.
		for (int flag = 0; flag < 20; flag++) {
			put(74 + flag, TaskField.valueOf("FLAG" + (flag + 1)));
		}
		put(130, TaskField.EARLY_START);
		put(131, TaskField.EARLY_FINISH);
		for (int text = 0; text < 30; text++) {
			put(150 + text, TaskField.valueOf("TEXT" + (text + 1)));
		}
		put(180, TaskField.PRIORITY);
		put(181, TaskField.UNIQUE_ID);
		put(182, TaskField.SUBPROJECT_FILE);
		put(183, TaskField.MANUAL_DURATION);
		put(184, TaskField.NOTES);
		put(185, TaskField.CONTACT);
		put(186, TaskField.HYPERLINK_ADDRESS);
		put(187, TaskField.HYPERLINK_SUBADDRESS);
		put(188, TaskField.UNIQUE_ID_PREDECESSORS);
		put(189, TaskField.CRITICAL);
		put(190, TaskField.INDICATORS);
		put(191, TaskField.MARKED);
		put(226, TaskField.TYPE);

		// the other ids take the remaining task fields in MPXJ's order
		int id = 0;
		// Free ids are found by scanning up from 0, so the first remaining field takes id 15, the
		// first gap after 14, and the next takes 16.
		for (TaskField field : TaskField.values()) {
			String name = field.name();
			if (s_byField.containsKey(field) || name.startsWith("ENTERPRISE") || name.startsWith("BASELINE")
					|| name.endsWith("_UNITS") || name.endsWith("_INDEX") || name.endsWith("_ESTIMATED")) {
				continue;
			}
			while (id < COUNT && null != s_byId[id]) {
				id++;
			}
			if (id == COUNT) {
				break;
			}
			put(id, field);
		}
	}

	private static void put(int id, TaskField field) {
		FieldIdMap entry = new FieldIdMap(id, field);
		s_byId[id] = entry;
		s_byField.put(field, entry);
	}

	private FieldIdMap(int id, TaskField field) {
		m_id = id;
		m_field = field;
		m_type = typeOf(field);
	}

	/**
	 * Special fields come first: NAME is the tree node column, RESOURCE_NAMES the resources
	 * column, and the hyperlink fields are links. Other fields go by MPXJ data type: dates are
	 * shown short, numeric kinds as numbers, and anything else, or no data type, as strings.
	 */
	private static ColumnType typeOf(TaskField field) {
		if (field == TaskField.NAME) {
			return ColumnType.NODE;
		}
		if (field == TaskField.RESOURCE_NAMES) {
			return ColumnType.RESOURCES;
		}
		if (field == TaskField.HYPERLINK || field == TaskField.HYPERLINK_ADDRESS
				|| field == TaskField.HYPERLINK_SUBADDRESS) {
			return ColumnType.LINK;
		}
		if (null == field.getDataType()) {
			return ColumnType.STRING;
		}
		switch (field.getDataType()) {
		case DATE:
			return ColumnType.DATE_SHORT;
		case BOOLEAN:
			return ColumnType.BOOLEAN;
		case CURRENCY:
			return ColumnType.CURRENCY;
		case DURATION:
			return ColumnType.DURATION;
		case WORK:
			return ColumnType.WORK;
		case NUMERIC:
		case INTEGER:
		case SHORT:
		case PERCENTAGE:
		case UNITS:
			return ColumnType.NUMBER;
		default:
			return ColumnType.STRING;
		}
	}

	/** The field of an id. */
	public static FieldIdMap forIndex(int id) {
		// Throws ArrayIndexOutOfBoundsException for ids outside 0 to 229, COUNT included.
		return s_byId[id];
	}

	/** The field that shows an MPXJ task field, or null. */
	public static FieldIdMap fromFieldValue(int fieldValue) {
		// Gives null for values whose field has no id here.
		return s_byField.get(TaskField.getInstance(fieldValue));
	}

	/** The id of the field that shows an MPXJ task field. */
	public static int idOf(int fieldValue) {
		FieldIdMap entry = fromFieldValue(fieldValue);
		if (null == entry) {
			// Callers here either catch this or check fromFieldValue first.
			throw new IllegalArgumentException(String.valueOf(fieldValue));
		}
		return entry.m_id;
	}

	public static List<FieldIdMap> getAll() {
		// Returns a new list in id order, with one entry per slot.
		List<FieldIdMap> all = new ArrayList<FieldIdMap>();
		Collections.addAll(all, s_byId);
		return all;
	}

	/** Takes the titles that a document gives its custom fields. */
	public static void load(Map<TaskField, String> aliases) {
		// A null map clears all titles, and fields missing from the map lose any earlier title.
		for (FieldIdMap entry : s_byId) {
			entry.m_alias = null == aliases ? null : aliases.get(entry.m_field);
		}
	}

	public int getId() {
		return m_id;
	}

	/** The MPXJ task field's value. */
	public int getFieldId() {
		return m_field.getValue();
	}

	public String getTitle() {
		// An empty title counts as none, so the MPXJ field name is shown.
		if (null != m_alias && m_alias.length() > 0) {
			return m_alias;
		}
		return m_field.getName();
	}

	public ColumnType getType() {
		return m_type;
	}
}
