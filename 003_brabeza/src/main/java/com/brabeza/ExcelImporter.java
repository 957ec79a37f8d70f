/*
 * Reads the first sheet of an .xlsx workbook into an ImportData of tasks, categories and
 * assignments. importFile drives everything. The first row maps each column index to a numeric
 * column type in data.columnTypes, and every later row is read cell by cell through that map,
 * using the helpers to test emptiness, read text and interpret flags. Each kept row becomes a
 * TaskModel, and its comma-separated categories become shared ResourceModel entries linked by
 * AssignmentModel objects. A final pass sets each task's parent from the outline numbers. The
 * static lookups table is XOR-decoded once at class load and supplies the header names and message
 * fragments.
 */
package com.brabeza;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelImporter {

    /**
     * Result being built by the current import; importFile replaces it at the start of each call,
     * and columnType reads its column map. Because this and extraColumnCount are instance fields,
     * calls on one instance must not overlap.
     */
    private ImportData data;
	/**
	 * Number of unrecognised headers taken as extra columns so far in this import; it is also the
	 * next free slot in data.headers, and type 13 + count is assigned to the next one.
	 */
	int extraColumnCount = 0;


    /**
     * Decoded header names and message fragments, indexed by position in the encoded table;
     * importFile and isTrueValue pick entries by fixed index.
     */
    private static final String[] lookups;

	static {
		// The table has 26 entries, so valid indexes are 0 to 25, and each index used in this
		// class falls in that range.
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		// Decoding into a separate array and assigning it to the final field only at the end means
		// lookups is never seen half-filled.
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		lookups = decoded;
	}

	// XORs each character with a key that cycles over five values
	private static String decode(String text) {
		// Works on a copy of the characters, so the argument string is left unchanged.
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// Positions 0, 5, 10 and so on take the first value, positions 1, 6, 11 the second,
			// and so on. XOR with the same mask is its own inverse, so applying this twice returns
			// the input.
			switch (index % 5) {
			case 0:
				mask = 109;
				break;
			case 1:
				mask = 63;
				break;
			case 2:
				mask = 48;
				break;
			case 3:
				mask = 67;
				break;
			default:
				mask = 106;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		// Interning lets equal decoded strings share one instance.
		return new String(chars).intern();
	}

    /**
     * Interprets a flag cell. If the cell yields text, the result is only whether its lower-cased
     * text equals lookups[0], and the numeric check is not reached. Only when reading text throws,
     * as for a null cell, is the numeric value tried.
     */
    private boolean isTrueValue(XSSFCell cell) {
	    try {
	        String val = cell.getRichStringCellValue().getString();
	        return val.toLowerCase().equals(lookups[0]);
        }
        catch (Exception e) {}
        try {
            // A numeric flag counts as true only when positive: 1 gives true, while 0 and -1 give
            // false. A null cell fails both reads and ends as false.
            if(cell.getNumericCellValue() > 0)
                return true;
        }
        catch (Exception e) {}
        return false;
    }

	/**
	 * Returns -1 for a column that had no usable header, and importFile then ignores every cell in
	 * that column.
	 */
	private int columnType(int column) {
		Integer type = data.columnTypes.get(new Integer(column));
		if(type == null)
			return -1;
		else
			return type.intValue();
	}

	 /**
	  * Treats a row as empty when the cells of column types 0, 1, 3, 4 and 6 give no non-blank
	  * text. Categories, extras and the other types are not consulted, so a row holding only those
	  * is still skipped.
	  */
	 private boolean isRowEmpty(XSSFRow row) {
		int last = row.getLastCellNum();
	    StringBuffer sb = new StringBuffer();
		for (int index = 0; index < last; index++) {
            XSSFCell cell = row.getCell(index);
            switch(columnType(index)) {
	            case 0:
	            	// Null cells and cells whose text cannot be read throw here, and the exception
	            	// is caught, so they add nothing to the buffer.
	            	try {sb.append(cell.getRichStringCellValue().getString());} catch (Exception e) {}
	            	break;
	            case 1: 
	            		  try {sb.append(cell.getRichStringCellValue().getString());} catch (Exception e) {}
	            	break;
	            case 3: 
	            	try {sb.append(cell.getRichStringCellValue().getString());} catch (Exception e) {}
    			  break;
	            case 4: 
	            	try {sb.append(cell.getRichStringCellValue().getString());} catch (Exception e) {}
	            	break;
	            case 6:
	            	try {sb.append(cell.getRichStringCellValue().getString());} catch (Exception e) {}
	            	break;
            		}
            }
		// Returns false as soon as any gathered text survives trimming, and true otherwise,
		// including for a row with no cells.
		return (sb.toString().trim().length() > 0) ? !true : !false;
        }

    /**
     * Text cells give their string, numeric cells give the value truncated toward zero (12.7
     * becomes "12"), and a cell that fails both reads, including a null one, gives "".
     */
    private String readCellText(XSSFCell cell) {
        String text = "";
        try {
            text = cell.getRichStringCellValue().getString();
        }
        catch (Exception e) {
            try {
                text = Long.toString((long) cell.getNumericCellValue());
            }
            catch (Exception e2) {}
        }
        return text;
    }

    /**
     * A code is the parent of childCode when it equals everything before childCode's last period:
     * for "1.2.3" the parent code is "1.2". A child with no period makes substring(0, -1) throw,
     * and a null child throws too; both are caught and give false.
     */
    private boolean isParentCode(String code, String childCode) {
        try {
            int lastPeriod = childCode.lastIndexOf('.');
            String parentCode = childCode.substring(0, lastPeriod);
            return code.equals(parentCode);
        }
        catch (Exception e) {}
        return false;
    }

    /**
     * Parses fileName and returns the populated ImportData. Any failure to validate, open or parse
     * the workbook, and any bad date, percent, level, outline, predecessor or note cell, is
     * reported as ImportException.
     */
    public ImportData importFile(String fileName) throws ImportException {
        // Category ids restart at 1 for every import and are handed out in order of first
        // appearance. For example, rows with "A, B" and then "B,C" give A=1, B=2 and C=3, and the
        // second row reuses B.
        int nextCategoryId = 1;
        data = new ImportData();
        extraColumnCount = 0;
        XSSFWorkbook workbook;
        XSSFRow row;
    	int rowNumber = 0;
        Iterator rowIterator;
        TreeMap rowsByOutlineNumber;
        try {
            // The path is canonicalised before it is validated, so the check and the open both use
            // the same resolved path.
            SpreadsheetParser.validatePath(new File(fileName).getCanonicalPath());
            FileInputStream input = new FileInputStream(new File(fileName).getCanonicalPath());
            
	        workbook = new XSSFWorkbook(input);
        }
        catch (Exception e) {
            // Every failure in this block, including a rejected path, is wrapped with the same
            // message, so callers cannot tell them apart by message.
            throw new ImportException(e, lookups[2]);
        }
        // Only the first sheet is read; any other sheets are ignored.
        XSSFSheet sheet = workbook.getSheetAt(0);
        // Maps each outline string to its task for the parent pass at the end. Keys are strings in
        // natural order, and a repeated outline number replaces the earlier task.
        rowsByOutlineNumber = new TreeMap();
        rowIterator = sheet.rowIterator();
        while(rowIterator.hasNext()) {
            // Every per-row value is reset at the top of the loop, so a column missing from this
            // row never inherits the previous row's value.
            String name = null;
        	Date start = null;
        	Date finish = null;
            double duration = 0.0;
            String categoryNames = null;
            String wbs = null;
            int percentComplete = 0;
            int level = 1;
            String note = null;
            boolean milestone = false;
            boolean critical = false;
	        PredecessorList predecessors = null;
            row = (XSSFRow) rowIterator.next();
            boolean rowHasError = false;
            // Row 0 is always the header. rowNumber grows only at the bottom of the loop, so rows
            // skipped with continue do not advance it. Default task ids, default outline numbers
            // and the row numbers in error messages therefore count only the header and the rows
            // kept.
            if (rowNumber == 0) {
		        
		        /*
		         * the header row decides which kind of value each column holds;
		         * unknown headers become extra columns
		         * */
                for (int index = 0; index < row.getLastCellNum(); index++) {
                	XSSFCell headerCell = row.getCell((short)index);
        			// The labelled block lets the first matching header stop the chain, so each
        			// column gets exactly one type. Types: 4 name, 3 start, 1 finish, 0 duration,
        			// 2 categories, 5 wbs, 6 percent, 7 level, 8 outline, 9 predecessors, 10
        			// summary, 11 id, 12 note, 43 milestone and 44 critical.
        			internalSwitch:{
                        	if (headerCell != null) {
        			            String headerString = headerCell.getRichStringCellValue().getString();
                        		
                        		if (headerString.equals(lookups[10])) {
                                    data.columnTypes.put(index, 4);
                                    break internalSwitch;
                                }
                        		
                        		if (headerString.equals(lookups[21])) {
                        			 data.columnTypes.put(index, 3);
                                     break internalSwitch;
                        		}
                        		if (headerString.equals(lookups[11])) {
	                                data.columnTypes.put(index, 1);
	                                break internalSwitch;
                        		}
                            
                        		if (headerString.equals(lookups[9])) {
	                                data.columnTypes.put(index, 0);
	                                break internalSwitch;
                        		}
                        		if (headerString.equals(lookups[19])) {
	                                data.columnTypes.put(index, 2);
	                                break internalSwitch;
                        		}
                        
                        		if (headerString.equals(lookups[1])) {
	                                data.columnTypes.put(index, 5);
	                                break internalSwitch;
                        		}
                        		if (headerString.equals(lookups[23])) {
	                                data.columnTypes.put(index, 6);
	                                break internalSwitch;
                        		}
                        
                        		if (headerString.equals(lookups[7])) {
	                                data.columnTypes.put(index, 7);
	                                break internalSwitch;
                        		}
                        		if (headerString.equals(lookups[20])) {
	                                data.columnTypes.put(index, 8);
	                                break internalSwitch;
                        		}
                        		if (headerString.equals(lookups[5])) {
	                                data.columnTypes.put(index, 9);
	                                break internalSwitch;
                        		}
                        
                        		if (headerString.equals(lookups[13])) {
	                                data.columnTypes.put(index, 10);
	                                break internalSwitch;
                        		}
                        		if (headerString.equals(lookups[16])) {
	                                data.columnTypes.put(index, 11);
	                                break internalSwitch;
                        		}
                            
                        		if (headerString.equals(lookups[8])) {
	                                data.columnTypes.put(index, 12);
	                                break internalSwitch;
                        		}
                        		if (headerString.equals(lookups[25])) {
	                                data.columnTypes.put(index, 43);
	                                break internalSwitch;
                        		}
                            
                        		if (headerString.equals(lookups[17])) {
	                                data.columnTypes.put(index, 44);
	                                break internalSwitch;
                        		}
                            
                        		// Unmatched headers fill data.headers in order and get types 13,
                        		// 14 and so on. Once data.headers is full, later unknown columns
                        		// get no type and are ignored.
                        		if (extraColumnCount < this.data.headers.length) {
	                                data.columnTypes.put(index, 13 + extraColumnCount);
	                                data.headers[extraColumnCount] = headerString;
	                                extraColumnCount++;
                        		}
                        	}
                        
                    }
                }
            } else {
                // Types 13 to 42 give 30 extra slots, which matches this array. arraycopy throws
                // if ImportData.defaultExtras has fewer than 30 entries.
                String[] extras = new String[30];
                System.arraycopy(ImportData.defaultExtras, 0, extras, 0, extras.length);
                // The defaults apply when the sheet has no outline or id column: the third data
                // row, with rowNumber 3, gets outline "3" and id 3.
                String outlineNumber = Integer.toString(rowNumber);
		        boolean summary = false;
                int taskId = rowNumber;
                if (isRowEmpty(row))
                    continue;
		        for (short index = 0; index < row.getLastCellNum(); index++) {
                    XSSFCell cell = row.getCell(index);
		            int columnType = columnType(index);
		            if (columnType != -1 && cell != null) {
                        // Only the task-id column sets this flag. When it does, the check at the
                        // end of the switch stops reading the row, and the row is dropped without
                        // being added.
                        rowHasError = false;
                        	switch(columnType) {
                        	
                            case 0: {
                                try {
                                    duration = cell.getNumericCellValue();
                                } catch (Exception e) {
                                    duration = 0.0;
                                }
                                break;
                            }
                            case 1: {
                                try {
                                    finish = cell.getDateCellValue();
                                } catch (Exception e) {
                                    throw new ImportException(e, lookups[15] + Integer.toString(rowNumber + 1) + lookups[3]);
                                }
                                break;
                            }
                            case 2: {
                                try {
                                    categoryNames = cell.getRichStringCellValue().getString();
                                } catch (Exception e) {
                                    categoryNames = "";
                                }
                                break;
                            }
                            case 3: {
                                try {
                                    start = cell.getDateCellValue();
                                } catch (Exception e) {
                                    throw new ImportException(e, lookups[22] + Integer.toString(rowNumber + 1) + lookups[3]);
                                }
                                break;
                            }
                            case 4: {
                                try {
                                    name = cell.getRichStringCellValue().getString();
                                } catch (Exception e) {
                                    name = "";
                                }
                                break;
                            }
		                    case 5: {
		                        try {
                                    wbs = cell.getRichStringCellValue().getString();
                                } catch (Exception e) {
                                 wbs = null;
                                }
		                        break;
		                    }
                            case 6: {
                                try {
                                    // Reads the stored value as a fraction: 0.45 gives 45 and
                                    // 0.456 gives 46 after rounding.
                                    percentComplete = (int) Math.round(cell.getNumericCellValue() * 100);
                                } catch (Exception e) {
                                    throw new ImportException(e, lookups[18] + Integer.toString(rowNumber + 1) + lookups[3]);
                                }
                                break;
                            }
                            case 7: {
		                        try {
		                            // A fractional level is truncated, so 2.9 gives 2.
		                            level = (int)(cell.getNumericCellValue());
		                        }
		                        catch (Exception e) {
			                        throw new ImportException(e, lookups[24] + Integer.toString(rowNumber + 1) + lookups[3]);
		                        }
		                        break;
		                    }
		                    case 8: {
		                        try {
			                    outlineNumber = cell.getRichStringCellValue().getString();
		                        }
		                        catch (Exception e) {
                          try {
                              // A numeric outline is turned into text. If the text ends with the
                              // suffix held in lookups[12], everything from the last period onward
                              // is removed.
                              outlineNumber = Double.toString(cell.getNumericCellValue());
                              if (outlineNumber.endsWith(lookups[12]))
                                  outlineNumber = outlineNumber.substring(0, outlineNumber.lastIndexOf('.'));

                          }
                          catch (Exception e2) {
				                        throw new ImportException(e, lookups[4] + Integer.toString(rowNumber + 1) + lookups[3]);
			                        }
		                        }
		                        break;
		                    }
                            case 9: {
		                        String predecessorText = "";
                                try {
                                    predecessorText = cell.getRichStringCellValue().getString();
                                } catch (Exception e) {
                                    try {
                          
                                        // As with the outline, a numeric predecessor that ends
                                        // with the lookups[12] suffix loses its last two
                                        // characters.
                                        predecessorText = Double.toString(cell.getNumericCellValue());
                                        if (predecessorText.endsWith(lookups[12]))
                                            predecessorText = predecessorText.substring(0, predecessorText.length() - 2);
                                    }
                                    catch (Exception e2) { }
                                    }
		                        if(predecessorText != null && predecessorText.trim().length() > 0 && !predecessorText.equals("")) {
                                	predecessors = new PredecessorList();
                                    int idIndex = 0;
                                    // The value 44 is the character code of ',', so the loop
                                    // splits on commas. For example, "1, 3,5" parses 1 and 3 in
                                    // the loop and 5 after it.
                                    int nextComma = predecessorText.indexOf(44);
                                    while(nextComma >= 0) {
                                    	String idText = predecessorText.substring(idIndex, nextComma).trim();
                                        int id;
				                        try {
				                            id  = Integer.parseInt(idText);
				                        }
				                        catch (NumberFormatException nfe) {
					                        throw new ImportException(nfe, lookups[14] + Integer.toString(rowNumber + 1) + lookups[3]);
				                        }
				                        predecessors.add(new PredecessorModel(id));
                                        idIndex = nextComma + 1;
                                        nextComma = predecessorText.indexOf(44, idIndex);
                                    }
                                    
	                                	int lastId;
		                                try {
		                                    // The part after the last comma, or the whole text
		                                    // when there is no comma, must also be an integer;
		                                    // otherwise the import fails with the row's number.
		                                    lastId = Integer.parseInt(predecessorText.substring(idIndex).trim());
		                                }
		                                catch (NumberFormatException nfe) {
			                                throw new ImportException(nfe, lookups[14] + Integer.toString(rowNumber + 1) + lookups[3]);
		                                }
		                                predecessors.add(new PredecessorModel(lastId));
		                                // This break leaves the switch, so the reset below applies
		                                // only to blank or unreadable predecessor text.
		                                break;
		                        }
		                        predecessors = null;
                                break;
                            }
                            case 10: {
                            	summary = isTrueValue(cell);
                                break;
                            }
		                    case 11: {
                                try {
                                    // A non-numeric id cell throws here. The flag set in the catch
                                    // then drops the whole row instead of failing the import.
                                    taskId = (int) cell.getNumericCellValue();
                                } catch (Exception e) {
                                    rowHasError = true;
                                }
                                break;
                            }
		                    case 12: {
                                try {
                                    note = cell.getRichStringCellValue().getString();
                                } catch (Exception e) {
                                    // A numeric note is kept in Double form, so 3 becomes "3.0".
                                    try {note = Double.toString(cell.getNumericCellValue());

                                        } catch (Exception e2) {
			                        throw new ImportException(e, lookups[6] + Integer.toString(rowNumber + 1) + lookups[3]);
                                    }
                                }
                                break;
                            }
                            case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: case 21: case 22:
                            case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31: case 32:
                            case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41: case 42: {
		                        // The column type minus 13 is the extra slot, so type 13 fills
		                        // extras[0].
		                        extras[columnType - 13] = readCellText(cell);
		                        break;
                            }
		                    case 43: {
		                        milestone = isTrueValue(cell);
		                        break;
		                    }
                            case 44: {
		                        critical = isTrueValue(cell);
		                        break;
		                    }
                            default:
                                break;
						}
                        if (rowHasError)
                            break;
		            }
		        }
		            // Rows dropped for a bad id are not counted in rowNumber, because continue
		            // skips the increment.
		            if(rowHasError)
                        continue;
		            TaskModel reportRow = new TaskModel(rowNumber, outlineNumber, name, start, finish, duration, wbs, percentComplete);
		            // Only tasks with a non-empty outline take part in parent lookup.
		            if (null != outlineNumber && outlineNumber.length() > 0)
			            rowsByOutlineNumber.put(outlineNumber, reportRow);
		            reportRow.setLevel(level);
		            if (predecessors != null)
			            reportRow.setPredecessors(predecessors);
		            reportRow.setSummary(Boolean.valueOf(summary));
		            reportRow.setMilestone(Boolean.valueOf(milestone));
		            // A zero duration always marks the task as a milestone, whatever the milestone
		            // column held; otherwise the value set just above is kept.
		            reportRow.setMilestone(duration == 0.0 ? Boolean.TRUE : reportRow.isMilestone());
		            reportRow.setCritical(Boolean.valueOf(critical));
		            reportRow.setId(Integer.valueOf(taskId));
		            if (note != null)
			            reportRow.setNote(note);
                    // Only the first extraColumnCount slots are copied, which are those backed by
                    // a real header.
                    for (int oNum = 0; oNum < extraColumnCount; oNum++) {
	                    	reportRow.setExtra(oNum, extras[oNum]);
	                    }
	                this.data.rows.add(reportRow);
	                
	                
	                if (categoryNames != null && categoryNames.length() > 0) {
	                	ResourceModel newCategory;
	                	int nextComma = categoryNames.indexOf(44);
	                	// With no comma, or a comma at index 0, the whole trimmed text is one
	                	// category name, so ",A" becomes a single category named ",A". Blank text
	                	// after trimming creates nothing.
	                	if (nextComma <= 0) {
	                		categoryNames = categoryNames.trim();
	                		if (categoryNames.length() > 0) {
		                		// Categories are shared across rows by trimmed name: the first row
		                		// with a name creates the resource, and later rows only add an
		                		// assignment to it.
		                		if (!data.resourcesByName.containsKey(categoryNames)) {
		                			newCategory = new ResourceModel(nextCategoryId++, categoryNames.trim());
		                			data.resourcesByName.put(categoryNames, newCategory);
		                			data.resources.add(newCategory);
		                		}
		                		else
		                			newCategory = data.resourcesByName.get(categoryNames);
		                		AssignmentModel recordCategory = new AssignmentModel(reportRow, newCategory);
		                		this.data.assignments.add(recordCategory);
	                		}
	                	} else {
	                		int oldComma = 0;
		                        while (nextComma >= 0) {
	                        	// Unlike the single-name path, pieces are not checked for
	                        	// blankness, so "A,,B" also creates and assigns a category named
	                        	// "".
	                        	String newCategoryName = categoryNames.substring(oldComma, nextComma).trim();
		                            if (!data.resourcesByName.containsKey(newCategoryName)) {
			                            newCategory = new ResourceModel(nextCategoryId++, newCategoryName);
			                            
			                            data.resourcesByName.put(newCategoryName, newCategory);
			                            data.resources.add(newCategory);
		                            }
		                            else
			                            newCategory = this.data.resourcesByName.get(newCategoryName);
		                            AssignmentModel recordCategory = new AssignmentModel(reportRow, newCategory);
		                            this.data.assignments.add(recordCategory);
		                            oldComma = nextComma + 1;
		                            nextComma = categoryNames.indexOf(44, oldComma);
		                        }
                    	
                    // The text after the last comma is the final category, for example "C" in "A,
                    // B, C".
                    String newCategoryName = categoryNames.substring(oldComma).trim();
                    if (!data.resourcesByName.containsKey(newCategoryName)){
                        newCategory = new ResourceModel(nextCategoryId++, newCategoryName);
                        this.data.resourcesByName.put(newCategoryName, newCategory);
                        this.data.resources.add(newCategory);
                    }
                    else
	                    newCategory = this.data.resourcesByName.get(newCategoryName);
                    AssignmentModel recordCategory = new AssignmentModel(reportRow, newCategory);
                    this.data.assignments.add(recordCategory);
	                	}
	                }
                }
            rowNumber++;
	        }
        
        // Sets each task's parent by testing every outline key against the task's reference. This
        // costs rows times outline keys comparisons. If several keys match, the last in key order
        // wins.
        rowIterator = this.data.rows.iterator();
        while (rowIterator.hasNext()) {
            TaskModel reportRow = (TaskModel)rowIterator.next();
            Iterator outlineIterator = rowsByOutlineNumber.keySet().iterator();
            
            while (outlineIterator.hasNext()) {
            	String outlineNumber = (String)outlineIterator.next();
                if (isParentCode(outlineNumber, reportRow.reference)) {
                	reportRow.setParent((TaskModel)rowsByOutlineNumber.get(outlineNumber));
                }
            }
        }
        
        return this.data;
    }

}
