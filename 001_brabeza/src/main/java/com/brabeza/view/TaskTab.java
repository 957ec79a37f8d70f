/*
 * Task tab whose vertical box stacks a white button bar above a borderless scroll pane that holds
 * a TaskTable. build must run first: until then table and box are null, so getComponent returns
 * null and refresh, showItem and update throw NullPointerException. update and showItem both pass
 * the ProjectImporter to the table's setItem, while refresh makes the table reload. The tab
 * reports type 4, offers no DetailInfo model and ignores task selection.
 */
package com.brabeza.view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TaskTab implements Tab, Listener, PrintableView {

    TaskTable table = null;
    JScrollPane scrollPane = null;
    Box box = null;

    /**
     * Twelve strings fetched through Text.getString when the class loads.
     */
    public static String[] labels;

    /** labels of the two buttons in the button bar */
    private static final String[] buttonLabels;

    static {
        // Index 0 labels the button given an ExpandAction, and index 1 the button given a
        // CollapseAction.
        buttonLabels = new String[] {
                decode(""), decode("")
        };
        labels = new String[] {
                Text.getString(decode("")), Text.getString(decode("")), Text.getString(decode("")),
                Text.getString(decode("")), Text.getString(decode("")), Text.getString(decode("")),
                Text.getString(decode("")), Text.getString(decode("")), Text.getString(decode("")),
                Text.getString(decode("")), Text.getString(decode("")), Text.getString(decode(""))
        };
    }

    /**
     * build tab UI
     */
    public void build() {

        box = Box.createVerticalBox();

        table = new TaskTable();
        table.init();
        scrollPane = new JScrollPane(table);
        // Alignment 0 on both children of the vertical box keeps their left edges lined up under
        // BoxLayout.
        scrollPane.setAlignmentX(0);

        JPanel buttonBar = createButtonBar();
        box.add(buttonBar);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        box.add(scrollPane);
    }

    /**
     * button bar show buttons to expand/collapse all rows
     * @return the button bar instance
     */
    private JPanel createButtonBar() {
        // Each button follows a 15-pixel strut, and the trailing glue takes any extra width so the
        // buttons stay at the left.
        JPanel bar = new ButtonBarPanel(this);
        bar.setLayout(new BoxLayout(bar, BoxLayout.X_AXIS));
        bar.setOpaque(true);
        bar.setBackground(Color.WHITE);
        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(15));
        JButton expandButton = new JButton(buttonLabels[0]);
        expandButton.addActionListener(new ExpandAction(this));
        box.add(expandButton);
        box.add(Box.createHorizontalStrut(15));
        JButton collapseButton = new JButton(buttonLabels[1]);
        collapseButton.addActionListener(new CollapseAction(this));
        box.add(collapseButton);
        box.add(Box.createHorizontalGlue());
        bar.add(box);
        bar.setAlignmentX(0);
        return bar;
    }

    /**
     * reload the table
     */
    public void refresh() {
        table.reload();
    }

    /**
     * display data in the table
     * @param document the item to show
     */
    public void showItem(com.brabeza.ProjectImporter document) {
        table.setItem(document);
    }

    @Override
    public JComponent getComponent() {
        return box;
    }

    @Override
    public int getType() {
        return 4;
    }

    public TaskTable getTable() {
        return table;
    }

    @Override
    public com.brabeza.DetailInfo getModel() {
        return null;
    }

    /**
     * Only forwards to showItem, so any exception comes from the table's setItem.
     */
    @Override
    public void update(com.brabeza.ProjectImporter document) throws OutOfMemoryError, Exception {
        showItem(document);
    }

    @Override
    public void onTaskSelected(com.brabeza.Task task) {
    }

    /**
     * Reverses the obfuscation of an embedded string.
     */
    private static String decode(String s) {
        // A one-character input gets an extra XOR with 0x28 before the keys cycled by position
        // modulo 5 are applied, and the result is interned.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x28;
        }
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
