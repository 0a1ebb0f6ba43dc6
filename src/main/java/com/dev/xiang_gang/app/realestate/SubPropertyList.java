/*
 * Shows the properties for one category and purpose as a tappable list. onCreate reads the screen
 * name, core_list, category_type and purpose from the launching intent, sets up the header and the
 * row click handler, then starts get_sub_module_list. That task calls the web service off the main
 * thread and parses each entry of the "info" array into a SubPropertyListElement added to
 * real_state_data_sub_list. When the task finishes, it wraps that list in a
 * SubPropertyListAdapter. Tapping a row opens RealEstateItemDescription with that row's fields and
 * the same core_list.
 */
package com.dev.xiang_gang.app.realestate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubPropertyList extends SherlockActivity{
	
	ArrayList<SubPropertyListElement> real_state_data_sub_list = new ArrayList<SubPropertyListElement>();
	ArrayList<ModuleDetails> core_list;
	ListView property_list;
	TextView emptytext;
	View line;
	ProgressBar progressBar1;
	SavedPreferences sp;
	SubPropertyListAdapter adapter;
	LinearLayout parenet_linear_layout;
	TextView empty_text_view;
	String category;
			
	ImageLoader imageLoader;
	DisplayImageOptions options;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_listing);
        GetActionBar ab = new GetActionBar();
	    // Joining with "" turns a missing "screenname" value into the text "null" rather than
	    // passing null, but getExtras() itself must not be null or this line throws.
	    ab.showActionBar(SubPropertyList.this, "" + getIntent().getExtras().getString("screenname"));
        
        progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
        progressBar1.setVisibility(View.VISIBLE);
        
        imageLoader = ImageLoader.getInstance();
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    int width = displayMetrics.widthPixels;
        int listWidth = (45 * width) / 100;
        
        options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
        
        Intent receivedIntent = getIntent();
		// core_list is not used on this screen; it is only handed on unchanged to the detail
		// screen when a row is tapped.
		core_list = receivedIntent.getParcelableArrayListExtra("core_list");
		
        String category_type = receivedIntent.getStringExtra("category_type");
		String purpose = receivedIntent.getStringExtra("purpose");
		
        property_list=(ListView)findViewById(R.id.List);
		line = findViewById(R.id.line);
		emptytext=(TextView)findViewById(R.id.empty_text_view);
		line.setVisibility(View.VISIBLE);
		emptytext.setVisibility(View.VISIBLE);
		// The empty-text view is reused here as a header that shows the category type, so it is
		// made visible before any data arrives.
		emptytext.setText(category_type);
		
        property_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// adapter is assigned only in onPostExecute, and rows exist only once it is set,
				// so it is never null when a click reaches this line.
				SubPropertyListElement details = (SubPropertyListElement) adapter.getItem(arg2);
				Intent intent = new Intent(SubPropertyList.this, RealEstateItemDescription.class);
				intent.putExtra("Estate_id", details.getEstate_id());
				intent.putExtra("Image", details.getImage());
				intent.putExtra("Price", details.getPrice());
				intent.putExtra("Property_name", details.getProperty_name());
				intent.putParcelableArrayListExtra("core_list", core_list);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
        
        category = category_type;
        // Both intent values are sent as request parameters; category is kept in a field so it
        // stays available after onCreate.
        new get_sub_module_list(category_type, purpose).execute();
    }
	
	// Getting data
	public class get_sub_module_list extends AsyncTask< Void, Void, Void>
	{	
		String response = null;
		/**
		 * Holds the server's error text when "info" comes back as an object instead of a list.
		 */
		private String error = "";
		String category_type;
		String purpose;
			
		public get_sub_module_list(String category_type, String purpose){
			this.category_type = category_type;
			this.purpose = purpose;
		}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(Void... params) {
			
				// Runs on the background thread; a null response returns early and leaves the list
				// empty.
				response = WebService.real_estate_sub_listing(getString(R.string.app_id), purpose, category_type);
				if (response == null)
					return null;
				 
					try {
						JSONObject jobj=new JSONObject(response);
						// optJSONObject returns null when "info" is not an object, so the else
						// branch expects an array; if "info" is missing altogether, getJSONArray
						// throws and the catch leaves the list as parsed so far.
						if(jobj.optJSONObject("info") != null)
						{
							JSONObject info_json_object=jobj.getJSONObject("info");
								error = info_json_object.getString("error");
						}
						else
						{
							JSONArray info_json_object=jobj.getJSONArray("info");
							System.out.println("info_json_object " + info_json_object);
							// Each entry needs all four keys, because getString throws on a
							// missing one and ends the loop. For example, with three entries where
							// the second lacks "price", only the first is kept, since add runs
							// after all four setters.
							for(int i=0; i<info_json_object.length();i++)
							{		
							JSONObject jRoot_outer = info_json_object.getJSONObject(i);
							SubPropertyListElement item = new SubPropertyListElement();
							item.setEstate_id(jRoot_outer.getString("estate_id"));
							item.setImage(jRoot_outer.getString("image"));
							item.setProperty_name(jRoot_outer.getString("property_name"));
							item.setPrice(jRoot_outer.getString("price"));
							real_state_data_sub_list.add(item);
							}
						}
					} catch (JSONException e) {
							e.printStackTrace();
					}
				  
				return null;
			}
			
		
			
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The list is created with the field and never set to null, so an adapter is always
			// built, even when it is empty.
			if (!(real_state_data_sub_list == null)) {
				adapter=new SubPropertyListAdapter(SubPropertyList.this, real_state_data_sub_list);
				property_list.setAdapter(adapter);
			}
			// Hidden only after the adapter is set, so the spinner covers the whole fetch and
			// parse.
			progressBar1.setVisibility(View.INVISIBLE);
		
		}
	}
}
