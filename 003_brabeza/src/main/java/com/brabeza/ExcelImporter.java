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

    private ImportData data;
	int mappedCount = 0;


    private static final String[] lookups;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		String[] key = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			key[index] = decode(encoded[index]);
		}
		lookups = key;
	}

	// XORs each character with a key that cycles over five values
	private static String decode(String text) {
		char[] codeNumChars = text.toCharArray();
		for (int index2 = 0; index2 < codeNumChars.length; index2++) {
			int mask;
			switch (index2 % 5) {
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
			codeNumChars[index2] = (char) (codeNumChars[index2] ^ mask);
		}
		return new String(codeNumChars).intern();
	}

    private boolean isTrueValue(XSSFCell cell) {
	    try {
	        String val = cell.getRichStringCellValue().getString();
	        return val.toLowerCase().equals(lookups[0]);
        }
        catch (Exception e) {}
        try {
            if(cell.getNumericCellValue() > 0)
                return true;
        }
        catch (Exception e) {}
        return false;
    }

	private int columnType(int value) {
		Integer next = data.columnTypes.get(new Integer(value));
		if(next == null)
			return -1;
		else
			return next.intValue();
	}

	 private boolean isRowEmpty(XSSFRow row) {
		int last = row.getLastCellNum();
	    StringBuffer sb = new StringBuffer();
		for (int index = 0; index < last; index++) {
            XSSFCell dest = row.getCell(index);
            switch(columnType(index)) {
	            case 0:
	            	try {sb.append(dest.getRichStringCellValue().getString());} catch (Exception e) {}
	            	break;
	            case 1: 
	            		  try {sb.append(dest.getRichStringCellValue().getString());} catch (Exception e) {}
	            	break;
	            case 3: 
	            	try {sb.append(dest.getRichStringCellValue().getString());} catch (Exception e) {}
    			  break;
	            case 4: 
	            	try {sb.append(dest.getRichStringCellValue().getString());} catch (Exception e) {}
	            	break;
	            case 6:
	            	try {sb.append(dest.getRichStringCellValue().getString());} catch (Exception e) {}
	            	break;
            		}
            }
		return (sb.toString().trim().length() > 0) ? !true : !false;
        }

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

    private boolean isSameBaseName(String fullName, String extName) {
        try {
            int lastPeriod = extName.lastIndexOf('.');
            String baseName = extName.substring(0, lastPeriod);
            return fullName.equals(baseName);
        }
        catch (Exception e) {}
        return false;
    }

    public ImportData importFile(String fileName) throws ImportException {
        int nextCategoryId = 1;
        data = new ImportData();
        mappedCount = 0;
        XSSFWorkbook mywb;
        XSSFRow row;
    	int rowNumber = 0;
        Iterator rowIterator;
        TreeMap onpNumberMap;
        try {
            SpreadsheetParser.validatePath(new File(fileName).getCanonicalPath());
            FileInputStream myxls = new FileInputStream(new File(fileName).getCanonicalPath());
            
	        mywb = new XSSFWorkbook(myxls);
        }
        catch (Exception e) {
            throw new ImportException(e, lookups[2]);
        }
        XSSFSheet myWorksheet = mywb.getSheetAt(0);
        onpNumberMap = new TreeMap();
        rowIterator = myWorksheet.rowIterator();
        while(rowIterator.hasNext()) {
            String name = null;
        	Date itemDate = null;
        	Date dueDate = null;
            double price = 0.0;
            String categoryNames = null;
            String referenceNumber = null;
            int priceCents = 0;
            int quantity = 1;
            String note = null;
            boolean active = false;
            boolean pending = false;
	        CodeList codeList = null;
            row = (XSSFRow) rowIterator.next();
            boolean rowHasError = false;
            if (rowNumber == 0) {
		        
		        /*
		         * the header row decides which kind of value each column holds;
		         * unknown headers become extra columns
		         * */
                for (int index = 0; index < row.getLastCellNum(); index++) {
                	XSSFCell headerCell = row.getCell((short)index);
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
                            
                        		if (mappedCount < this.data.headers.length) {
	                                data.columnTypes.put(index, 13 + mappedCount);
	                                data.headers[mappedCount] = headerString;
	                                mappedCount++;
                        		}
                        	}
                        
                    }
                }
            } else {
                String[] extras = new String[30];
                System.arraycopy(ImportData.defaultExtras, 0, extras, 0, extras.length);
                String onpNumber = Integer.toString(rowNumber);
		        boolean checked = false;
                int subCode = rowNumber;
                if (isRowEmpty(row))
                    continue;
		        for (short index = 0; index < row.getLastCellNum(); index++) {
                    XSSFCell cell = row.getCell(index);
		            int onp = columnType(index);
		            if (onp != -1 && cell != null) {
                        rowHasError = false;
                        	switch(onp) {
                        	
                            case 0: {
                                try {
                                    price = cell.getNumericCellValue();
                                } catch (Exception e) {
                                    price = 0.0;
                                }
                                break;
                            }
                            case 1: {
                                try {
                                    dueDate = cell.getDateCellValue();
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
                                    itemDate = cell.getDateCellValue();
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
                                    referenceNumber = cell.getRichStringCellValue().getString();
                                } catch (Exception e) {
                                 referenceNumber = null;
                                }
		                        break;
		                    }
                            case 6: {
                                try {
                                    priceCents = (int) Math.round(cell.getNumericCellValue() * 100);
                                } catch (Exception e) {
                                    throw new ImportException(e, lookups[18] + Integer.toString(rowNumber + 1) + lookups[3]);
                                }
                                break;
                            }
                            case 7: {
		                        try {
		                            quantity = (int)(cell.getNumericCellValue());
		                        }
		                        catch (Exception e) {
			                        throw new ImportException(e, lookups[24] + Integer.toString(rowNumber + 1) + lookups[3]);
		                        }
		                        break;
		                    }
		                    case 8: {
		                        try {
			                    onpNumber = cell.getRichStringCellValue().getString();
		                        }
		                        catch (Exception e) {
                          try {
                              onpNumber = Double.toString(cell.getNumericCellValue());
                              if (onpNumber.endsWith(lookups[12]))
                                  onpNumber = onpNumber.substring(0, onpNumber.lastIndexOf('.'));

                          }
                          catch (Exception e2) {
				                        throw new ImportException(e, lookups[4] + Integer.toString(rowNumber + 1) + lookups[3]);
			                        }
		                        }
		                        break;
		                    }
                            case 9: {
		                        String codeNum = "";
                                try {
                                    codeNum = cell.getRichStringCellValue().getString();
                                } catch (Exception e) {
                                    try {
                          
                                        codeNum = Double.toString(cell.getNumericCellValue());
                                        if (codeNum.endsWith(lookups[12]))
                                            codeNum = codeNum.substring(0, codeNum.length() - 2);
                                    }
                                    catch (Exception e2) { }
                                    }
		                        if(codeNum != null && codeNum.trim().length() > 0 && !codeNum.equals("")) {
                                	codeList = new CodeList();
                                    int idIndex = 0;
                                    int nextComma = codeNum.indexOf(44);
                                    while(nextComma >= 0) {
                                    	String string = codeNum.substring(idIndex, nextComma).trim();
                                        int id;
				                        try {
				                            id  = Integer.parseInt(string);
				                        }
				                        catch (NumberFormatException nfe) {
					                        throw new ImportException(nfe, lookups[14] + Integer.toString(rowNumber + 1) + lookups[3]);
				                        }
				                        codeList.add(new Code(id));
                                        idIndex = nextComma + 1;
                                        nextComma = codeNum.indexOf(44, idIndex);
                                    }
                                    
	                                	int id2;
		                                try {
		                                    id2 = Integer.parseInt(codeNum.substring(idIndex).trim());
		                                }
		                                catch (NumberFormatException nfe) {
			                                throw new ImportException(nfe, lookups[14] + Integer.toString(rowNumber + 1) + lookups[3]);
		                                }
		                                codeList.add(new Code(id2));
		                                break;
		                        }
		                        codeList = null;
                                break;
                            }
                            case 10: {
                            	checked = isTrueValue(cell);
                                break;
                            }
		                    case 11: {
                                try {
                                    subCode = (int) cell.getNumericCellValue();
                                } catch (Exception e) {
                                    rowHasError = true;
                                }
                                break;
                            }
		                    case 12: {
                                try {
                                    note = cell.getRichStringCellValue().getString();
                                } catch (Exception e) {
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
		                        extras[onp - 13] = readCellText(cell);
		                        break;
                            }
		                    case 43: {
		                        active = isTrueValue(cell);
		                        break;
		                    }
                            case 44: {
		                        pending = isTrueValue(cell);
		                        break;
		                    }
                            default:
                                break;
						}
                        if (rowHasError)
                            break;
		            }
		        }
		            if(rowHasError)
                        continue;
		            ReportRow reportRow = new ReportRow(rowNumber, onpNumber, name, itemDate, dueDate, price, referenceNumber, priceCents);
		            if (null != onpNumber && onpNumber.length() > 0)
			            onpNumberMap.put(onpNumber, reportRow);
		            reportRow.setLevel(quantity);
		            if (codeList != null)
			            reportRow.setCodes(codeList);
		            reportRow.setChecked(Boolean.valueOf(checked));
		            reportRow.setActive(Boolean.valueOf(active));
		            reportRow.setActive(price == 0.0 ? Boolean.TRUE : reportRow.isActive());
		            reportRow.setPending(Boolean.valueOf(pending));
		            reportRow.setSubCode(Integer.valueOf(subCode));
		            if (note != null)
			            reportRow.setNote(note);
                    for (int oNum = 0; oNum < mappedCount; oNum++) {
	                    	reportRow.setExtra(oNum, extras[oNum]);
	                    }
	                this.data.rows.add(reportRow);
	                
	                
	                if (categoryNames != null && categoryNames.length() > 0) {
	                	Category newCategory;
	                	int nextComma = categoryNames.indexOf(44);
	                	if (nextComma <= 0) {
	                		categoryNames = categoryNames.trim();
	                		if (categoryNames.length() > 0) {
		                		if (!data.categoriesByName.containsKey(categoryNames)) {
		                			newCategory = new Category(nextCategoryId++, categoryNames.trim());
		                			data.categoriesByName.put(categoryNames, newCategory);
		                			data.categories.add(newCategory);
		                		}
		                		else
		                			newCategory = data.categoriesByName.get(categoryNames);
		                		RecordCategory recordCategory = new RecordCategory(reportRow, newCategory);
		                		this.data.recordCategories.add(recordCategory);
	                		}
	                	} else {
	                		int oldComma = 0;
		                        while (nextComma >= 0) {
	                        	String newCategoryName = categoryNames.substring(oldComma, nextComma).trim();
	                        	boolean contains = data.categoriesByName.containsKey(newCategoryName);
		                            if (!contains) {
			                            newCategory = new Category(nextCategoryId++, newCategoryName);
			                            
			                            data.categoriesByName.put(newCategoryName, newCategory);
			                            data.categories.add(newCategory);
		                            }
		                            else
			                            newCategory = this.data.categoriesByName.get(newCategoryName);
		                            RecordCategory recordCategory = new RecordCategory(reportRow, newCategory);
		                            this.data.recordCategories.add(recordCategory);
		                            oldComma = nextComma + 1;
		                            nextComma = categoryNames.indexOf(44, oldComma);
		                        }
                    	
                    String newCategoryName = categoryNames.substring(oldComma).trim();
                    boolean containsName =
			        data.categoriesByName.containsKey(newCategoryName)
                    ;
                    if (!containsName){
                        newCategory = new Category(nextCategoryId++, newCategoryName);
                        this.data.categoriesByName.put(newCategoryName, newCategory);
                        this.data.categories.add(newCategory);
                    }
                    else
	                    newCategory = this.data.categoriesByName.get(newCategoryName);
                    RecordCategory recordCategory = new RecordCategory(reportRow, newCategory);
                    this.data.recordCategories.add(recordCategory);
	                	}
	                }
                }
            rowNumber++;
	        }
        
        rowIterator = this.data.rows.iterator();
        while (rowIterator.hasNext()) {
            ReportRow reportRow = (ReportRow)rowIterator.next();
            Iterator onpIterator = onpNumberMap.keySet().iterator();
            
            while (onpIterator.hasNext()) {
            	String onpNumber = (String)onpIterator.next();
            	boolean done;
            	done = isSameBaseName(onpNumber, reportRow.reference);
                if (done) {
                	reportRow.setParent((ReportRow)onpNumberMap.get(onpNumber));
                }
            }
        }
        
        return this.data;
    }

}
