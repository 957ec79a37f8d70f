/*
 * Renders task-table cells. Each call first resets the renderer's icon, tooltip, font and colours,
 * then picks a background from the selection and row colour. It then picks a font and colours from
 * a per-cell style or a task-category style in the current tab's DetailInfo, and finally formats
 * text, icons and tooltips by column type or column index. Column 190 returns a freshly built
 * JPanel of indicator icons instead of the renderer itself. The icons, labels, base font, font
 * cache and text buffer are static and shared by every instance. EntryTablePanel.controlFlag, read
 * on each call, decides whether the style and duration searches stop at the first match.
 */
package com.brabeza.view;

import com.brabeza.Task;
import com.brabeza.DetailInfo;
import com.brabeza.Duration;
import com.brabeza.TimeUnitType;
import com.brabeza.FieldIdMap;
import com.brabeza.FontSpec;
import com.brabeza.NumberFormatter;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class StyledTableCellRenderer extends DefaultTableCellRenderer {
  private Color              defaultBackground;
  private Color              selectedBackground;
  private Color              foreground;
  private Color              inactiveForeground;
  /**
   * Supplies the row-index mapping, rows, row colours, detail flags, columns and cell values. The
   * constructor sets it, and every render call needs it.
   */
  private TaskTableModel     model             = null;

  // Encoded texts, restored when the class is loaded
  private static final String[] strings = {
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("")
  };

  /**
   * Each icon path is the application directory followed by an entry of strings. The icons load
   * once, when the class loads.
   */
  public static final ImageIcon plainIcon = new ImageIcon(AppResources.getAppDir() + strings[15]);
  public static final ImageIcon expandedIcon = new ImageIcon(AppResources.getAppDir() + strings[21]);
  public static final ImageIcon collapsedIcon = new ImageIcon(AppResources.getAppDir() + strings[18]);
  /**
   * The same static label objects are added to every panel built for column 190, and Swing moves a
   * component to its newest parent when it is added.
   */
  private static JLabel         flagLabel = new JLabel(new ImageIcon(AppResources.getAppDir() + strings[16]));                  ;
  private static JLabel         dateLabel = new JLabel(new ImageIcon(AppResources.getAppDir() + strings[17]));                  ;
  private static JLabel noteLabel = new JLabel(new ImageIcon(AppResources.getAppDir() + strings[20]));
  private static JLabel warningLabel = new JLabel(new ImageIcon(AppResources.getAppDir() + strings[19]));
  private static JLabel         alertLabel        = new JLabel(new ImageIcon(AppResources.getAppDir() + strings[14]));          ;
  /**
   * Static, so each constructor call replaces it for every instance, and the most recent renderer
   * decides the reset font for all cells.
   */
  private static Font baseFont = null;

  /*
   * Cache of the fonts used to render cells.
   */
  private static LinkedList<Font> fontCache = new LinkedList<Font>();
  /**
   * Static buffer cleared at the start of each render call and filled only by the duration column.
   */
  private static StringBuffer    textBuffer = new StringBuffer();                                   ;

  /**
   * The base font takes its name from the configured application font and its size from this
   * label's current font, in plain style.
   */
  public StyledTableCellRenderer(TaskTableModel model) {
    this.model = model;
    defaultBackground = java.awt.Color.WHITE;
    selectedBackground = new java.awt.Color(220, 220, 255);
    foreground = java.awt.Color.BLACK;
    inactiveForeground = java.awt.Color.GRAY;
    // base font is derived from the configured font but with plain style
    baseFont = new Font(AppResources.getFont().getName(), Font.PLAIN, getFont().getSize());

  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // Read once per call. When nonzero, the default background always wins, every category check
    // runs instead of stopping at the first match, and duration text keeps collecting.
    int controlFlag = EntryTablePanel.controlFlag;

    // default behaviour
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
        row, column);

    // Negative indices carry no row or column to look up, so the cell is cleared and returned
    // before any model access.
    if (row < 0 || column < 0) {
      setText("");
      return this;
    }

    // Some global initialization
    setIcon(null);
    setToolTipText(null);                                // disables tooltip by default, adds only if needed
    textBuffer.setLength(0);                             // Reset text buffer
    setFont(baseFont);                      // Reset to the base font
    setForeground(foreground);
    setBackground(defaultBackground);

    // The row index is translated once here, and every later model call uses viewRowIndex.
    int viewRowIndex = model.getRowIndex(row);
    // Translates table view column index into data model column index.
    int modelColumn = table.convertColumnIndexToModel(column);

    Task task = model.getRow(viewRowIndex);

    // Row highlighted color by setting
    // setup lowest priority row color
    if (isSelected) {
      setBackground(selectedBackground);
    }

    // Trace: selected with flag 0 keeps selectedBackground; not selected uses the row colour or
    // the default. With the flag nonzero the default is used even for selected rows.
    if (!isSelected || controlFlag != 0) {
      Color rowColor = model.getRowColor(viewRowIndex);
      if (rowColor != null) {
        setBackground(rowColor);
        if ((controlFlag != 0))
          setBackground(defaultBackground);
      } else {
        setBackground(defaultBackground);
      }
    }

    // A missing task keeps the background just chosen and the text from the default renderer.
    if (task == null)                    // simplify: no need to do further processing
      return this;

    // Later branches see an empty string rather than null.
    if (value == null) {
      value = "";
    }

    final boolean hasDetails = model.hasDetails(viewRowIndex);
    boolean isTaskActive = task.isActive();                                  // is task ACTIVE ?

    // The per-cell style is keyed by model column and task id. The style sheet may be null, and
    // then only the fallback style below applies.
    DetailInfo styleSheet = SPVFrame.getCurrentTab().getModel();
    FontSpec style = null;
    // check if there is custom style for this cell
    if (null != styleSheet)
      style = styleSheet.getTableFont(modelColumn, task.getId());

    // With a cell style and flag 0, the break skips the category styling. Otherwise the category
    // font and colours below override the cell style.
    styling: {
      if (null != style) {     // set styles to the cell
        int styleFlags = 0;
        // Rows with details are always bold, even when the style is not.
        if (style.isBold() || model.hasDetails(viewRowIndex))
          styleFlags |= Font.BOLD;
        if (style.isItalic())
          styleFlags |= Font.ITALIC;
        if (style.isUnderlined()); // not rendered
        // use of font cache
        String fontName = style.getFontName();
        // A font name equal to strings[9] is replaced by the configured application font name.
        if (fontName != null && fontName.equals(strings[9]))
          fontName = AppResources.getFont().getName();

        setFont(getCachedFont(fontName, styleFlags, style.getFontSize()));

        Color fgColor = style.getForeground();
        Color bgColor = style.getBackground();
        if (isSelected)
          bgColor = selectedBackground;
        if (fgColor == null)
          fgColor = foreground;
        if (bgColor == null)
          bgColor = defaultBackground;
        // Check if foreground color is same to background
        if (fgColor.equals(bgColor)) { // set foreground same as default and background same as default
          if (fgColor.equals(java.awt.Color.BLACK)
              || fgColor.equals(foreground)) {
            bgColor = defaultBackground;
            if ((controlFlag != 0))
              fgColor = foreground;
          } else {
            fgColor = foreground;
          }
        }
        setForeground(fgColor);
        setBackground(bgColor);

        if (controlFlag == 0)
          break styling;
      }

      // Fallback used when there is no style sheet: bold for rows with details, otherwise the
      // default font.
      style = (hasDetails ? DetailInfo.boldFont : DetailInfo.defaultFont);

      // retrieve style according to task properties:
      // read only task, task with detail information, next task,
      // task that will start, regular task
      taskStyle: {
        // Precedence is marked (field 191), then summary, then milestone (field 11), then critical
        // (field 189) or non-critical. Each field must hold a Boolean, because a null would fail
        // on unboxing.
        if (null != styleSheet) {
          if ((Boolean) task.getValue(191)) {
            style = styleSheet.getMarkedFont();
            if (controlFlag == 0)
              break taskStyle;
          }

          if (hasDetails) {
            style = styleSheet.getSummaryFont();
            if (controlFlag == 0)
              break taskStyle;
          }

          if ((Boolean) task.getValue(11)) {
            style = styleSheet.getMilestoneFont();
            if (controlFlag == 0)
              break taskStyle;
          }

          if ((Boolean) task.getValue(189)) {
            style = styleSheet.getCriticalFont();
            if ((controlFlag != 0))
              style = styleSheet.getNonCriticalFont();

          } else {
            style = styleSheet.getNonCriticalFont();
          }
        }
      }

      // getCachedFont adds 3 points to the style's size.
      Font font = getCachedFont(style.getFontName(), styleFlags(style.isItalic(), style.isBold()),
          style.getFontSize());

      // The strikethrough font is derived on every call and is not added to the cache.
      if (!isTaskActive) {
        Hashtable<TextAttribute, Object> attrMap = new Hashtable<TextAttribute, Object>();
        attrMap.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        font = font.deriveFont(attrMap);
      }

      // set font
      setFont(font);

      // at last set foreground and background only if different than default
      if (style.getForeground() != null) {
        setForeground(style.getForeground());
      }
      // Background and foreground are compared by reference. A selected row keeps its selection
      // background.
      if (style.getForeground() != style.getBackground() && !isSelected) {
        if (style.getBackground() != null) {
          setBackground(style.getBackground());
        }
      }
    }

    // Inactive or external tasks are greyed, overriding any style foreground.
    if (!isTaskActive || task.isExternal()) {
      setForeground(inactiveForeground);
    }

    // Adjusts column text alignment
    // HorizontalLableAlign
    int align = model
        .getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLabelAlign();
    // Alignment comes from the column definition in the model.
    setHorizontalAlignment(align);
    // Blank tasks keep the styling but skip all column-specific text.
    if(task.isBlank())
      return this;

    // column specific painting
    switch (FieldIdMap.forIndex(modelColumn).getType()) {
      // The value must be a Double. A failed cast, NaN or a missing format leaves the default
      // text.
      case WORK: { // formatted with the document number format
        final NumberFormat workFormat = SPVFrame.getDocument().getWorkFormat();
        try {
          Double number = (Double) value;
          if (null != number && !number.isNaN() && workFormat != null)
            setText(workFormat.format(number.doubleValue()));
        } catch (Exception dex) {
          // value is left as rendered by default
        }
        return this;
      }
      case DURATION: {
        // Column 183 reads the task's own Duration. With 480 minutes per day a value of 16 gives
        // 16 / (480 / 60) = 2 days.
        if (modelColumn == 183) {
          Duration duration = (Duration) task.getValue(183);
          durationText: {
            // special rendering for durations kept in days
            if (duration.getProject().getWorkUnits() == TimeUnitType.DAYS) {
              double days = duration.getValue()
                  / (duration.getProject().getMinutesPerDay() / 60.0);
              PeriodAmount amount = new PeriodAmount(days, TimeUnitType.DAYS);
              textBuffer.append(amount.formatText());
              // With flag 0 the first usable source fills textBuffer. Otherwise every source
              // appends, and control falls into the generic handling below, which appends again.
              if (controlFlag == 0)
                break durationText;
            }

            // Format with current document time units
            if (value instanceof PeriodAmount) {
              final PeriodAmount amount = (PeriodAmount) value;
              textBuffer.append(amount.formatText());
              if (controlFlag == 0)
                break durationText;
            }

            if (value instanceof String) {
              textBuffer.append((String) value);
            }
          }
          if (controlFlag == 0) {
            setText(textBuffer.toString());
            return this;
          }
        }

        // Other duration columns may hold preformatted strings, which are shown as they are.
        if (value instanceof String) {
          textBuffer.append((String) value);
          if (controlFlag == 0) {
            setText(textBuffer.toString());
            return this;
          }
        }

        // Format with current document work format
        final PeriodAmount amount = (PeriodAmount) value;
        // Any value here other than a PeriodAmount throws a ClassCastException.
        textBuffer.append(amount.formatText());

        if (modelColumn == 4
            && task.getValue(61).equals(
                Boolean.TRUE)) {
          textBuffer.append("");
        }
        setText(textBuffer.toString());
        return this;
      }
      default: {
        switch (modelColumn) {
          // The name column sets a trimmed tooltip, a tree icon and an indent.
          case 1: {
            String name = (String) model.getCellValue(viewRowIndex, modelColumn);
            if (name == null) {
              name = "";
              if ((controlFlag != 0))
                setToolTipText(name.trim());
            } else
              setToolTipText(name.trim());

            // set tree icons for expand/collapse
            if (hasDetails) {
              // Rows the model reports as active show the expanded icon.
              setIcon(model.isRowActive(viewRowIndex) ? expandedIcon : collapsedIcon);
              if ((controlFlag != 0))
                setIcon(plainIcon);
            } else {
              setIcon(plainIcon);
            }

            final Integer level = (Integer) model.getCellValue(viewRowIndex, 8);
            final int indent = (level == null ? 0 : level.intValue());
            // Each outline level indents by 10 pixels, so level 3 gives 30. This replaces the
            // border the superclass call set.
            setBorder(BorderFactory.createEmptyBorder(0, 10 * indent, 0, 0));
            return this;
          }

          case 6: {
            String resourceNames = (String) model.getCellValue(viewRowIndex, modelColumn);
            if (resourceNames == null || resourceNames == "")
              return this;
            setToolTipText(resourceNames.trim());
            return this;
          }

          // The text comes straight from the model cell, not from value.
          case 9:
            setText((String) model.getCellValue(viewRowIndex, modelColumn));
            return this;

          // These columns always numeric
          case 98:
          case 99:
          case 100:
          case 101:
          case 102:
          case 103:
          case 104:
          case 105:
          case 106:
          case 107:
          case 108:
          case 109:
          case 110:
          case 111:
          case 112:
          case 113:
          case 114:
          case 115:
          case 116:
          case 117:
            // Columns 98 to 117 use the strings[5] pattern with '.' and ','. A non-Double value
            // falls back to toString, which is never null here because value was replaced earlier.
            try {
              Double number = (Double) value;
              if (null != number && !number.isNaN())
                setText(new NumberFormatter(
                    strings[5], '.',
                    ',').format(number));
            } catch (Exception dex) {
              setText(value.toString());
            }
            return this;

          case 139:
            setText((String) model.getCellValue(viewRowIndex, modelColumn));
            return this;

          // Non-empty text is drawn in the configured application font and repeated as a tooltip.
          case 184: {
            String text = (String) value;
            if (text != null && text.length() > 0) {
              setFont(AppResources.getFont());
              setToolTipText(text.trim());
            }
            return this;
          }

          case 185:
          case 186:
          case 187:
            // These three columns always draw in blue on top of any style colour.
            setForeground(java.awt.Color.BLUE);
            return this;

          case 190: {
            // add colored flag icon for producing progress
            boolean displayEventsMarker = false;

            // Only an Integer of exactly 100 in field 5 shows the flag marker.
            Object percentComplete = task.getValue(5);
            if (percentComplete != null) {
              if (percentComplete instanceof Integer) {
                final Integer i = Integer.valueOf(((Integer) percentComplete).intValue());
                if (i.intValue() == 100) {
                  displayEventsMarker = true;
                }
              }
            }

            String noteText = (String) model.getCellValue(viewRowIndex, 25);
            Date noteDate = (Date) model.getCellValue(viewRowIndex, 24);
            String historyText = (String) model.getCellValue(viewRowIndex, 184);
            String warningText = (String) model.getCellValue(viewRowIndex, 185);
            if (null == warningText || warningText.length() < 1) {
              warningText = (String) model.getCellValue(viewRowIndex, 186);
            }

            Annotation annotation = null;

            try { // Attempt to fetch one first annotation associated with the task
              annotation = AnnotationsUtils.getFirstAnnotation(task.getTask().getUniqueID());
            } catch (Exception e) {
              // the annotation is optional
            }

            // The test reduces to a missing note date. A panel is therefore built whenever a note
            // date exists, though the date icon needs note text as well.
            if (!displayEventsMarker
                && (null == noteText || null == noteDate)
                && null == noteDate
                && (null == historyText || historyText.length() <= 0)
                && (null == warningText || warningText.length() <= 0)
                && task.isPastDeadline() != Boolean.TRUE && null == annotation) {
              return this;  // nothing to display
            }

            final JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            // The panel takes the background already chosen for the renderer, so it matches the
            // row.
            panel.setBackground(getBackground());

            StringBuffer tooltipBuffer = new StringBuffer();

            if (displayEventsMarker) { // if task is producing progress
              panel.add(flagLabel);
              String dateText = "";
              final Object dateObject = model.getCellValue(viewRowIndex, 3);
              if (dateObject instanceof Date) {
                dateText = DatePatterns.formatWithUserPattern((Date) dateObject);
              }

              tooltipBuffer.append(Text.getString(strings[4])).append(" ").append(dateText).append("");
            }

            // A note needs both text and date to add its icon and tooltip segment.
            if (null != noteText && null != noteDate) { // has a valid note associated
              panel.add(dateLabel);
              // build text for note topic and append to tooltip
              StringBuffer sb = new StringBuffer();
              sb.append(Text.getString(strings[7])).append(" ").append("").append(noteText).append("").append(" ").append(Text.getString(strings[13])).append(" ").append(DatePatterns.formatWithUserPattern(noteDate)).append("");
              appendSegment(tooltipBuffer, sb.toString());
            }

            if (null != historyText && historyText.length() > 0) {
              panel.add(noteLabel);
              // Text is cut to 200 characters. A length of exactly 200 after cutting, as for a
              // 350-character note, appends strings[10]. Only the first newline is removed.
              StringBuffer sb = new StringBuffer(historyText.substring(0,
                  Math.min(historyText.length(), 200)));
              if (sb.length() == 200)
                sb.append(strings[10]);
              int newlineIndex = sb.indexOf("\n");
              if (newlineIndex > -1)
                sb.deleteCharAt(newlineIndex);

              sb.insert(0, Text.getString(strings[3]) + strings[6] + "");
              sb.append("");
              appendSegment(tooltipBuffer, sb.toString());
            }

            if (null != warningText && warningText.length() > 0) {
              panel.add(warningLabel);
              appendSegment(tooltipBuffer,
                  Text.getString(strings[8]) + strings[6] + warningText);
            }

            // Past-deadline tasks add the alert icon and the task's alert text.
            if (task.isPastDeadline() == Boolean.TRUE) {
              panel.add(alertLabel);
              StringBuffer sb = new StringBuffer();
              sb.append(Text.getString(strings[2])).append(" ").append("").append(task.getAlertText()).append("");

              appendSegment(tooltipBuffer, sb.toString());
            }

            // do not render review notes in column, only in Tooltip
            if (null != annotation) {
              // display only first annotation in record
              appendSegment(tooltipBuffer,
                  Text.getString(strings[12]) + strings[6] + (annotation.getDescription() != null ? annotation.getDescription() : ""));
              // The annotation's description goes only into the tooltip, while its title picks the
              // icon.
              panel.add(new JLabel(AnnotationDialog
                  .getIcon(annotation.getTitle())));
            }

            // The tooltip must sit on the panel, because the panel is returned in place of this
            // renderer.
            panel.setToolTipText(tooltipBuffer.toString());

            // do not add border
            panel.setBorder(BorderFactory.createEmptyBorder());
            // return a JPanel to render
            return panel;
          }

          default: {
            final String className = (value == null || value.getClass() == null) ? null
                : value.getClass().getName();

            // Values are recognised as dates by the class-name suffix in strings[11], and other
            // values keep the default text.
            if (className != null
                && className.endsWith(strings[11])) { // special rendering for dates
              final StringBuffer sb = new StringBuffer("");
              final Date dateValue = (Date) value;
              sb.append(DatePatterns.formatWithUserPattern(dateValue));
              setText(sb.toString());
            }
            return this;
          }
        }
      }
    }
  }

  /**
   * A separator goes only between segments. Each message is trimmed, and a null message throws.
   */
  private void appendSegment(StringBuffer sb, String message)
  {
    if(sb.length() > 0) {
      sb.append(strings[1]);
    }
    sb.append(message.trim());
  }

  /**
   * Get or add to cache new font element.
   * <p>
   * The requested size is enlarged by 3 points.
   *
   * @param name font name
   * @param styles font style flags
   * @param size requested font size
   * @return the cached font
   */
  private Font getCachedFont(final String name, final int styles, final int size) {
    // The cache is searched linearly for name, style and size + 3, so a request for size 10
    // matches a cached 13-point font.
    int controlFlag = EntryTablePanel.controlFlag;

    Font font = null;
    int sizePlus=size+3;

    String fontName = name;
    // The substitution happens before the search, so cache entries hold the substituted name.
    if (strings[0].equals(name) && (JFrameRibbonTest.fontName != null)) {
      fontName = JFrameRibbonTest.fontName;
    }

    Iterator<Font> iter = fontCache.iterator();
    while (iter.hasNext()) {
      Font item = iter.next();
      // When the flag is nonzero and the cache is not empty, the first cached font is taken
      // regardless of name, style or size.
      if ((controlFlag != 0)) {
        font = item;
        break;
      }
      if (item.getName().equals(fontName) && item.getStyle() == styles
          && item.getSize() == sizePlus) {
        return item; // quit if font already exist
      }
    }
    // Each miss adds one entry, and nothing is ever removed, so the list grows with every distinct
    // font requested.
    if (font == null) {font = new Font(fontName, styles, sizePlus);}
    // add new element to cache and return the element
    fontCache.add(font);
    return font;
  }

  private int styleFlags(boolean italic, boolean bold)
  {
    // With italic and bold both set this returns 0 | 2 | 1 = 3, Font.ITALIC | Font.BOLD.
    int flags = Font.PLAIN;
    if (italic)
      flags |= Font.ITALIC;
    if (bold)
      flags |= Font.BOLD;
    return flags;
  }

  // Restores a text stored XOR-encoded with a repeating five-value key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      // The key cycles with the position, so index 6 uses slot 1 (key 12).
      switch (index % 5) {
        case 0:
          key = 92;
          break;
        case 1:
          key = 12;
          break;
        case 2:
          key = 67;
          break;
        case 3:
          key = 107;
          break;
        default:
          key = 99;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    // Interning returns the shared canonical instance for equal texts.
    return new String(chars).intern();
  }

}
