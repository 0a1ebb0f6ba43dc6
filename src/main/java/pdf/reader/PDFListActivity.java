/*
 * Shows a list of PDFs fetched from a web service. onCreate wires an empty PdfListAdapter into the
 * ListView, shows a spinner and starts get_pdf_list. The task's background step calls the service
 * only when a connection is present, parses the JSON reply and publishes each entry.
 * onProgressUpdate then adds each entry to the adapter on the UI thread, and onPostExecute shows
 * any server error text and hides the spinner.
 */
package pdf.reader;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.ConnectionCheck;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDFListActivity extends SherlockActivity {

	PdfListAdapter adapter;
	ListView  menu_list;
	ProgressDialog progress_dialog = null;
	ProgressBar progressBar1;
	TextView empty_text_view;
	SavedPreferences sp;
	String pdf_URL="http://files-server.example/pdf_upload/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdflist);

		GetActionBar ab = new GetActionBar();
		// The "screenname" extra is required, because getExtras() on an intent without extras
		// returns null. Concatenating with "" turns a missing value into the text "null" rather
		// than a null title.
		ab.showActionBar(PDFListActivity.this,"" + getIntent().getExtras().getString("screenname"));
		empty_text_view = (TextView) findViewById(R.id.empty_text_view);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		// The spinner stays visible until onPostExecute hides it.
		progressBar1.setVisibility(View.VISIBLE);
		adapter = new PdfListAdapter(PDFListActivity.this);
		menu_list = (ListView) findViewById(R.id.pdf_list_view);
		menu_list.setAdapter(adapter);
		menu_list.setFadingEdgeLength(0);
		menu_list.setCacheColorHint(0);
		// Started last, after the adapter is attached, because onProgressUpdate writes rows into
		// that adapter.
		new get_pdf_list().execute();
	}

	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			PDFDetails  menu_detail = (PDFDetails)adapter.getItem(position);

			String pdf_file = menu_detail.getPdf_file_name();
			
			String pdf_url = pdf_URL+pdf_file;

		}

	};

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); 
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	private class get_pdf_list extends AsyncTask<Void,PDFDetails,Void>{
		String response = null;
		String error = null;
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {

			WebService ws = new WebService();
			
			// With no connection, response stays null and the parsing block is skipped. The list
			// then stays empty and error stays null, so no message is shown.
			if(ConnectionCheck.connectionPresent(getApplication())){
				response = ws.pdf_listing(getString(R.string.app_id));
				System.out.println("response is"+response);
			}

			try {
				
				if(response != null){
				JSONObject jobject = new JSONObject(response);
				
				// This tests the raw reply text, not a JSON key, so the word anywhere in the reply
				// picks this branch. Here "info" must be an object holding an "error" string;
				// otherwise it must be an array.
				if(response.contains("error")){
					error = jobject.getJSONObject("info").getString("error");
				}else{
				
					JSONArray jarray =jobject.getJSONArray("info");
	
					for(int i=0; i<jarray.length();i++){
						
						JSONObject pdf_detail = jarray.getJSONObject(i);
						
						PDFDetails dd = new PDFDetails();
						
						dd.setPdf_title(pdf_detail.getString("title"));
						
						dd.setPdf_file_name(pdf_detail.getString("pdf_file"));
	
							// Each entry is sent to the UI thread as soon as it is parsed, so rows
							// appear one at a time. A missing "title" or "pdf_file" throws and
							// ends the loop, but rows already published stay in the list.
							publishProgress(dd);

					}

				}
			}

		} catch (JSONException e) {

			// Parse failures are only logged. error keeps its value, so onPostExecute shows no
			// message for them.
			e.printStackTrace();
		}

		return null;
		}

		@Override
		protected void onProgressUpdate(PDFDetails... pdf_Detail) {

			// publishProgress is always called with a single object, so only index 0 is read.
			PDFDetails dd = pdf_Detail[0];

			adapter.addObject(dd);
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// Only a server-reported error is shown; the spinner is hidden in every case.
			if(!TextUtils.isEmpty(error)){
				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			}
			progressBar1.setVisibility(View.INVISIBLE);
		}


	}


}
