/*
 * Allows only copying. The transferable is made by painting the component into a new RGB image at
 * its preferred size, not its on-screen size, and it offers that image under the single image
 * flavour.
 */
package com.brabeza.view;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Copies the timeline page ({@link TimelineView}) to the clipboard as an
 * image of the page at its page size.
 */
public class TimelineTransferHandler extends TransferHandler {

	@Override
	public int getSourceActions(JComponent component) {
		return COPY;
	}

	@Override
	protected Transferable createTransferable(JComponent component) {
		Dimension size = component.getPreferredSize();
		// A zero preferred width or height makes this constructor throw IllegalArgumentException;
		// any pixels the component leaves unpainted stay black, because the image has no alpha.
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		try {
			component.paint(g);
		} finally {
			// Released in finally, so the graphics are freed even when paint fails.
			g.dispose();
		}
		return new ImageSelection(image);
	}

	/** An image on the clipboard. */
	private static class ImageSelection implements Transferable {

		private final Image image;

		ImageSelection(Image image) {
			this.image = image;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { DataFlavor.imageFlavor };
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.imageFlavor.equals(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			// Any flavour other than the image flavour is refused, and every call returns the same
			// image object.
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return image;
		}
	}
}
