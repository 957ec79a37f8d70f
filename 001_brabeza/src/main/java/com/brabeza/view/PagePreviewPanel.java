/*
 * Draws a print preview of a TablePrinter's pages in one of three modes held in mode: 0 shows one
 * page at paper size, 2 shows all pages in a grid, and any other value fits one page to the panel.
 * Paper size and orientation are read from the shared PageSettings on every paint. In mode 2,
 * paintComponent shows a centered message and starts a PreviewRenderTask, while renderImage gives
 * package code access to the private renderPages. Later paints draw cachedImage while needsRender
 * is false and the task is not cancelled. setMode and restart end in revalidate and repaint.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class PagePreviewPanel extends JPanel {
    TablePrinter printable = null;
    ScrollPane scrollPane = null;
    public static int initialized = 0;
    private int mode;

    private PageSettings settings;
    /**
     * columns receives the printable's page rows and rows its page columns; renderPages steps i
     * over rows along x and j over columns along y.
     */
    int columns, rows;
    /**
     * Pixels per paper unit, recomputed on every paint and reused by renderPages for the grid.
     */
    double scale;

    double pageWidth, pageHeight;
    /**
     * Grid image for mode 2, drawn at the panel origin with no scaling.
     */
    BufferedImage cachedImage;

    double panelWidth;
    double panelHeight;
    /**
     * While true, a mode 2 paint draws the message and starts a new render task instead of drawing
     * cachedImage; restart sets it.
     */
    boolean needsRender;
    Graphics2D graphics;
    private TaskRunner renderTask;

    public PagePreviewPanel(TablePrinter printable, ScrollPane scrollPane) {
        this.printable = printable;
        this.scrollPane = scrollPane;
        this.settings = SPVFrame.getSettings();
        needsRender = true;
        mode = 1;
        setOpaque(true);
    }

    public void setMode(int mode) {
        this.mode = mode;
        restart();
    }

    public Dimension getPreferredSize() {
        Dimension d;

        switch (mode) {
            case 0:
                int orientation = settings.getOrientation();

                double pageWidth = settings.getPaperWidth();
                double pageHeight = settings.getPaperHeight();

                if (orientation == PageFormat.LANDSCAPE) {
                    double tempW = pageWidth;
                    pageWidth = pageHeight;
                    pageHeight = tempW;
                }
                // Paper size plus a 20 unit margin on each side, e.g. a 612 by 792 portrait page
                // gives 652 by 832.
                d = new Dimension((int) pageWidth + 2 * 20, (int) pageHeight + 2 * 20);
                if (!AppFlags.debugMode) {
                    return d;
                }
                break;
            default:
                break;
        }
        // Other modes, and mode 0 under debugMode, take the scroll pane's size less 30 pixels in
        // each dimension.
        d = scrollPane.getSize();
        d.setSize(d.getWidth() - 30, d.getHeight() - 30);
        return d;
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }

    public void refreshRendered() {
        if (mode == 2) {
            restart();
        }
    }

    protected void paintComponent(Graphics g) {
        boolean saveDebug = AppFlags.debugMode;
        graphics = (Graphics2D) g;
        super.paintComponent(graphics);

        boolean buffered = isDoubleBuffered();

        // Double buffering stays off for the whole paint, and the saved isDoubleBuffered value is
        // restored before every return.
        RepaintManager manager = RepaintManager.currentManager(this);
        manager.setDoubleBufferingEnabled(false);

        panelWidth = this.getWidth();
        panelHeight = this.getHeight();

        if (mode == 2) {
            TaskState state = null;
            if (renderTask != null) {
                state = renderTask.getTaskState();
            }
            // While a render is started or pending, only the message is drawn, so repaints during
            // rendering do not start another task.
            if (renderTask != null && (state == TaskState.STARTED || state == TaskState.PENDING)) {
                this.setBackground(Color.LIGHT_GRAY);

                graphics.setColor(Color.WHITE);
                String msg = STRINGS[1];

                int w;
                final FontMetrics fontMetrics = graphics.getFontMetrics(graphics.getFont());
                w = fontMetrics.stringWidth(msg);
//draw the string in the middle of the screen
                int x = (int) ((panelWidth - w) / 2d);
                int y = (int) ((panelHeight) / 2d);

                graphics.drawString(msg, x, y);
                manager.setDoubleBufferingEnabled(buffered);

                return;
            }

        }

        int orientation = settings.getOrientation();

        pageWidth = settings.getPaperWidth();

        pageHeight = settings.getPaperHeight();

        if (orientation == PageFormat.LANDSCAPE) {
            double tempW = pageWidth;
            pageWidth = pageHeight;
            pageHeight = tempW;
        }


        columns = 1;
        rows = 1;

        // Comparing the panel's aspect ratio with the content's decides whether height or width
        // limits the scale.
        double panelR = panelWidth / panelHeight;

        // Cases fall through only under debugMode; otherwise each mode computes its own scale and
        // breaks.
        switch (mode) {
            case 0:
                scale = 1d;
                if (!saveDebug) {
                    break;
                }
                // fall through
            case 2:
                columns = printable.getPageRows();
                rows = printable.getPageColumns();
                // Totals include a 20 unit outer margin per side and a 20 unit gap between pages.
                // For an 800 by 600 panel, 612 by 792 pages, rows 2 and columns 1, totalW is 1284
                // and totalH is 832; 1.33 is not above 1.54, so scale is 800 / 1284, about 0.62.
                double totalW = 40 + (rows - 1) * 20 + rows * pageWidth;
                double totalH = 40 + (columns - 1) * 20 + columns * pageHeight;
                if (panelR > totalW / totalH) {
                    scale = panelHeight / totalH;
                    if (!saveDebug) {
                        break;
                    }
                }
                scale = panelWidth / totalW;
                if (!saveDebug) {
                    break;
                }
                // fall through
            default:
                // Fits one page with its margins. For an 800 by 600 panel and a 612 by 792 page,
                // 1.33 exceeds 652 / 832, so height limits and scale is 600 / 832, about 0.72.
                if (panelR > (pageWidth + 20 * 2) / (pageHeight + 20 * 2)) {
                    scale = panelHeight / (pageHeight + 20 * 2);
                    if (saveDebug) {
                        scale = panelWidth / (pageWidth + 20 * 2);
                    }
                } else {
                    scale = panelWidth / (pageWidth + 20 * 2);
                }

        }

        if (mode == 2) {
            // A cancelled task means the cached image may be incomplete, so it is not drawn and a
            // new task is started.
            boolean cancelled = renderTask != null && renderTask.isCancelled();
            if (!needsRender && !cancelled) {
                graphics.drawImage(cachedImage, 0, 0, this);
            }
            if (needsRender || cancelled || saveDebug) {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String msg = STRINGS[1];

                int w;
                final FontMetrics fontMetrics = graphics.getFontMetrics(graphics.getFont());
                w = fontMetrics.stringWidth(msg);
//draw the string in the middle of the screen
                int x = (int) ((panelWidth - w) / 2d);
                int y = (int) ((panelHeight) / 2d);

                graphics.drawString(msg, x, y);
                renderTask = new PreviewRenderTask(this);
                renderTask.execute();
            }

            if (!saveDebug) {
                manager.setDoubleBufferingEnabled(buffered);
                return;
            }
        }

        setBackground(Color.LIGHT_GRAY);
        // Centers the single scaled page in the panel.
        double startX = (panelWidth - pageWidth * scale) / 2;
        double startY = (panelHeight - pageHeight * scale) / 2;
        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int) startX, (int) startY, (int) (pageWidth * scale), (int) (pageHeight * scale));
        // The clip and transform are saved so that the printable draws inside the page rectangle
        // only, and both are restored afterwards.
        Shape clip = graphics.getClip();
        AffineTransform transform = graphics.getTransform();
        graphics.setClip((int) startX, (int) startY, (int) (pageWidth * scale), (int) (pageHeight * scale));
        graphics.translate(startX, startY);
        graphics.scale(scale, scale);


        // The page to preview is the index returned by getSuspendCount.
        int page = printable.getSuspendCount();
        try {
            printable.print(graphics, null, page);
        } catch (PrinterException e) {
            // A failed page is logged, and the paint goes on to restore the graphics state.
            Log.log(Text.getString(STRINGS[0]) + e.toString());
        }


        graphics.setTransform(transform);
        graphics.setClip(clip);

        manager.setDoubleBufferingEnabled(buffered);

    }

    /**
     * Draws every page into a new panel-sized image on its own Graphics2D, so the paint graphics
     * are not shared with the task. It returns null as soon as renderTask reports cancellation,
     * checked before each page.
     */
    private synchronized BufferedImage renderPages() {
        boolean debug = AppFlags.debugMode;
        BufferedImage cachedImage = (BufferedImage) createImage((int) panelWidth, (int) panelHeight);
        Graphics2D g2d = cachedImage.createGraphics();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                boolean cancelled = renderTask.isCancelled();
                if (debug) {
                    break;
                }
                if (cancelled) {
                    return null;
                }
                // Example with scale 0.5 and pageWidth 612: i = 1 gives (20 + 20 + 612) * 0.5 =
                // 326 pixels.
                double startX = (20 + i * 20 + i * pageWidth) * scale;
                double startY = (20 + j * 20 + j * pageHeight) * scale;

                g2d.setPaint(Color.WHITE);
                g2d.fillRect((int) startX, (int) startY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                g2d.setPaint(Color.LIGHT_GRAY);
                g2d.drawRect((int) startX, (int) startY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                g2d.setClip((int) startX, (int) startY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                g2d.translate(startX, startY);
                g2d.scale(scale, scale);

                // Pages are numbered row by row, so with 3 columns, i = 1 and j = 2 give page 5.
                int page = i * columns + j;
                try {
                    printable.print(g2d, null, page);
                } catch (PrinterException e) {
                    Log.log(Text.getString(STRINGS[0]) + e.toString());
                }

                // The scale and the translation are undone in reverse order, bringing the next
                // page back to image coordinates.
                g2d.scale(1 / scale, 1 / scale);
                g2d.translate(-1 * startX, -1 * startY);


                // Clears the page clip so that the next page's white fill and border are not cut
                // off.
                g2d.setClip(0, 0, (int) panelWidth, (int) panelHeight);
            }
            if (debug) {
                return cachedImage;
            }
        }

        return cachedImage;
    }

    public void restart() {
        // Only a task in the STARTED state is cancelled, and it is passed false.
        if (renderTask != null && renderTask.getTaskState() == TaskState.STARTED) {
            renderTask.cancel(false);
        }
        // The next mode 2 paint starts a fresh render, because needsRender is now true.
        needsRender = true;
        refreshView();
    }

    public void refreshView() {
        revalidate();
        repaint();
    }

    public void setPrintable(TablePrinter printable) {
        this.printable = printable;
    }

    /**
     * Package-visible entry to renderPages, taking the panel whose fields describe the layout.
     */
    static BufferedImage renderImage(PagePreviewPanel panel) {
        return panel.renderPages();
    }

    /**
     * Index 0 is a prefix looked up through Text.getString for print errors, and index 1 is the
     * text drawn while a render is pending.
     */
    private static final String[] STRINGS;

    // Each entry is XOR-decoded with a repeating five-value key.
    static {
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];

        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();

            for (int pos = 0; pos < chars.length; pos++) {
                char c = chars[pos];
                char key;
                // The key is chosen by position modulo 5, so it repeats every five characters.
                switch (pos % 5) {
                    case 0:
                        key = 121;
                        break;
                    case 1:
                        key = 35;
                        break;
                    case 2:
                        key = 20;
                        break;
                    case 3:
                        key = 66;
                        break;
                    default:
                        key = 44;
                }

                chars[pos] = (char) (c ^ key);
            }

            // Each decoded value is interned before being stored in STRINGS.
            decoded[index] = (new String(chars)).intern();
        }

        STRINGS = decoded;
        // initialized becomes 1 only after STRINGS has been assigned.
        initialized = 1;
    }
}
