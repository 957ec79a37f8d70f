/*
 * Renders JTable cells backed by a Dataset, resetting the icon, tooltip, font and alignment on
 * every call because one component is reused for all cells. Column 1 gets a tooltip and an icon
 * chosen from the row's Item, its lock state in the model and Dataset.flag. PeriodAmount values
 * show their formatText. Strings and icons load once in the static block, and fonts are built in
 * the constructor.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Item;

public class ItemCellRenderer extends DefaultTableCellRenderer {
   Dataset model = null;

   public static final ImageIcon defaultIcon;
   public static final ImageIcon lockedIcon;
   public static final ImageIcon alertIcon;
   /**
    * Static and set by each constructor, so all renderers share the fonts of the most recently
    * built one. The static block's null assignment always runs before any constructor.
    */
   private static Font plainFont;
   private static Font boldFont;
   private static final String[] strings;

   public ItemCellRenderer(Dataset model) {
      super();
      this.model = model;

      String name = getFont().getName();
      // The default font name is replaced only when it equals strings[0] and
      // JFrameRibbonTest.fontName is set.
      if (name.equals(strings[0]) && JFrameRibbonTest.fontName != null)
         name = JFrameRibbonTest.fontName;
      int size = getFont().getSize();
      plainFont = new Font(name, Font.PLAIN, size);
      boldFont = new Font(name, Font.BOLD, size);
   }

   @Override
   public Component getTableCellRendererComponent(JTable table,
                                                  Object value, boolean isSelected, final boolean hasFocus,
                                                  int row, int column) {
      // Read on every call, so a change to Dataset.flag shows on the next repaint.
      final int ALERT = Dataset.flag;
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      setIcon(null);
      setToolTipText(null);
      setFont(plainFont);
      setHorizontalAlignment(model.getColumn(column).alignment);
      if (1 == column) {
         setToolTipText((String)value);
         Object item = model.getRow(row);
         fallback: {
            if (item instanceof Item) {
               Item entry = (Item)item;
               if (model.isLocked(entry.getKey())) {
                  setIcon(lockedIcon);
                  if (ALERT != 0) setIcon(alertIcon);
               }
               else
                  setIcon(alertIcon);
               // With the flag at zero, an Item row keeps its chosen icon and plain font and
               // leaves the labelled block.
               if (ALERT == 0) break fallback;
            }
            setIcon(defaultIcon);
            setFont(boldFont);
            StringBuffer buffer = new StringBuffer((String)value);
            buffer.insert(0, strings[1]);
         }
         // With the flag at zero, column 1 returns here and skips the PeriodAmount formatting
         // below.
         if (ALERT == 0) return this;
      }
      if (value instanceof PeriodAmount)  {
         setText(((PeriodAmount)value).formatText());
      }
      return this;
   }

   static {
      // Strings are stored XOR-encoded and decoded at class load.
      String[] encoded = { "", "", "", "", "" };
      String[] decoded = new String[5];
      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         for (int i = 0; i < chars.length; i++)
            chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? 0x2b : i % 5 == 1 ? 0x66 : i % 5 == 2 ? 0x59 : i % 5 == 3 ? 0x59 : 0x47));
         decoded[index] = new String(chars).intern();
      }
      strings = decoded;
      defaultIcon = new ImageIcon(AppResources.getAppDir() + strings[4]);
      lockedIcon = new ImageIcon(AppResources.getAppDir() + strings[2]);
      alertIcon = new ImageIcon(AppResources.getAppDir() + strings[3]);
      plainFont = null;
      boldFont = null;
   }
}
