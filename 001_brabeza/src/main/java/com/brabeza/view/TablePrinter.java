package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;

/**
 * Central print job for the application.
 */

public class TablePrinter implements Printable {
	private static int topBandHeight      = 0;
	private static int bottomBandHeight   = 0;
	private static int middleBandHeight   = 0;
	/** Number of print calls. */
	static long printCallCount = 0;

	private PrintService      printService;
	private int suspendCount = 0;
	JTable table = null;
	JPanel headerPanel = null;
	JComponent bodyComponent = null;
	private PrinterJob printerJob = null;
	private PageSettings pageSettings = null;

	private int pageRows                    = 1;  // Number of page rows
	private int pageColumns                 = 1;
	private int totalPages                  = 0;  // Total pages (page rows times page columns)
	private boolean noRowHeader             = false;// True if the row header will not be printed
	private boolean repeatTableHeader       = false;// True if we wish to repeat table header on every page. 

	private double usableHeight         = 0;  // The size we have to work with in doc directions
	private double usableWidth          = 0;
	private int pageColumnIndex             = 0;  // The page column we will print next
	private int pageRowIndex                = 0;  // The page row that we will print next
	private int bodyStartColumn             = 0;  // Page column where body appears in X direction
	private double scaledTableWidth         = 0;  // The sizes times the scale factor
	private double scaledBodyWidth          = 0;  
	private double scaledRowHeight          = 0;  
	private int rowsPerPage                 = 0;  // The number of table rows that will fit on a page

	private float scaleX                    = 1.0f; // Current scale factors
	private float scaleY                    = 1.0f;
	private int pageOffsetX                 = 0;  // Offset of the body within its first page column

	double tableWidth                   = 0;  // Table preferred dimensions
	double rowHeight                    = 0;
	private int fontHeight                  = 0;  // Line height for header and footer text
	double tableHeaderHeight            = 0;

	// Custom headers and footers
	private HeaderFooterLayout headerFooter = null;
	private double scaledHeaderHeight       = 0;
	private double pageBodyHeight           = 0;

	double availableHeight              = 0;  
	double bodyWidth                    = 0;
	double bodyHeight                   = 0;

	private PrintRequestAttributeSet attrSet;
	
	private static final String[] strings;
	static {
		String[] obStrings = new String[22];
		int count = 0;
		int type = -1;
		String string = "";
		while (true) {
			// Each entry is XOR-encoded with a five-value key
			char[] chars = string.toCharArray();
			int length = chars.length;
			int index = 0;
			while (index < length) {
				char key;
				switch (index % 5) {
				case 0:
					key = 96; // 0x60
					break;
				case 1:
					key = 19; // 0x13
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 112; // 0x70
					break;
				default:
					key = 103; // 0x67
					break;
				}
				chars[index] = (char)(chars[index] ^ key);
				index++;
			}
			string = new String(chars).intern();
			switch (type) {
			case 0:
				obStrings[count] = string;
				count = 2;
				string = "";
				type = 1;
				continue;
			case 1:
				obStrings[count] = string;
				count = 3;
				string = "";
				type = 2;
				continue;
			case 2:
				obStrings[count] = string;
				count = 4;
				string = "";
				type = 3;
				continue;
			case 3:
				obStrings[count] = string;
				count = 5;
				string = "";
				type = 4;
				continue;
			case 4:
				obStrings[count] = string;
				count = 6;
				string = "";
				type = 5;
				continue;
			case 5:
				obStrings[count] = string;
				count = 7;
				string = "";
				type = 6;
				continue;
			case 6:
				obStrings[count] = string;
				count = 8;
				string = "";
				type = 7;
				continue;
			case 7:
				obStrings[count] = string;
				count = 9;
				string = "";
				type = 8;
				continue;
			case 8:
				obStrings[count] = string;
				count = 10;
				string = "";
				type = 9;
				continue;
			case 9:
				obStrings[count] = string;
				count = 11;
				string = "";
				type = 10;
				continue;
			case 10:
				obStrings[count] = string;
				count = 12;
				string = "";
				type = 11;
				continue;
			case 11:
				obStrings[count] = string;
				count = 13;
				string = "";
				type = 12;
				continue;
			case 12:
				obStrings[count] = string;
				count = 14;
				string = "";
				type = 13;
				continue;
			case 13:
				obStrings[count] = string;
				count = 15;
				string = "";
				type = 14;
				continue;
			case 14:
				obStrings[count] = string;
				count = 16;
				string = "";
				type = 15;
				continue;
			case 15:
				obStrings[count] = string;
				count = 17;
				string = "";
				type = 16;
				continue;
			case 16:
				obStrings[count] = string;
				count = 18;
				string = "";
				type = 17;
				continue;
			case 17:
				obStrings[count] = string;
				count = 19;
				string = "";
				type = 18;
				continue;
			case 18:
				obStrings[count] = string;
				count = 20;
				string = "";
				type = 19;
				continue;
			case 19:
				obStrings[count] = string;
				count = 21;
				string = "";
				type = 20;
				continue;
			case 20:
				obStrings[count] = string;
				break;
			default:
				obStrings[count] = string;
				count = 1;
				string = "";
				type = 0;
				continue;
			}
			break;
		}
		strings = obStrings;
	}
	



	/**
	 * Prepares a print job for the given tab, computes the first layout and shows the
	 * print dialog.
	 * @param source Tab we are printing
	 */
	public TablePrinter(Tab source) {
		boolean debugTrace = PageSetupPanel.debugMode;
		SPVFrame.beginWait();
		sourceKind = source.getType();
		isEmptyPage = false;
		switch (sourceKind) {
		case 0:		// Tabbed pane of table and chart
			EntryTablePanel tablePanel = (EntryTablePanel)source;
			hasTable = true;
			table = tablePanel.getTable();
			// Check if there is a body in the table
			if (tablePanel.isAvailable()) {
				hasBody = true;
				headerPanel =tablePanel.getHeaderView();
				bodyComponent = tablePanel.getSummaryView();
				// need to make this active so that we can measure it
				tablePanel.getSummaryView().setActive(true);
				if (!debugTrace)
					break;
			} else {
				break;
			}
			
		case 10:
			hasTable = false;
			hasBody = true;
			bodyComponent = ((DependencyGraphPanel)source).getTree();
			if (!debugTrace)
				break;
			
		case 2:
			SplitTablePanel splitTablePanel = (SplitTablePanel)source;
			hasTable = true;
			hasBody = true;
			table =splitTablePanel.getTable();
			headerPanel = splitTablePanel.getDetailView();
			bodyComponent = splitTablePanel.getRowHeader();
			if (!debugTrace)
				break;
			
		case 3:
			SplitPrintSource printSource = (SplitPrintSource)source;
			hasTable = true;
			hasBody = true;
			table =printSource.getTable();
			headerPanel = printSource.getHeaderPanel();
			bodyComponent = printSource.getBodyComponent();
			if (!debugTrace)
				break;
			
		case 1:
			ResultTablePanel resultPanel = (ResultTablePanel)source;
			hasTable = true;
			hasBody = false;
			table = resultPanel.getTable();
			headerPanel = null;
			bodyComponent = null;
			if (!debugTrace)
				break;
			
		case 9:
			hasTitle = true;
			hasTable = false;
			hasBody = true;
			dataSource = (DataSource)source;
			headerPanel = dataSource.getHeaderPanel();
			bodyComponent = dataSource.getBodyComponent();
			if (!debugTrace)
				break;
			
		case 4:
			hasTable = false;
			hasBody = true;
			TaskTab taskTab = (TaskTab)source;
			table = null;
			headerPanel = null;
			bodyComponent = taskTab.getTable();
			if (!debugTrace)
				break;
			
		case 11:
			hasTable = false;
			hasBody = true;
			table = null;
			headerPanel = null;
			bodyComponent = ((TimelineView)source).asComponent();
			if (!debugTrace)
				break;
			
		default:
			Log.warn(strings[20]);
			return;
		}
		if (hasTable)
			table.clearSelection();

		// Disable the menu while print is running
		SPVFrame.getMenuFactory().setViewsEnabled(false);
		printerJob = PrinterJob.getPrinterJob();
		printerJob.setJobName(strings[21] + SPVFrame.instance.getFileName());
		SPVFrame.beginWait();
		this.pageSettings = SPVFrame.getSettings();
		layoutPage(0);
		SPVFrame.beginWait();
		configurePage(printerJob.defaultPage());
		printerJob.setPrintable(this);
		headerFooter = new HeaderFooterLayout();
		if (!headerFooter.isEnabled())
			headerFooter = null;
		showPrintDialog();
	}

	/**
	 * Report an error back to the user
	 * @param summary Short summary title
	 * @param detail Optional details about the error
	 */
	public void reportError(String summary, String detail) {
		String message = summary + strings[2] + detail;
		Log.error(message);
		Log.info(message);
		SPVFrame.getMenuFactory().setViewsEnabled(true);
	}

	/**
	 * Prepare for printing and begin drawing. The generated output starts in the top left of
	 * the Table.  Since the Graphics is the same for the full Table we must translate  to the
	 * current drawing window.  The clip exists at the current window.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		boolean debugTrace = PageSetupPanel.debugMode;
		printCallCount++;
		int page = pageIndex + 1;
		Graphics2D graphics2D = (Graphics2D) graphics;
		// See if this is the print call or the preview call 
		if (graphics instanceof PrinterGraphics) {
			PrinterGraphics pg = (PrinterGraphics)graphics;
			pg.getPrinterJob();
			int start = pageSettings.getPageRangeStart();
			int end   = pageSettings.getPageRangeEnd();
			if (start > 0) {
				page = pageIndex + start;
				if (end >= start && page > end) {
					return Printable.NO_SUCH_PAGE;
				}
			}
		}

		// Get string size
		fontHeight = graphics2D.getFontMetrics().getHeight()
				+ graphics2D.getFontMetrics().getDescent();

		// Compute new layout in case it changed
		layoutPage(page - 1);

		// Trap  errors in dialog page maximum
		if (page > totalPages) {
			Log.info(strings[3] + printCallCount);
			return Printable.NO_SUCH_PAGE;
		}

		// Adjust paper to margin and page setup
		graphics2D.translate(pageSettings.getImageableX(), pageSettings.getImageableY());

		// Draw the header and footer bands
		graphics2D.setColor(Color.black);
		paintBands(graphics2D);

		if (!isEmptyPage && pageSettings.isHeaderShown()) {
			// Draw the page number
			int offset = (int) (usableHeight + getDefaultMargin() + 10);
			graphics2D.drawString(
					Text.getString(strings[4]) +
					page,
					(int)usableWidth / 2 - 35, offset - 17);
		}
		if (hasTitle) {
			paintTitleBlock(page - 1, graphics);
		}
		
		if (pageColumnIndex <= bodyStartColumn && hasTable) {

			// Translate to the top of the table
			graphics2D.translate(0, scaledHeaderHeight);
			// Translate by the page# to begin printing the next area of the table
			graphics2D.translate(-pageColumnIndex * usableWidth, -pageRowIndex * pageBodyHeight);
			int graphicsClipX;
			int graphicsClipW;
			// For the last pageColumnIndex, we only want the remaining table width
			if (pageColumnIndex + 1 == pageColumns) {
				graphicsClipX = (int)(pageColumnIndex * usableWidth);
				graphicsClipW = (int)Math.ceil((scaledTableWidth - pageColumnIndex * usableWidth));
				if (debugTrace) {
					graphicsClipX = (int)(pageColumnIndex * usableWidth);
					graphicsClipW = (int)Math.ceil((usableWidth));
				}
			} else {
				graphicsClipX = (int)(pageColumnIndex * usableWidth);
				graphicsClipW = (int)Math.ceil((usableWidth));
			}
			int graphicsClipY;
			int graphicsClipH;
			if (pageRowIndex + 1 == pageRows) {
				graphicsClipY = (int)(pageRowIndex * pageBodyHeight);
			    // Only the rows left for the last page
				int rows = rowsPerPage * pageRowIndex;
				int availRows = table.getRowCount() - rows;
				graphicsClipH = (int)Math.ceil((scaledRowHeight * availRows));
				if (debugTrace)  {
					graphicsClipY = (int)(pageRowIndex * pageBodyHeight);
					graphicsClipH = (int)Math.ceil((pageBodyHeight));
				}
			} else {
				graphicsClipY = (int)(pageRowIndex * pageBodyHeight);
				graphicsClipH = (int)Math.ceil((pageBodyHeight));
			}
			// Set the graphics clip to the remaining table bounds.
			graphics2D.setClip(graphicsClipX, graphicsClipY, graphicsClipW, graphicsClipH);
			// Scale the image to the page width (or page#)
			graphics2D.scale(scaleX, scaleY);

			printComponent(table, graphics2D);
			// Reset the scale so that header text is not magnified
			graphics2D.scale(1.0f / scaleX, 1.0f / scaleY);
			// Translate to the top of the Table header
			graphics2D.translate(pageColumnIndex * usableWidth, pageRowIndex * pageBodyHeight);
			// Go above the top of the Table to draw the Table header
			graphics2D.translate(0, -scaledHeaderHeight - topBandHeight);

			if (repeatTableHeader || pageRowIndex == 0) {
				// Translate the x coordinate to the leftmost point on the page
				graphics2D.translate(-pageColumnIndex * usableWidth, topBandHeight);
				// Header table is normally longer, but clipped to the first page for total width
				graphics2D.setClip(graphicsClipX, 0, graphicsClipW, (int)Math.ceil(scaledHeaderHeight));
				// Scale the image to the page width
				graphics2D.scale(scaleX, scaleY);
				// Use the column header of the JTable to ensure we get the column header 
				printComponent(table.getTableHeader(), graphics2D); // Display the header row
				graphics2D.scale(1.0f / scaleX, 1.0f / scaleY);
				// Translate the x coordinate back to one page offset
				graphics2D.translate(pageColumnIndex * usableWidth, -topBandHeight);
			}
		}
		if (hasBody && !hasTitle && !(sourceKind == 0 && noRowHeader)) {
			
			if (pageColumnIndex >= bodyStartColumn) {
				graphics2D.translate(0, scaledHeaderHeight);
				// Translate the origin by the page fraction, page offset or page#
				int translateX = 0;
				int translateY = 0;
					translateX 
					     -= (int)((pageColumnIndex - bodyStartColumn) * usableWidth);
				translateX += pageOffsetX;
				if (hasTable) {
					translateY -= (int)(pageRowIndex * (pageBodyHeight));  // Page height
					if (debugTrace)
						translateY -= (int)(pageRowIndex * (availableHeight));
				} else {
					translateY -= (int)(pageRowIndex * (availableHeight)); // Page height				
				}
					
				// Set the graphics clip to the remaining bounds. If this is the first column 
				// we drew, the clipx is 0 and the clip width is the remaining width * scale
				int graphicsClipX, graphicsClipW;
				if (pageColumnIndex == bodyStartColumn) {   
					graphicsClipX = 0;
					graphicsClipW = (int)(usableWidth - pageOffsetX);
					
				if (debugTrace) {
					graphicsClipX = (int)((pageColumnIndex - bodyStartColumn) * usableWidth) - pageOffsetX;
					graphicsClipW = (int)Math.ceil((usableWidth));
				}
				} else {  // all other columns, clip x and width are based on column #
					graphicsClipX = (int)((pageColumnIndex - bodyStartColumn) * usableWidth) - pageOffsetX;
					graphicsClipW = (int)Math.ceil((usableWidth));
				}
				int graphicsClipY;
				int graphicsClipH;
				if (pageRowIndex + 1 == pageRows) {
					if (hasTable) {
						// Only the rows left for the last page
						int rows = rowsPerPage * pageRowIndex;
						int availRows = table.getRowCount() - rows;
						graphicsClipY = (int)(pageRowIndex * (pageBodyHeight));  // Page height
						graphicsClipH = (int)Math.ceil((scaledRowHeight * availRows));
					} else {
						graphicsClipY = (int)(pageRowIndex * (availableHeight));  // Page height
						graphicsClipH = (int)(bodyHeight - pageRowIndex * (availableHeight));
					}
					if (debugTrace) {
						graphicsClipY = (int)(pageRowIndex * (availableHeight));  // Page height
						graphicsClipH = (int)Math.ceil(availableHeight);
					}
				} else {
					if (hasTable) {
						graphicsClipY = (int)(pageRowIndex * (pageBodyHeight));  // Page height
						graphicsClipH = (int)Math.ceil((pageBodyHeight));
							if (debugTrace) {
								graphicsClipY = (int)(pageRowIndex * (availableHeight));  // Page height
								graphicsClipH = (int)Math.ceil(availableHeight);
							}
					} else {
						graphicsClipY = (int)(pageRowIndex * (availableHeight));  // Page height
						graphicsClipH = (int)Math.ceil(availableHeight);
					}
				}
				// Perform the translation
				graphics2D.translate(translateX, translateY);
					graphics2D.setClip(graphicsClipX, graphicsClipY, graphicsClipW, graphicsClipH);
				// Scale the image to the page width (or page#)
				graphics2D.scale(scaleX, scaleY);
				// Print the body
				if (hasBody)
					printComponent(bodyComponent, graphics2D);
				// Restore the scale
				graphics2D.scale(1.0f / scaleX, 1.0f / scaleY);
				graphics2D.translate(-translateX, -translateY);
				// Translate to the top of the Table
				graphics2D.translate(0, -scaledHeaderHeight);
				// Draw the header only if it is not null
				if (headerPanel != null) {
					if (repeatTableHeader || pageRowIndex == 0) {
						// Translate the x coordinate to the leftmost point on the page
						graphics2D.translate(translateX, 0);
						// Set the graphics clip to the remaining bounds
						graphics2D.setClip(graphicsClipX, 0, graphicsClipW, (int)Math.ceil(scaledHeaderHeight));
						// Scale the image to the page width
						graphics2D.scale(scaleX, scaleY);
						printComponent(headerPanel, graphics2D); // Display the header row
						graphics2D.scale(1.0f / scaleX, 1.0f / scaleY);
						// Translate the x coordinate back to one page offset
						graphics2D.translate(-translateX, 0);
					}
				}
			}
		}
		graphics2D.translate(-1.* pageSettings.getImageableX(),
				-1.*pageSettings.getImageableY());
		return Printable.PAGE_EXISTS;
	}
	
	private void paintTitleBlock(int pageIndex, Graphics graphics) {
		Graphics2D graphics2D = (Graphics2D) graphics;
		if (pageIndex == 0)
			paintTitle(graphics);
		int xOffset = 250;
		
		// Translate the origin by the page fraction, page offset or page#
		int translateX = 0;
		int translateY = 0;
		graphics2D.translate(0, scaledHeaderHeight);
		
		int graphicsClipX;
		int graphicsClipW = (int)usableWidth;  
		int graphicsClipY = 0;
		int graphicsClipH = (int)bodyHeight; 
		if (pageIndex == 0) {   
			translateX -= (int)(pageIndex * usableWidth) - xOffset;
			graphicsClipX   = (int)(pageIndex * usableWidth) - xOffset;
				
		if (PageSetupPanel.debugMode) {
			translateX -= (int)(pageIndex * usableWidth) - xOffset;
			graphicsClipX  = (int)(pageIndex * usableWidth) - xOffset;
		}
		} else {
			translateX -= (int)(pageIndex * usableWidth) - xOffset;
			graphicsClipX  = (int)(pageIndex * usableWidth) - xOffset;
		}
		// Perform the translation
		graphics2D.translate(translateX, translateY);
			graphics2D.setClip(graphicsClipX, graphicsClipY, graphicsClipW, graphicsClipH);
		// Scale the image to the page width (or page#)
		graphics2D.scale(scaleX, scaleY);
		// Print the body
		if (hasBody)
			printComponent(bodyComponent, graphics2D);
		// Restore the scale
		graphics2D.scale(1.0f / scaleX, 1.0f / scaleY);
		graphics2D.translate(-translateX, -translateY);
		// Translate to the top of the body
		graphics2D.translate(0, -scaledHeaderHeight);
		// Draw the header only if it is not null
		if (headerPanel != null) {
			if (repeatTableHeader || pageRowIndex == 0) {
				// Translate the x coordinate to the leftmost point on the page
				graphics2D.translate(translateX, 0);
				// Set the graphics clip to the remaining bounds
				graphics2D.setClip(graphicsClipX, 0, graphicsClipW, (int)Math.ceil(scaledHeaderHeight));
				// Scale the image to the page width
				graphics2D.scale(scaleX, scaleY);
				printComponent(headerPanel, graphics2D); // Display the header row
				graphics2D.scale(1.0f / scaleX, 1.0f / scaleY);
				// Translate the x coordinate back to one page offset
				graphics2D.translate(-translateX, 0);
			}
		}
	}

	private void paintTitle(Graphics graphics) {
		String title = dataSource.getStatus().getText();
		if (dataSource.getStatus().isWarning()) {
			graphics.setColor(Color.RED);
			graphics.setFont(new Font(graphics.getFont().getFontName(), Font.BOLD, 12));
			if (PageSetupPanel.debugMode)
				graphics.setColor(Color.BLACK);
		} else {
			graphics.setColor(Color.BLACK);
		}
		if (title.length() > 25) {
			title = title.substring(0, 25);
		}
		graphics.drawString(fitText(graphics, title, 170, graphics.getFont()), 20, 270);
		graphics.setColor(Color.BLACK);
		paintLegend(graphics, 20, 250, 20);
		graphics.setColor(Color.black);
		// Frame around the title block
		graphics.draw3DRect(10 , 250, 170, 70 , true);
	}

	private void paintLegend(Graphics graphics, int startX, int startY, int boxWidth) {
		
		graphics.setFont(new Font(strings[5], Font.PLAIN, 12));
		graphics.drawString(strings[6], startX, startY + 40);
		graphics.drawString(strings[7], startX, startY + 60);
		graphics.setColor(new Color(255, 200, 200));
		graphics.fillRect(startX + 80, startY + 30, boxWidth, 15);
		graphics.setColor(Color.RED);
		graphics.drawRect(startX + 80, startY + 30, boxWidth, 15);
		graphics.setColor(new Color(200, 200, 255));
		graphics.fillRect(startX + 80, startY + 50, boxWidth, 15);
		graphics.setColor(Color.BLUE);
		graphics.drawRect(startX + 80, startY + 50, boxWidth, 15);
	}

	private String fitText(Graphics graphics, String str, int width, Font font) {
		boolean debugTrace = PageSetupPanel.debugMode;
		String text = str;
		// Return if string already fits
		if ((int)graphics.getFontMetrics(font).getStringBounds(str, graphics).getWidth() <= width)
			return str;
		
		// Loop backwards from the full length looking for fitting substring
		for (int i = str.length(); i >= 0; i--) {
			if ((int)graphics.getFontMetrics(font).getStringBounds(str, 0, i, graphics).getWidth() < width) {
				text = str.substring(0, i);
				break;
			}
			if (debugTrace)
				break;
		}
		return text;
	}
	
	/**
	 * Set the print service, which encapsulates the target printer or print file.
	 * @param printService Target printer or print file
	 */
	public void setPrintService(PrintService printService) {
		this.printService = printService;
	}
	
	/**
	 * Show the print dialog.
	 */
	private void showPrintDialog() {
		SPVFrame.beginWait();
		
		if (null == SPVFrame.ribbonState) {
			SPVFrame.ribbonState = new MainFrame(Text.getString(strings[19]), this);
			SPVFrame.ribbonState.addWindowListener(new PrintDialogCloseListener(this));
			if (!PageSetupPanel.debugMode) {
				SPVFrame.endBusy(true);
				SPVFrame.ribbonState.setAlwaysOnTop(true);
				SPVFrame.ribbonState.refresh();
				return;
			}
		}
		// Reuse the existing dialog for this print job
		SPVFrame.ribbonState.applySettings(this);
		SPVFrame.ribbonState.setPageIndex(0);
		SPVFrame.ribbonState.reloadSettings();
		SPVFrame.ribbonState.reset();
		SPVFrame.endBusy(true);
		SPVFrame.ribbonState.setAlwaysOnTop(true);
		SPVFrame.ribbonState.refresh();
	}

	public int getSuspendCount() {
		return suspendCount;
	}

	public void setSuspendCount(int suspendCount) {
		this.suspendCount = suspendCount;
	}

	public void suspend() {
		suspendCount++;
	}
	
	public void resume() {
		suspendCount--;
	}
	
	/**
	 * @return int Return the total number of pages available
	 */
	public int getTotalPages() {
		return totalPages;
	}

	public int getPageRows() {
		return pageRows;
	}

	public int getPageColumns() {
		return pageColumns;
	}

	public void printDocument() {
		boolean debugTrace = PageSetupPanel.debugMode;
		attrSet = new HashPrintRequestAttributeSet();
		MediaSizeName mediaKey;
		// Convert points to inches
		float width    = (float)pageSettings.getPaperWidth()  / 72;
		float height   = (float)pageSettings.getPaperHeight() / 72;
		float xOffset =  (float)pageSettings.getImageableX()  / 72;
		float yOffset = (float)pageSettings.getImageableY()   / 72;
		float imageW = (float)pageSettings.getImageableWidth() / 72;
		float imageH = (float)pageSettings.getImageableHeight() / 72;
		pageSettings.getPageRangeStart();
		pageSettings.getPageRangeEnd();
		int copies = pageSettings.getSheetCount();
		boolean collate = pageSettings.isCollate();
		// Find the best match for a predefined media size
		mediaKey = MediaSize.findMedia(width, height, MediaSize.INCH);
		// Use the 5 arg constructor and assume inches
		MediaPrintableArea printableArea = new MediaPrintableArea(xOffset,yOffset,imageW,imageH,MediaPrintableArea.INCH);
	// Set the orientation from the page settings
		OrientationRequested orientationRequested = pageSettings.getOrientation() == PageFormat.PORTRAIT ?
				OrientationRequested.PORTRAIT :
				OrientationRequested.LANDSCAPE;
	// Add the attributes based on preferences
	try {
		attrSet.add(mediaKey);
		attrSet.add(orientationRequested);
		attrSet.add(printableArea);
		if (copies > 1) {
			attrSet.add(new Copies(copies));
			if (collate) {
				attrSet.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);
				if (debugTrace)
					attrSet.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
			} else {
				attrSet.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);			
			}
		}
	} catch (Exception ex) {
		reportError(strings[13], ex.getMessage());
	}
	// Use the print service selected in the dialog
		printService = SPVFrame.ribbonState.getControls().getPrintService();
		try {
			if (null != this.printService) {
				printerJob.setPrintService(printService);
				printerJob.print(attrSet);
				if (!debugTrace)
					return;
			}
			reportError(strings[17], strings[15]);
		} catch (PrinterIOException ex) {
			reportError(Text.getString(strings[14]), ex.getMessage());
		} catch ( PrinterAbortException ex) {
			reportError(Text.getString(strings[18]), ex.getMessage());
		} catch ( PrinterException ex) {
			reportError(strings[16], ex.getMessage());
		} 		
		return; 
	}

	/**
	 * Compute the page layout for the given page index.
	 */
	public void layoutPage(int pageIndex) {
		boolean debugTrace = PageSetupPanel.debugMode;
		scaleX = 1.0f;
		scaleY = 1.0f;
		
		boolean byPercent = false;
		float scaleByPercent = 0;
		boolean byWidth = false;
		int maxColumns = 0;
		boolean byHeight = false;
		int maxRows = 0;
		noRowHeader = false;
		repeatTableHeader = false;
		try {
			byPercent = pageSettings.getScaleMode().equals(Text.getString(strings[12]));
			scaleByPercent = (float)(pageSettings.getScalePercent()) / 100.0f;
			byWidth = pageSettings.getScaleMode().equals(strings[9]);
			maxColumns = pageSettings.getPrimaryFitValue();
			byHeight = pageSettings.getScaleMode().equals(strings[8]);
			maxRows = pageSettings.getSecondaryFitValue();
			noRowHeader = pageSettings.isNoRowHeader();
			repeatTableHeader = pageSettings.getRepeatHeaderMode().equals(Text.getString(strings[10]));
		} catch (Exception ex) {
			Log.debug(Text.getString(strings[11]) + 
					ex.toString());
		}
		// Usable area depends on the orientation
		int orientation = pageSettings.getOrientation();
		if (orientation == PageFormat.PORTRAIT) {
			// These determine the largest area on the paper over which marks can be printed.
			// Therefore our scaling is based on these and the page width and height.
			usableHeight = pageSettings.getImageableHeight();
			usableWidth =  pageSettings.getImageableWidth();
		} else if (orientation == PageFormat.LANDSCAPE) {
			double widthDelta = pageSettings.getPaperWidth() - pageSettings.getImageableWidth();
			usableWidth  = pageSettings.getPaperHeight() - widthDelta;
			double heightDelta = pageSettings.getPaperHeight() - pageSettings.getImageableHeight();
			usableHeight = pageSettings.getPaperWidth() - heightDelta;
		}
		if (pageSettings.isHeaderShown()) {
			usableHeight -= getDefaultMargin();
		}
			
		isEmptyPage = usableWidth == 0;
		availableHeight = usableHeight - topBandHeight - bottomBandHeight - middleBandHeight;
		double fullHeight;
		if (hasTable) {
			tableWidth = table.getColumnModel().getTotalColumnWidth();
			rowHeight = table.getRowHeight();
			tableHeaderHeight = table.getTableHeader().getHeight();
			fullHeight = tableHeaderHeight + table.getRowCount() * rowHeight; 
		} else {
			tableWidth = 0;  
			rowHeight = 0;
			tableHeaderHeight = 0;
			fullHeight = 0;
		}
		bodyWidth = 0;
		bodyHeight = 0;
		if (hasBody) {
			if (bodyComponent != null) {
				bodyWidth = bodyComponent.getWidth();
				bodyHeight = bodyComponent.getHeight();
				if (hasTitle)
					tableHeaderHeight =headerPanel.getHeight();
			}
			if (hasTable && noRowHeader)
				bodyWidth = 0;
		}
		if (!isEmptyPage) {
			if (byPercent) {
				scaleX = scaleByPercent;
				scaleY = scaleByPercent;
			}
			if (byWidth) {
				scaleX = (float)(usableWidth * maxColumns / (tableWidth + bodyWidth));
				scaleY = scaleX;
				if (scaleX > 1) {
				    // Disallow scaling larger than 100%
					scaleX = 1.0f;
					scaleY = 1.0f;
				}
			}
			if (byHeight) {
				if (hasTable) {
					scaleY = (float) (availableHeight * maxRows / fullHeight);
					double scaledRow = scaleY * rowHeight; 
					scaleY = (float) ((availableHeight - scaledRow - 10) * maxRows / fullHeight);
					if (debugTrace)
						scaleY = (float) (availableHeight * maxRows / bodyHeight);
				} else {
					scaleY = (float) (availableHeight * maxRows / bodyHeight);
				}
				scaleX = scaleY;
				if (scaleY > 1) {
					scaleX = 1.0f;
					scaleY = 1.0f;
					if (debugTrace && fullHeight > usableHeight)
						scaleY = Math.max(0, (float) (usableHeight / fullHeight));
				}
					
			} 
		} else if (fullHeight > usableHeight) {
			scaleY = Math.max(0, (float) (usableHeight / fullHeight));
		}
		// Compute the pages required with the intended scale factor
			updateScaledDimensions();
			if (isEmptyPage) {
				pageRows = 1;
				pageColumns = 1;
				// Need to act like page is full (except for margins) or get scale of zero
				usableWidth = tableWidth + bodyWidth;
			}
			if (!isEmptyPage || debugTrace) {
				if (hasTable) {
					pageRows = Math.max(1, (int) Math.ceil((double)table.getRowCount() / (double)rowsPerPage));
				}
				else if (hasBody)
					pageRows = Math.max(1, (int) Math.ceil(bodyComponent.getHeight() / availableHeight)); 
				else	
					pageRows = 1; 
				if (debugTrace)
					pageRows = 1;
			    pageColumns = (int) Math.ceil((scaledTableWidth + scaledBodyWidth) / usableWidth);
			}

		if (!isEmptyPage) {
			if (byWidth && pageColumns > maxColumns) {
				pageColumns = maxColumns;
				// Adjust the scale
				scaleX = (float) (scaleX * 0.999);
				scaleY = scaleX;
				//rebuild scaled sizes
				updateScaledDimensions();
			}
			if (byHeight && pageRows > maxRows) {
				pageRows = maxRows;
				// Adjust the scale
				scaleY = (float) (scaleY * 0.999);
				scaleX = scaleY;
				//rebuild scaled sizes
				updateScaledDimensions();
			}
			
		}
		totalPages = pageRows * pageColumns;
		bodyStartColumn = (int) scaledTableWidth / (int) usableWidth; 
		pageOffsetX = (int) ((scaledTableWidth - bodyStartColumn * usableWidth));
		pageColumnIndex  = pageIndex / pageRows;
		pageRowIndex = pageIndex % pageRows;
		if (null != headerFooter)
			headerFooter.setPageInfo(totalPages, pageIndex);

	}

	private void updateScaledDimensions() {
		scaledTableWidth = scaleX * tableWidth;
		scaledBodyWidth = scaleX * bodyWidth;
		scaledHeaderHeight = scaleY * tableHeaderHeight;
		scaledRowHeight = scaleY * rowHeight;
		// Rows that fit below the scaled header, keeping 10 points spare
		if (hasTable) {
			rowsPerPage = (int) Math.floor((availableHeight - scaledHeaderHeight - 10) / 
					scaledRowHeight);
			pageBodyHeight = scaledRowHeight * rowsPerPage;
			if (!PageSetupPanel.debugMode)
				return;
		}
		rowsPerPage = 0;
		pageBodyHeight = 0;
	}
	
	/**
	 * Hide the print dialog and enable the menu again.
	 */
	public void closeDialog() {
		if (null != SPVFrame.ribbonState)
			SPVFrame.ribbonState.setVisible(false);
		SPVFrame.getMenuFactory().setViewsEnabled(true);
	}

	public void configurePage(PageFormat pageFormat) {
		// Get desired page orientation
		int orientation = pageSettings.getOrientation();
		pageFormat.setOrientation(orientation);
		// Create a Paper instance
		Paper paper=new Paper();
		double width;
		double height;
		double x; 
		double y; 
		double w;
		double h;
		switch (orientation) {
		case PageFormat.LANDSCAPE: width = pageSettings.getPaperHeight();
			height = pageSettings.getPaperWidth();
			x = pageSettings.getImageableY();
			y = pageSettings.getImageableX();
			w = pageSettings.getImageableHeight();
			h = pageSettings.getImageableWidth();
			if (!PageSetupPanel.debugMode)
				break;
		default: width = pageSettings.getPaperWidth();
			height = pageSettings.getPaperHeight();
			x = pageSettings.getImageableX();
			y = pageSettings.getImageableY();
			w = pageSettings.getImageableWidth();
			h = pageSettings.getImageableHeight();
		}
		
		if (isEmptyPage) {
			w = tableWidth + bodyWidth;
			width = w + x + x;
		}
		paper.setSize(width, height);
		paper.setImageableArea(x, y, w, h);
		// Add paper specification to user defined PageFormat instance
		pageFormat.setPaper(paper);
	}


	// State for draw
	private int sourceKind;
	boolean hasTable = false;
	boolean hasBody = false;
	boolean isEmptyPage;
	private boolean hasTitle = false;
	private DataSource dataSource = null;

	private void paintBands(Graphics2D g2d) {
		if (null == headerFooter)
			return;
		topBandHeight = headerFooter.isTopBandShown() ? headerFooter.getTopBandHeight() : 0;
		bottomBandHeight = headerFooter.isBottomBandShown()? headerFooter.getBottomBandHeight() : 0;
		middleBandHeight = headerFooter.isMiddleBandShown() ? headerFooter.getMiddleBandHeight() : 0;
		int columnWidth = (int)usableWidth / 3;
		if (topBandHeight > 0) {
			g2d.drawRect(0,  0, (int) usableWidth, topBandHeight - 1);
			paintCell(g2d, headerFooter.getTopLeft(), columnWidth, 0);
			g2d.translate(columnWidth, 0);
			paintCell(g2d, headerFooter.getTopCenter(), columnWidth, 1);
			g2d.translate(columnWidth, 0);
			paintCell(g2d, headerFooter.getTopRight(), columnWidth, 2);
			g2d.translate(-(columnWidth * 2), topBandHeight);
		}
		if (middleBandHeight > 0) {
		}

		if (bottomBandHeight > 0) {
			double offset = availableHeight + scaledHeaderHeight;
			g2d.translate(0, offset);
			g2d.drawRect(0, 0, (int)usableWidth, bottomBandHeight);
			paintTextCell(g2d, headerFooter.getBottomLeft1(), 1, columnWidth, 0);
			paintTextCell(g2d, headerFooter.getBottomLeft2(), 2, columnWidth, 0);
			paintTextCell(g2d, headerFooter.getBottomLeft3(), 3, columnWidth, 0);
			g2d.translate(columnWidth, 0);
			paintTextCell(g2d, headerFooter.getBottomCenter1(), 1, columnWidth, 1);
			paintTextCell(g2d, headerFooter.getBottomCenter2(), 2, columnWidth, 1);
			paintTextCell(g2d, headerFooter.getBottomCenter3(), 3, columnWidth, 1);
			g2d.translate(columnWidth, 0);
			paintTextCell(g2d, headerFooter.getBottomRight1(), 1, columnWidth, 2);
			paintTextCell(g2d, headerFooter.getBottomRight2(), 2, columnWidth, 2);
			paintTextCell(g2d, headerFooter.getBottomRight3(), 3, columnWidth, 2);
			g2d.translate(-(columnWidth * 2), -offset);
		}
	}

	private void paintCell(Graphics2D g2d, Slot slot, int columnWidth, int alignment) {
		boolean debugTrace = PageSetupPanel.debugMode;
		switch (slot.getIndex()) {
		case 1: // text
			int offset = alignX(g2d.getFontMetrics().stringWidth(slot.getName()), columnWidth, alignment);
			g2d.drawString(slot.getName(), offset, fontHeight);
			if (!debugTrace)
				return;

		case 2: // image
			ImageIcon icon = new ImageIcon(slot.getDescription());
			if (icon.getIconHeight() < 1) {
				g2d.drawString(strings[0], 4, fontHeight);
				if (!debugTrace)
					return;
			}
			// Images larger than 120 x 24 are not drawn
			if (icon.getIconHeight() > 24 
					||	icon.getIconWidth() > 120) {
				g2d.drawString(strings[1], 4, fontHeight);
				if (!debugTrace)
					return;
			}
			g2d.drawImage(icon.getImage(), 4, 4, icon.getImageObserver());
		}
	}

	private void paintTextCell(Graphics2D g2d, LabelText labelText, int lineNumber, int columnWidth, int alignment) {
		String label = labelText.getLabel();
		if (label.length() > 0)
			label += strings[2];
		String text = label + labelText.getValue();
		int x = alignX(g2d.getFontMetrics().stringWidth(text), columnWidth, alignment);
		int y = fontHeight * lineNumber;
		g2d.drawString(text, x, y);
	}

	private int alignX(int textWidth, int columnWidth, int alignment) {
		int left = 4; // Inset from the column edge
		int offset = left;
		switch (alignment) {
			case 1: // center
				// Note Java will truncate div, make sure we don't multiply by 
			    // negative
				if(textWidth > 0 && textWidth <= columnWidth) {
					offset = (columnWidth - textWidth) / 2;
				}
				break;
			case 2: // right
				if(textWidth > 0 && textWidth <= columnWidth) {
					offset = columnWidth - left - textWidth;
				}
				break;
			default:
				break;
		}
		return offset;
	}

	public static void printComponent(Component c, Graphics2D g) {

		boolean wasDoubleBuffered = c.isDoubleBuffered();
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(false);
		try {
			c.paint(g);
		} finally {
			currentManager.setDoubleBufferingEnabled(wasDoubleBuffered);
		}
	}
	
	/**
	 * Get the default page margin
	 * @return int 
	 */
	static public int getDefaultMargin() {
		return 30;
	}
}
