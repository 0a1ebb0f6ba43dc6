/*
 * Displays one PDF inside a WebView through the Google Docs viewer. onCreate reads the "file_name"
 * extra and passes it to showPDF, which prefixes pdf_URL and loads the embedded viewer URL. A
 * WebViewClient shows a non-cancelable progress dialog on the first resource load and dismisses it
 * when the page finishes. The home menu item returns to HomeActivity.
 */
package pdf.reader;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.ModuleDetails;
import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class ViewPdfActivity extends SherlockActivity{
	
	 WebView myview;
	
	ArrayList<ModuleDetails> complete_list;
	
	String file_name;
	
	
	ProgressDialog progressDialog ;
	 String pdf_URL="https://files.example/uploads/pdf/";
	 

	protected void onCreate(Bundle savedInstanceState) {
	    // Window features must be requested before setContentView, or Android throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pdf);
		complete_list = getIntent().getParcelableArrayListExtra("core_list");
		myview = (WebView) findViewById(R.id.webView1);
		file_name = getIntent().getStringExtra("file_name");
		System.out.println("File Name:"+file_name);
		showPDF(file_name);
	}
	
	
	// function for showing pdf file
    void showPDF(String file_url){
		
		myview.getSettings().setJavaScriptEnabled(true);
		// For example, "a.pdf" becomes pdf_URL + "a.pdf", which is then passed as the viewer's url
		// parameter.
		file_url = pdf_URL+file_url;
		myview.loadUrl("https://docs.google.com/gview?embedded=true&url="
				+ file_url);
					
		myview.setWebViewClient(new WebViewClient(){
				
			@Override
			public void onLoadResource(WebView view, String url) {
				// The null check creates the dialog once, so repeated resource loads do not stack
				// dialogs.
				if(progressDialog == null) {
					progressDialog  = new ProgressDialog(ViewPdfActivity.this);
						progressDialog.setMessage("Loading please wait...");
						progressDialog.show();
						progressDialog.setCancelable(false);
				}
					}
				@Override
				public void onPageFinished(WebView view, String url) {
					
					 // Dismisses the dialog that onLoadResource created.
					 if (progressDialog.isShowing()) {
						 progressDialog.dismiss();
			            }
				}
		});
	}
 

	@Override
	public boolean onMenuItemSelected(int featureId,
			com.actionbarsherlock.view.MenuItem item) {

		int itemId = item.getItemId();
		// Only the home item is acted on, but true is returned for every item, marking each one as
		// handled.
		switch (itemId) {
		case android.R.id.home:
			Intent i = new Intent(ViewPdfActivity.this,HomeActivity.class);
			startActivity(i);
			finish();
		
			break;
		
		}
		return true;
	}
	

	

}
