/*
 * Contract for showing a PdfFile entity to the user.
 */
package net.syritix.hotels.core.networking.pdf;

import net.syritix.hotels.core.model.entities.PdfFile;

public interface PdfViewer {

	public void viewPdf(PdfFile pdfFile);

}
