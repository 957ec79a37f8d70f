/*
 * Draws a Gantt task node whose size comes from two class-wide fields: a text block with the task
 * name and five labelled details, a filled and outlined box, a strip, and diagonal progress marks.
 * paintBody sets the order. paintInfo flips stateFlag while SPVFrame.messageCount is nonzero, and
 * drawProgressBar reads that flag to alternate a critical task's final colour between paints.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ProgressPanel extends GanttNode {
    /**
     * Public, static and mutable, so a change resizes every node; getNodeWidth and getNodeHeight
     * read these on each call.
     */
    public static int width = 228;
    public static int height = 76;

    @Override
    public int getNodeWidth() {
        return width;
    }

    @Override
    public int getNodeHeight() {
        return height;
    }

    private Rectangle nodeBounds = null;

    public ProgressPanel(Controller mainCtrl, DependencyGraphPanel graphPanel) {
        super(mainCtrl, graphPanel);

        setPreferredSize(new Dimension(width, height));

        // Both are offsets from the node origin: nodeX 0 and nodeY 0 give 225 by 74.
        ganttW = nodeX + 220 + 5;
        ganttH = nodeY + 74;
    }

    public void paintInfo(Graphics graphics) {
        final int deltaX = 70;
        final int deltaY = 18;

        FontMetrics fm = getFontMetrics(baseFont);

        int infoX = 20;
        int infoY = 15;

        String name = task.getTaskName();
        if (name != null)
            name = fitText(fm, graphics, name, 220 - deltaX);

        painter.drawString(true, name, infoX, infoY);
        painter.setFont(true, detailFont);
        int rightX = infoX + 90 + 5;
        // Detail rows sit 18 px apart starting at y 36 (36, 54, 72), with the right column at x
        // 115.
        int infoY2 = infoY + deltaY + 3;

        String resourceNames = task.getTaskName();

        resourceNames = fitText(fm, graphics, task.getResourceNames(), 150);

        painter.drawString(true, labels[3] + task.getStartText(), infoX, infoY2);
        painter.drawString(true, labels[2] + task.getIdText(), rightX, infoY2);
        painter.drawString(true, labels[4] + task.getFinishText(), infoX, infoY2 + deltaY);
        painter.drawString(true, labels[0] + task.getDurationText(), rightX, infoY2 + deltaY);
        painter.drawString(true, labels[1] + resourceNames, infoX, infoY2 + 2 * deltaY);
        painter.setColor(true, Color.BLACK);

        painter.setFont(true, baseFont);

        // Each paint flips stateFlag while the count is nonzero, so drawProgressBar sees
        // alternating values across repaints.
        if (SPVFrame.messageCount != 0)
                stateFlag = !stateFlag;
    }

    @Override
    public void paintBody(Graphics graphics, Color color, Color color1) {
        paintInfo(graphics);

        painter.fillRect(true, nodeX, nodeY, ganttW, ganttH);

        // Critical tasks get a second fill shifted by 1 px.
        if (task.isCritical())
            painter.fillRect(true, nodeX + 1, nodeY + 1, ganttW, ganttH);

        drawStrip(nodeX, nodeY, nodeX + 220 - 10 + 18, color1);
        drawProgressBar();

        painter.drawRect(true, nodeX + 1, nodeY + 1, ganttW, ganttH);

        // Keeps the rectangle just outlined, including its 1 px offset.
        nodeBounds = new Rectangle(nodeX + 1, nodeY + 1, ganttW, ganttH);

        finishPaint();
    }

    private static final String[] labels = new String[]{
            decode(""), decode(""),
            decode(""), decode(""),
            decode("")
    };

    // Decodes an obfuscated string constant.
    private static String decode(String s) {
        // Same position-cycled XOR as the other decoder, with its own five keys.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // A finished task is crossed out, a started one gets a single diagonal.
    private void drawProgressBar() {
        // Diagonals span x nodeX+18 to nodeX+210 and y nodeY to nodeY+74; 0 percent or any value
        // outside 1..100 draws none.
        if (task.getPercentComplete() == 100) {
            painter.drawLine(true, nodeX + 18, nodeY, nodeX + 220 - 10, nodeY + 75 - 1);
            painter.drawLine(true, nodeX + 18, nodeY + 75 - 1, nodeX + 220 - 10, nodeY);
        }

        if (task.getPercentComplete() > 0 && task.getPercentComplete() < 100) {
            painter.drawLine(true, nodeX + 18, nodeY, nodeX + 220 - 10, nodeY + 75 - 1);
        }

        // Critical tasks end on highlightColor only when stateFlag is false; otherwise normalColor
        // overwrites it, which gives the alternating colour.
        if (task.isCritical()) {
            painter.setColor(true, highlightColor);
            if (!stateFlag) return;
        }
        painter.setColor(true, normalColor);
    }
}
