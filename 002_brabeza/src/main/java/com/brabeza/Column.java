/*
 * Describes one table column: a FieldIdMap field, a title, a width and an alignment. It is built
 * from a field index, from an MPXJ TaskField with a given width and alignment, or from a TaskField
 * plus an MPXJ column. getTitle falls back to the field's own title when no title is stored. The
 * static helpers use FieldTypeMap's tables, by type ordinal, to tell whether a field's type has an
 * action and whether a ColumnType is numeric.
 */
package com.brabeza;

import net.sf.mpxj.TaskField;

public class Column {

    private FieldIdMap fieldId = null;
    String title = null;
    private int width = 10;
    private Alignment alignment;

    public Column(int fieldIndex, Alignment alignment, int width) {
        FieldIdMap field;
        field = FieldIdMap.forIndex(fieldIndex);
        this.fieldId = field;
        title = field.getTitle();
        this.width = width;
        this.alignment = alignment;
    }

    Column(TaskField field, Alignment alignment, int width) {
        // There is no null check here. If fromFieldValue gives null, the next line throws
        // NullPointerException.
        this.fieldId = FieldIdMap.fromFieldValue(field.getValue());
        title = fieldId.getTitle();
        this.width = width;
        this.alignment = alignment;
    }

    Column(TaskField field, net.sf.mpxj.Column c) throws IllegalArgumentException {

        fieldId = FieldIdMap.fromFieldValue(field.getValue());
        // A TaskField value with no FieldIdMap entry is refused with IllegalArgumentException
        // before any other field is set.
        if (fieldId == null) {
            throw new IllegalArgumentException(errorMessage);
        }
        title = c.getTitle();
        // The MPXJ width is multiplied by 6.1 and truncated, so 10 becomes 61.
        width = (int)(c.getWidth() * 6.1);
        // An align value of 2 gives CENTER and 3 gives RIGHT. Any other value falls through to
        // LEFT.
        switch (c.getAlignData()) {
            case 2:
                alignment = Alignment.CENTER;
                return;
            case 3:
                alignment = Alignment.RIGHT;
                return;
        }
        alignment = Alignment.LEFT;

    }

    public int getId() {
        return fieldId.getId();
    }

    public String getTitle() {
        // A null or empty stored title, such as an MPXJ column with none, falls back to the
        // field's title.
        if (null == title || title.length() < 1) {
            return fieldId.getTitle();
        }
        return title;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** Whether the cells of the field with this title have an action. */
    public static boolean isSupported(String title) {
        // The first field with exactly this title decides, through its type's entry in
        // FieldTypeMap.indexes. An unknown title gives false.
        for (FieldIdMap field : FieldIdMap.getAll()) {
            if (field.getTitle().equals(title)) {
                return FieldTypeMap.indexes[field.getType().ordinal()] != 0;
            }
        }
        return false;
    }

    public static boolean isNumeric(ColumnType type) {

        // Kinds 1 to 4 in FieldTypeMap.kindCases count as numeric. Every other kind does not.
        switch (FieldTypeMap.kindCases[type.ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }


    // Decoded error message
    private static final String errorMessage;
    static {
        char c[] = "".toCharArray();
        for (int i = 0, len = c.length; i < len; ++i) {
            char c2 = c[i];
            switch (i % 5) {
                case 0:  c[i] = (char) (c2 ^ 2); break;
                case 1:  c[i] = (char) (c2 ^ 89); break;
                case 2:  c[i] = (char) (c2 ^ 31); break;
                case 3:  c[i] = (char) (c2 ^ 79); break;
                default:  c[i] = (char) (c2 ^ 8); break;
            }
        }
        errorMessage = new String(c).intern();
    }
}
