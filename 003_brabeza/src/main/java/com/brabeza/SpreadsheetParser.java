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
  int extraColumnCount = 0;
  private ImportData model;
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

  private int columnType(int columnNumber)
  {
    Integer value = model.columnTypes.get(new Integer(columnNumber));
    if (value == null) return -1;
    return value.intValue();
  }

  private boolean isEmptyRow(HSSFRow row)
  {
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

  private boolean isSamePackage(String code, String packageCode)
  {
    try
    {
      return code.equals(packageCode.substring(0, packageCode.lastIndexOf('.')));
    }
    catch (Exception ex)
    {
    }
    return false;
  }

  public ImportData parseFile(String fileName)
      throws ImportException
  {
    model = new ImportData();
    extraColumnCount = 0;
    HSSFWorkbook wb;
    try
    {
      validatePath(new File(fileName).getCanonicalPath());
      POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(new File(fileName).getCanonicalPath()));
      wb = new HSSFWorkbook(fs);
    }
    catch (Exception ex)
    {
      throw new ImportException(ex, strings[4]);
    }
    HSSFSheet sheet = wb.getSheetAt(0);



    int rowsProcessed = 0;
    int counterID = 1;
    TreeMap<String, ReportRow> matchCode = new TreeMap<String, ReportRow>();
    for (Iterator rit = sheet.rowIterator(); rit.hasNext();)
    {
      HSSFRow row = (HSSFRow) rit.next();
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
        String[] strExtras= new String[30];
        System.arraycopy(ImportData.defaultExtras,0,strExtras,0,strExtras.length);
        String strNote = null;
        String strCategoryName = null;
        Date effectiveDate = null;
        Date eventDate = null;
        double docRequired = 0;
        String strFileName = null;
        String strLabel = null;
        int percent = 0;
        CodeList codeList = null;
        int level = 1;
        boolean fSpecial = false;
        boolean fActive = false;
        boolean fOptional = false;
        String strLabelID = Integer.toString(rowsProcessed);
        int iParentId = rowsProcessed;
        if (!isEmptyRow(row))
        {
          boolean error = false;

          for (short j = 0; j < row.getLastCellNum(); j++)
          {
            HSSFCell cell = row.getCell(j);
            int columnType = columnType(j);
            if (columnType != -1 && null != cell)
            {
              error = false;
              switch (columnType)
              {
                case 2:
                  try
                  {
                    strCategoryName = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    strCategoryName = "";
                  }
                  break;
                case 0:
                  try
                  {
                    docRequired = cell.getNumericCellValue();
                  }
                  catch (Exception ex)
                  {
                    docRequired = 0;
                  }
                  break;
                case 44:
                  fOptional = isTrueCell(cell);
                  break;
                case 43:
                  fActive = isTrueCell(cell);
                  break;
                case 10:
                  fSpecial = isTrueCell(cell);
                  break;
                case 1:
                  try
                  {
                    effectiveDate = cell.getDateCellValue();
                  }
                  catch (Exception ex)
                  {
                    throw new ImportException(ex, strings[6] + Integer.toString(rowsProcessed + 1) + strings[5]);
                  }
                  break;
                case 3:
                  try
                  {
                    eventDate = cell.getDateCellValue();
                  }
                  catch (Exception ex)
                  {
                    throw new ImportException(ex, strings[22] + Integer.toString(rowsProcessed + 1) + strings[5]);
                  }
                  break;
                case 4:
                  try
                  {
                    strNote = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    strNote = "";
                  }
                  break;
                case 6:
                  try
                  {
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
                    strLabelID = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    try
                    {
                      strLabelID = Double.toString(cell.getNumericCellValue());
                      if (strLabelID.endsWith(strings[11]))
                        strLabelID = strLabelID.substring(0, strLabelID.lastIndexOf('.'));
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
                    strLabel = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    try
                    {
                      strLabel = Double.toString(cell.getNumericCellValue());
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
                    iParentId = (int) cell.getNumericCellValue();
                  }
                  catch (Exception ex)
                  {
                    error = true;
                  }
                  break;
                case 5:
                  try
                  {
                    strFileName = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex)
                  {
                    strFileName = null;
                  }
                  break;
                case 9:
                  String strCodes = "";
                  try
                  {
                    strCodes = cell.getRichStringCellValue().getString();
                  }
                  catch (Exception ex3)
                  {
                    try
                    {
                      strCodes = Double.toString(cell.getNumericCellValue());
                      if (strCodes.endsWith(strings[11]))
                        strCodes = strCodes.substring(0, strCodes.length() - 2);
                    }
                    catch (Exception ex)
                    {
                    }
                  }
                  if (strCodes != null && strCodes.trim().length() > 0 && !strCodes.equals(""))
                  {
                    codeList = new CodeList();
                    int ic;
                    int k = 0;
                    int ki = strCodes.indexOf(',');
                    while (ki >= 0)
                    {
                      String str = strCodes.substring(k, ki).trim();
                      try
                      {
                        ic = Integer.parseInt(str);
                      }
                      catch (NumberFormatException ex2)
                      {
                        throw new ImportException(ex2, strings[7] + Integer.toString(rowsProcessed + 1) + strings[5]);
                      }
                      codeList.add(new Code(ic));
                      k = ki + 1;
                      ki = strCodes.indexOf(',', k);
                    }
                    String s = strCodes.substring(k).trim();
                    try
                    {
                      ic = Integer.parseInt(s);
                    }
                    catch (NumberFormatException ex2)
                    {
                      throw new ImportException(ex2, strings[7] + Integer.toString(rowsProcessed + 1) + strings[5]);
                    }
                    codeList.add(new Code(ic));
                  }
                  else codeList = null;
                  break;
                default:
                  if (columnType>=13 && columnType<43)
                    strExtras[columnType-13]=cellToString(cell);
              }
              if (error) break;
            }
          }
          if (error) continue;

          ReportRow reportRow = new ReportRow(rowsProcessed, strLabelID, strNote,
              eventDate, effectiveDate, docRequired, strFileName, percent);
          if ((null != strLabelID) && (strLabelID.length() > 0))
          {
            matchCode.put(strLabelID, reportRow);
          }
          reportRow.setLevel(level);
          if (codeList != null) reportRow.setCodes(codeList);
          reportRow.setChecked(fSpecial);
          reportRow.setActive(fActive);
          reportRow.setActive(docRequired == 0 ? Boolean.TRUE : reportRow.isActive());
          reportRow.setPending(fOptional);
          reportRow.setSubCode(iParentId);
          if (strLabel != null) reportRow.setNote(strLabel);
          for (int i=0;i<extraColumnCount;i++) reportRow.setExtra(i,strExtras[i]);
          model.rows.add(reportRow);
          if (null != strCategoryName && strCategoryName.length() > 0)
          {
            Category category;
            int kj = strCategoryName.indexOf(',');
            if (kj > 0) //multiple categories
            {
              kj = 0;
              int index = strCategoryName.indexOf(',');
              while (index >= 0)
              {
                String categoryName = strCategoryName.substring(kj, index).trim();
                boolean foundCategory = model.categoriesByName.containsKey(categoryName);
                if (!foundCategory)
                {
                  category = new Category(counterID++, categoryName);
                  model.categoriesByName.put(categoryName, category);
                  model.categories.add(category);
                }
                else
                {
                  category = model.categoriesByName.get(categoryName);
                }
                RecordCategory recordCategory = new RecordCategory(reportRow, category);
                model.recordCategories.add(recordCategory);
                kj = index + 1;
                index = strCategoryName.indexOf(',', kj);
              }
              String categoryName = strCategoryName.substring(kj).trim();
              boolean foundCategory = model.categoriesByName.containsKey(categoryName);
              if (!foundCategory)
              {
                category = new Category(counterID++, categoryName);
                model.categoriesByName.put(categoryName, category);
                model.categories.add(category);
              }
              else
              {
                category = model.categoriesByName.get(categoryName);
              }
              RecordCategory recordCategory = new RecordCategory(reportRow, category);
              model.recordCategories.add(recordCategory);
            }
            else //single category
            {
              strCategoryName = strCategoryName.trim();
              if (strCategoryName.length() > 0)
              {
                boolean foundCategory = model.categoriesByName.containsKey(strCategoryName);
                if (!foundCategory)
                {
                  category = new Category(counterID++, strCategoryName.trim());
                  model.categoriesByName.put(strCategoryName, category);
                  model.categories.add(category);
                }
                else
                {
                  category = model.categoriesByName.get(strCategoryName);
                }
                RecordCategory recordCategory = new RecordCategory(reportRow, category);
                model.recordCategories.add(recordCategory);
              }
            }
          }
        }
        else continue;
      }
      rowsProcessed++;
    }
    for (Iterator dit = model.rows.iterator(); dit.hasNext();)
    {
      ReportRow reportRow = (ReportRow) dit.next();
      for (Iterator jt = matchCode.keySet().iterator(); jt.hasNext();)
      {
        String key = (String) jt.next();
        if (isSamePackage(key, reportRow.reference))
          reportRow.setParent(matchCode.get(key));
      }
    }
    if (ReportRow.done)
      CodeList.flag++;
    return model;
  }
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
  private static final String[] strings;

  // string table; every character is XOR-ed with a repeating five-character key
  static {
    String[] obfStrings = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[30];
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
      decoded[i] = (new String(chars)).intern();
    }

    strings = decoded;
  }
}
