/*
 * Checks the PDF screens: the list shows two entries with their titles, pressing View on the first
 * shows a wait dialog that closes without opening a viewer when the file can't be fetched, and the
 * viewer loads a Google Docs gview address built from the file_name extra it is started with.
 */
package pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class PDFListActivityTest extends AppTestCase {

	@Test
	public void listsThePdfsAndViewFetchesTheFile() {
		PDFListActivity screen = start(PDFListActivity.class, "Downloads");
		ListView list = (ListView) screen.findViewById(R.id.pdf_list_view);
		// Robolectric's populateItems builds the rows from the adapter; without it getChildAt
		// finds no row views.
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		assertEquals("Party Packages",
				((TextView) list.getChildAt(1).findViewById(R.id.pdf_title_text_view)).getText().toString());

		// the file host can't be reached here: the wait dialog shows, then closes without a viewer
		list.getChildAt(0).findViewById(R.id.view_pdf_button).performClick();
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please wait..", shadowOf(wait).getMessage().toString());
		idle();
		assertFalse(wait.isShowing());
		assertEquals(null, next(screen));
	}

	@Test
	public void showsAPdfByItsFileName() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPdfActivity.class)
				.putExtra("file_name", "party.pdf");
		ViewPdfActivity screen = start(ViewPdfActivity.class, intent);
		WebView web = (WebView) screen.findViewById(R.id.webView1);
		// The extra "party.pdf" is appended after the uploads/pdf/ path, and that whole file
		// address becomes the url parameter of the gview address.
		assertEquals("https://docs.google.com/gview?embedded=true&url=https://files.example/uploads/pdf/party.pdf",
				shadowOf(web).getLastLoadedUrl());
	}
}
