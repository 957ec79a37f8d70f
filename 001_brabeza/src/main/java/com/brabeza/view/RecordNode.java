package com.brabeza.view;

import com.brabeza.Task;
import java.util.Date;

/** RecordNode wraps a record as a node of a linked list
 */
public class RecordNode {
  /** wrapped record */
  Task record;

  /** linked list reference */
  RecordNode next;

  /** exception message */
  private final static String message;
  static {
      // decode the obfuscated message
      char[] input = "".toCharArray();
      for (int i = 0, fin = input.length; i < fin; i++) {
          char encryptionKey = 8;
          switch (i % 5) {
              case 0: encryptionKey = 'R'; break;
              case 1: encryptionKey = 8; break;
              case 2: encryptionKey = '2'; break;
              case 3: encryptionKey = '!'; break;
              default: encryptionKey = 0x10; break;
          }
          input[i] ^= encryptionKey;
      }
      message = new String(input).intern();
  }


  /** record node constructor
   * @param record wrapped record
   */
  public RecordNode(Task record) {
    this.record = record;
    next = null;
  } // RecordNode

  /** obtain next node reference
   * @return next node reference
   */
  public RecordNode getNext() { 
    return next; 
  } // getNext

  /** update next node reference
   * @param next next node reference
   */
  public void setNext(RecordNode next) { 
    this.next = next; 
  } // setNext

  /** obtain record
   * @return record reference
   */
  public Task getRecord() {
    return record;
  } // getRecord

  /** compare this record node with given one
   * @param another record node to be compared with
   * @return comparison result (-1,0 or 1)
   */
  public int compareByDate(RecordNode another) {
    if (another != null) {
      Task cRecord = getRecord();
      Task aRecord = another.getRecord();
      Date cDate, aDate;
      
      // compare dates, if any
      try {
          cDate = (Date) cRecord.getValue(2);
          aDate = (Date) aRecord.getValue(2);
      } catch (Exception ex) {
        throw new ClassCastException(message);
      }
      if (cDate.before(aDate)) {
        return -1;
      }
      if (cDate.after(aDate)) {
        return 1;
      }
    }
    return 0;
  } // compareByDate

} // class RecordNode
