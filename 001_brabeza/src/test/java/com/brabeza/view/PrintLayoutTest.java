package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.SimpleDoc;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;

import org.junit.Test;

import com.brabeza.DetailInfo;
import com.brabeza.Documents;

/**
 * The task sheet over rows 1, 1.1 and 1.2 laid out in pages on the default
 * paper, and printed to the JDK's PostScript stream service.
 */
public class PrintLayoutTest {

	private static TablePrinter printerForTaskSheet() throws Exception {
		new SPVFrame();
		SPVFrame.document = Documents.importRows();
		EntryTablePanel panel = new EntryTablePanel(new DetailInfo("view", false, true));
		panel.initLayout();
		panel.update(SPVFrame.document);
		return new TablePrinter(panel);
	}

	@Test
	public void threeRowsFitOnOnePage() throws Exception {
		TablePrinter printer = printerForTaskSheet();
		assertEquals(1, printer.getPageRows());
		assertEquals(1, printer.getPageColumns());
		assertEquals(1, printer.getTotalPages());

		Graphics2D g = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics();
		assertEquals(Printable.PAGE_EXISTS, printer.print(g, null, 0));
		assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, null, 1));
	}

	@Test
	public void printsOnePageToThePostScriptStream() throws Exception {
		TablePrinter printer = printerForTaskSheet();
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		StreamPrintServiceFactory factory = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				flavor, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType())[0];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamPrintService service = factory.getPrintService(out);

		service.createPrintJob().print(new SimpleDoc(printer, flavor, null), new HashPrintRequestAttributeSet());

		String postScript = new String(out.toByteArray(), "ISO-8859-1");
		assertTrue(postScript.startsWith("%!PS"));
		assertEquals(1, postScript.split("%%Page:", -1).length - 1);
	}
}
