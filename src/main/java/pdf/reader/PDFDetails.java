/*
 * Plain holder for one listed PDF: a display title and a file name that the list code appends to a
 * base URL.
 */
package pdf.reader;

public class PDFDetails {
	
	String pdf_file_name;
	
	String pdf_title;

	public String getPdf_title() {
		return pdf_title;
	}

	public void setPdf_title(String pdf_title) {
		this.pdf_title = pdf_title;
	}

	public String getPdf_file_name() {
		return pdf_file_name;
	}

	public void setPdf_file_name(String pdf_file_name) {
		this.pdf_file_name = pdf_file_name;
	}

}
