/*
 * Reads the first sheet of an .xls workbook through Apache POI's HSSF classes and builds an
 * ImportData model of tasks, resources and assignments. The first row is read as headers and maps
 * each column index to a numeric type code in model.columnTypes. Every later non-blank row becomes
 * a TaskModel whose fields are read according to those codes, and comma-separated category text
 * turns into shared ResourceModel entries plus AssignmentModel links. After all rows are read,
 * each task is linked to a parent whose outline number equals its own minus the last dotted
 * segment. The helper methods read the model and extraColumnCount fields, which parseFile resets
 * at the start of each call.
 */
package com.brabeza;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class SpreadsheetParser
{
  /**
   * Number of headers that were mapped to extra columns, capped at model.headers.length; it also
   * limits how many extras are copied onto each task.
   */
  int extraColumnCount = 0;
  /**
   * Set by parseFile before any row is read; columnType reads its columnTypes map, so the helpers
   * only work during a parse.
   */
  private ImportData model;
  /**
   * Tries the cell as text first and compares the lowercased text with strings[0]. A text cell
   * that does not match returns false without any numeric check. Only when the text read throws
   * (for example on a null cell) does it try the number, so 1 gives true and 0 or -2 give false;
   * if both reads fail the result is false.
   */
  private boolean isTrueCell(HSSFCell cell)
  {
    try
    {
      return cell.getRichStringCellValue().getString().toLowerCase().equals(strings[0]);
    }
    catch (Exception ex)
    {
    }
    try
    {
      return cell.getNumericCellValue() > 0;
    }
    catch (Exception ex)
    {
    }
    return false;
  }

  /**
   * Returns -1 for a column with no recognised or extra header; callers use -1 to skip that cell.
   */
  private int columnType(int columnNumber)
  {
    Integer value = model.columnTypes.get(new Integer(columnNumber));
    if (value == null) return -1;
    return value.intValue();
  }

  /**
   * Treats a row as blank when the joined text of its columns typed 0, 1, 3, 4 and 6 is empty
   * after trimming. Cells in other columns, and cells whose text cannot be read (null cells
   * included), add nothing, so content in those places alone still counts as blank.
   */
  private boolean isEmptyRow(HSSFRow row)
  {
    // getLastCellNum is one past the last cell index, or -1 for a row with no cells, in which case
    // the loop does not run and the row is blank.
    int columnCount = row.getLastCellNum();
    StringBuffer str = new StringBuffer();
    for (short j = 0; j < columnCount; j++)
    {
      HSSFCell cell = row.getCell(j);
      switch (columnType(j))
      {
        case 0:
          try
          {
            str.append(cell.getRichStringCellValue().getString());
          }
          catch (Exception ex)
          {
          }
          break;
        case 1:
          try
          {
            str.append(cell.getRichStringCellValue().getString());
          }
          catch (Exception ex)
          {
          }
          break;
        case 3:
          try
          {
            str.append(cell.getRichStringCellValue().getString());
          }
          catch (Exception ex)
          {
          }
          break;
        case 4:
          try
          {
            str.append(cell.getRichStringCellValue().getString());
          }
          catch (Exception ex)
          {
          }
          break;
        case 6:
          try { str.append(cell.getRichStringCellValue().getString()); } catch (Exception ex){}
      }
    }
    return str.toString().trim().length() <= 0;
  }

  /**
   * Falls back from text to a number truncated toward zero, so 3.7 gives "3" and -2.9 gives "-2";
   * a null cell or an unreadable one gives "".
   */
  private String cellToString(HSSFCell cell)
  {
    try
    {
      return cell.getRichStringCellValue().getString();
    }
    catch (Exception ex)
    {
    }
    try
    {
      return Long.toString(new Double(cell.getNumericCellValue()).longValue());
    }
    catch (Exception ex)
    {
    }
    return "";
  }

  /**
   * A code is the parent when it equals the child code cut at its last dot: "1.2" is the parent of
   * "1.2.3". A child with no dot makes substring(0, -1) throw, and a null child throws too; both
   * cases return false.
   */
  private boolean isParentCode(String code, String childCode)
  {
    try
    {
      return code.equals(childCode.substring(0, childCode.lastIndexOf('.')));
    }
    catch (Exception ex)
    {
    }
    return false;
  }

  public ImportData parseFile(String fileName)
      throws ImportException
  {
    // Fresh model and counter per call, so results from an earlier file do not leak into this one.
    model = new ImportData();
    extraColumnCount = 0;
    HSSFWorkbook wb;
    try
    {
      // The canonical path is checked before the stream opens; any failure here, including the
      // IOException from validatePath, is wrapped in one ImportException with message strings[4].
      validatePath(new File(fileName).getCanonicalPath());
      POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(new File(fileName).getCanonicalPath()));
      wb = new HSSFWorkbook(fs);
    }
    catch (Exception ex)
    {
      throw new ImportException(ex, strings[4]);
    }
    // Only the first sheet is read; other sheets are ignored.
    HSSFSheet sheet = wb.getSheetAt(0);



    // Counts the header row plus each imported row. Blank rows and rows dropped for a bad task id
    // skip the increment, so the row numbers in error messages (rowsProcessed + 1) count only
    // those rows, not physical sheet rows.
    int rowsProcessed = 0;
    // Category ids start at 1 and grow by one for each new category name seen across the whole
    // sheet.
    int nextCategoryId = 1;
    // Keyed by outline number, so a later row with the same outline number replaces the earlier
    // one as a possible parent.
    TreeMap<String, TaskModel> rowsByOutlineNumber = new TreeMap<String, TaskModel>();
    for (Iterator rit = sheet.rowIterator(); rit.hasNext();)
    {
      HSSFRow row = (HSSFRow) rit.next();
      // The first row the iterator returns is taken as the header row, even if empty rows come
      // before it in the sheet.
      if (rowsProcessed == 0)
      {
        //headers processing: each known header gets a numeric column type,
        //any other header becomes an extra column with type 13 and up
        for (int j = 0; j < row.getLastCellNum(); j++)
        {
          HSSFCell cell = row.getCell((short) j);
          if (null != cell)
          {
            String str = cell.getRichStringCellValue().getString();
            if (str.equals(strings[25])) model.columnTypes.put(j, 4);
            else if (str.equals(strings[12])) model.columnTypes.put(j, 3);
            else if (str.equals(strings[19])) model.columnTypes.put(j, 1);
            else if (str.equals(strings[20])) model.columnTypes.put(j, 0);
            else if (str.equals(strings[8])) model.columnTypes.put(j, 2);
            else if (str.equals(strings[23])) model.columnTypes.put(j, 5);
            else if (str.equals(strings[14])) model.columnTypes.put(j, 6);
            else if (str.equals(strings[9])) model.columnTypes.put(j, 7);
            else if (str.equals(strings[16])) model.columnTypes.put(j, 8);
            else if (str.equals(strings[21])) model.columnTypes.put(j, 9);
            else if (str.equals(strings[13])) model.columnTypes.put(j, 10);
            else if (str.equals(strings[2])) model.columnTypes.put(j, 11);
            else if (str.equals(strings[10])) model.columnTypes.put(j, 12);
            else if (str.equals(strings[24])) model.columnTypes.put(j, 43);
            else if (str.equals(strings[1])) model.columnTypes.put(j, 44);
            else if(extraColumnCount<model.headers.length) {
              // Unknown headers get types 13, 14, ... in the order they appear. Once model.headers
              // is full, further unknown headers get no type and their columns are ignored.
              model.columnTypes.put(j,13+extraColumnCount);
              model.headers[extraColumnCount]=str;
              extraColumnCount++;
            }
          }
        }
      }
      else
      {
        //row data processing
        String[] extras= new String[30];
        // Each row starts from the default extras; the copy takes 30 entries, so
        // ImportData.defaultExtras must hold at least 30.
        System.arraycopy(ImportData.defaultExtras,0,extras,0,extras.length);
        String name = null;
        String categoryNames = null;
        Date finish = null;
        Date start = null;
        double duration = 0;
        String wbs = null;
        String note = null;
        int percent = 0;
        PredecessorList predecessors = null;
        int level = 1;
        boolean summary = false;
        boolean milestone = false;
        boolean critical = false;
        // Without an outline number column the outline number and task id default to the row
        // counter; the first data row gets "1" and id 1.
        String outlineNumber = Integer.toString(rowsProcessed);
        int taskId = rowsProcessed;
        if (!isEmptyRow(row))
        {
          boolean error = false;

          for (short j = 0; j < row.getLastCellNum(); j++)
          {
            HSSFCell cell = row.getCell(j);
            int columnType = columnType(j);
            // Unmapped columns and null cells leave the defaults above in place.
            if (columnType != -1 && null != cell)
            {
              // Only the task id column sets error; the row loop then stops and the whole row is
              // dropped.
              error = false;
              switch (columnType)
              {
                case 2:
                  try
                  {
                    categoryNames = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    categoryNames = "";
                  }
                  break;
                case 0:
                  try
                  {
                    duration = cell.getNumericCellValue();
                  }
                  catch (Exception ex)
                  {
                    duration = 0;
                  }
                  break;
                case 44:
                  critical = isTrueCell(cell);
                  break;
                case 43:
                  milestone = isTrueCell(cell);
                  break;
                case 10:
                  summary = isTrueCell(cell);
                  break;
                case 1:
                  try
                  {
                    finish = cell.getDateCellValue();
                  }
                  catch (Exception ex)
                  {
                    // A finish cell that cannot be read as a date aborts the whole import, not
                    // just this row; the start, percent, level, outline, note and predecessor
                    // columns behave the same way below.
                    throw new ImportException(ex, strings[6] + Integer.toString(rowsProcessed + 1) + strings[5]);
                  }
                  break;
                case 3:
                  try
                  {
                    start = cell.getDateCellValue();
                  }
                  catch (Exception ex)
                  {
                    throw new ImportException(ex, strings[22] + Integer.toString(rowsProcessed + 1) + strings[5]);
                  }
                  break;
                case 4:
                  try
                  {
                    name = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    name = "";
                  }
                  break;
                case 6:
                  try
                  {
                    // The cell holds a fraction: 0.456 * 100 = 45.6, rounded to 46.
                    percent = (int) Math.round(cell.getNumericCellValue() * 100);
                  }
                  catch (Exception ex)
                  {
                    throw new ImportException(ex, strings[17] + Integer.toString(rowsProcessed + 1) + strings[5]);
                  }
                  break;
                case 7:
                  try
                  {
                    // The cast truncates, so a level of 2.9 becomes 2.
                    level = (int) cell.getNumericCellValue();
                  }
                  catch (Exception ex)
                  {
                    throw new ImportException(ex, strings[15] + Integer.toString(rowsProcessed + 1) + strings[5]);
                  }
                  break;
                case 8:
                  try
                  {
                    outlineNumber = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    try
                    {
                      // A numeric outline cell is turned into text, for example 1.1 gives "1.1";
                      // when the text ends with strings[11], everything from the last dot on is
                      // cut off.
                      outlineNumber = Double.toString(cell.getNumericCellValue());
                      if (outlineNumber.endsWith(strings[11]))
                        outlineNumber = outlineNumber.substring(0, outlineNumber.lastIndexOf('.'));
                    }
                    catch (Exception ex2)
                    {
                      throw new ImportException(ex, strings[18] + Integer.toString(rowsProcessed + 1) + strings[5]);
                    }
                  }
                  break;

                case 12:
                  try
                  {
                    note = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    try
                    {
                      // A numeric note keeps Double.toString form, so 5 becomes "5.0".
                      note = Double.toString(cell.getNumericCellValue());
                    }
                    catch (Exception ex2)
                    {
                      throw new ImportException(ex, strings[3] + Integer.toString(rowsProcessed + 1) + strings[5]);
                    }
                  }
                  break;
                case 11:
                  try
                  {
                    // A cell that cannot be read as a number sets error, and the row is skipped
                    // instead of failing the import.
                    taskId = (int) cell.getNumericCellValue();
                  }
                  catch (Exception ex)
                  {
                    error = true;
                  }
                  break;
                case 5:
                  try
                  {
                    wbs = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    // A WBS cell that cannot be read leaves wbs null instead of throwing.
                    wbs = null;
                  }
                  break;
                case 9:
                  String predecessorText = "";
                  try
                  {
                    predecessorText = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex3)
                  {
                    try
                    {
                      // A numeric predecessor cell becomes text; if it ends with strings[11], its
                      // last two characters are removed before the ids are parsed.
                      predecessorText = Double.toString(cell.getNumericCellValue());
                      if (predecessorText.endsWith(strings[11]))
                        predecessorText = predecessorText.substring(0, predecessorText.length() - 2);
                    }
                    catch (Exception ex)
                    {
                    }
                  }
                  // Blank or whitespace-only predecessor text clears any earlier list, so with
                  // several predecessor columns the last one read decides.
                  if (predecessorText != null && predecessorText.trim().length() > 0 && !predecessorText.equals(""))
                  {
                    predecessors = new PredecessorList();
                    int id;
                    int idIndex = 0;
                    // Walks the comma-separated ids: "3, 5,7" adds 3, 5 and 7. An empty piece such
                    // as in "3,,5" or "3," fails parseInt and aborts the import.
                    int nextComma = predecessorText.indexOf(',');
                    while (nextComma >= 0)
                    {
                      String idText = predecessorText.substring(idIndex, nextComma).trim();
                      try
                      {
                        id = Integer.parseInt(idText);
                      }
                      catch (NumberFormatException ex2)
                      {
                        throw new ImportException(ex2, strings[7] + Integer.toString(rowsProcessed + 1) + strings[5]);
                      }
                      predecessors.add(new PredecessorModel(id));
                      idIndex = nextComma + 1;
                      nextComma = predecessorText.indexOf(',', idIndex);
                    }
                    // The text after the last comma, or the whole text when there is no comma, is
                    // the final id.
                    String lastIdText = predecessorText.substring(idIndex).trim();
                    try
                    {
                      id = Integer.parseInt(lastIdText);
                    }
                    catch (NumberFormatException ex2)
                    {
                      throw new ImportException(ex2, strings[7] + Integer.toString(rowsProcessed + 1) + strings[5]);
                    }
                    predecessors.add(new PredecessorModel(id));
                  }
                  else predecessors = null;
                  break;
                default:
                  // Extra columns 13 to 42 fill extras[0] to extras[29]; codes 43 and 44 are
                  // handled above and never reach here.
                  if (columnType>=13 && columnType<43)
                    extras[columnType-13]=cellToString(cell);
              }
              if (error) break;
            }
          }
          if (error) continue;

          TaskModel reportRow = new TaskModel(rowsProcessed, outlineNumber, name,
              start, finish, duration, wbs, percent);
          // Rows with an empty outline number are still imported but can never be found as a
          // parent.
          if ((null != outlineNumber) && (outlineNumber.length() > 0))
          {
            rowsByOutlineNumber.put(outlineNumber, reportRow);
          }
          reportRow.setLevel(level);
          if (predecessors != null) reportRow.setPredecessors(predecessors);
          reportRow.setSummary(summary);
          reportRow.setMilestone(milestone);
          // A zero duration forces the milestone flag on; because duration defaults to 0, rows
          // without a duration value always become milestones.
          reportRow.setMilestone(duration == 0 ? Boolean.TRUE : reportRow.isMilestone());
          reportRow.setCritical(critical);
          // A task id read from the sheet replaces the row counter default.
          reportRow.setId(taskId);
          if (note != null) reportRow.setNote(note);
          // Only the first extraColumnCount extras are copied; the rest of the array is never
          // read.
          for (int i=0;i<extraColumnCount;i++) reportRow.setExtra(i,extras[i]);
          model.rows.add(reportRow);
          if (null != categoryNames && categoryNames.length() > 0)
          {
            ResourceModel category;
            int kj = categoryNames.indexOf(',');
            // Only a comma after the first character takes the multi-name path; ",A" goes to the
            // single branch and becomes one category named ",A".
            if (kj > 0) //multiple categories
            {
              kj = 0;
              int index = categoryNames.indexOf(',');
              while (index >= 0)
              {
                // Each piece is trimmed before lookup, so "A, B" and "A,B" share the same
                // resources; repeating a name in one cell gives two assignments to one resource.
                String categoryName = categoryNames.substring(kj, index).trim();
                boolean foundCategory = model.resourcesByName.containsKey(categoryName);
                if (!foundCategory)
                {
                  category = new ResourceModel(nextCategoryId++, categoryName);
                  model.resourcesByName.put(categoryName, category);
                  model.resources.add(category);
                }
                else
                {
                  category = model.resourcesByName.get(categoryName);
                }
                AssignmentModel recordCategory = new AssignmentModel(reportRow, category);
                model.assignments.add(recordCategory);
                kj = index + 1;
                index = categoryNames.indexOf(',', kj);
              }
              // The text after the final comma is handled like the pieces in the loop.
              String categoryName = categoryNames.substring(kj).trim();
              boolean foundCategory = model.resourcesByName.containsKey(categoryName);
              if (!foundCategory)
              {
                category = new ResourceModel(nextCategoryId++, categoryName);
                model.resourcesByName.put(categoryName, category);
                model.resources.add(category);
              }
              else
              {
                category = model.resourcesByName.get(categoryName);
              }
              AssignmentModel recordCategory = new AssignmentModel(reportRow, category);
              model.assignments.add(recordCategory);
            }
            else //single category
            {
              // A whitespace-only category cell gives no resource and no assignment.
              categoryNames = categoryNames.trim();
              if (categoryNames.length() > 0)
              {
                boolean foundCategory = model.resourcesByName.containsKey(categoryNames);
                if (!foundCategory)
                {
                  category = new ResourceModel(nextCategoryId++, categoryNames.trim());
                  model.resourcesByName.put(categoryNames, category);
                  model.resources.add(category);
                }
                else
                {
                  category = model.resourcesByName.get(categoryNames);
                }
                AssignmentModel recordCategory = new AssignmentModel(reportRow, category);
                model.assignments.add(recordCategory);
              }
            }
          }
        }
        else continue;
      }
      // Skipped by the continue statements above, so dropped and blank rows do not advance the
      // counter.
      rowsProcessed++;
    }
    // For each task, every indexed outline number is checked against the task's reference; map
    // keys are unique, so at most one matches and the parent is set at most once.
    for (Iterator dit = model.rows.iterator(); dit.hasNext();)
    {
      TaskModel reportRow = (TaskModel) dit.next();
      for (Iterator jt = rowsByOutlineNumber.keySet().iterator(); jt.hasNext();)
      {
        String key = (String) jt.next();
        if (isParentCode(key, reportRow.reference))
          reportRow.setParent(rowsByOutlineNumber.get(key));
      }
    }
    if (TaskModel.done)
      PredecessorList.flag++;
    return model;
  }
  /**
   * Splits the path on the separator read from the system property named by strings[29].
   * Pattern.quote makes the separator match literally even if it holds regex characters. Each
   * segment is searched with find, so a match anywhere inside a segment for either pattern rejects
   * the path with an IOException carrying strings[26].
   */
  public static void validatePath(String path) throws IOException
  {
    String arr[] = path.split(Pattern.quote(System.getProperty(strings[29])));

    String notAllow = "";
    String dirAllow = strings[27];
    String filePatt = strings[28];

    Pattern p1 = Pattern.compile(dirAllow);
    Pattern p2 = Pattern.compile(filePatt);

    for (String dir : arr)
    {
      Matcher m1 = p1.matcher(dir);
      Matcher m2 = p2.matcher(dir);
      if (m1.find() || m2.find())
        throw new IOException(strings[26]);
    }
  }
  /**
   * Thirty entries filled once by the static block; code throughout looks them up by index for
   * header names, messages and patterns.
   */
  private static final String[] strings;

  // string table; every character is XOR-ed with a repeating five-character key
  static {
    String[] obfStrings = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[30];
    // Each entry is transformed on its own, and the key position j % 5 starts again at 0 for every
    // string.
    for (int i = 0; i < decoded.length; i++)
    {
      char[] chars = obfStrings[i].toCharArray();
      for (int j = 0; j < chars.length; j++)
      {
        char c;
        switch (j % 5)
        {
          case 0:
            c = 'i';
            break;
          case 1:
            c = 'n';
            break;
          case 2:
            c = 'L';
            break;
          case 3:
            c = 't';
            break;
          default:
            c = 'A';
            break;
        }
        chars[j] = (char) (chars[j] ^ c);
      }
      // Interned so that equal decoded values share one String instance.
      decoded[i] = (new String(chars)).intern();
    }

    strings = decoded;
  }
}
