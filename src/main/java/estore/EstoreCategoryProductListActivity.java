/*
 * Shows the products of one store category in a list. onCreate reads the category id and name from
 * the launching intent, sets up the custom action bar with home and cart shortcuts, and starts a
 * background task that fetches the category's products from the web service. The task turns each
 * JSON entry into a CategoryProductDetails and publishes it on its own, so the adapter grows row
 * by row on the UI thread; a server error message appears in the empty view once loading ends.
 * Tapping a row opens ProductDescriptionActivity with the product and category passed as extras,
 * and the cart badge mirrors the static count on EstoreCategoryListActivity.
 */
package estore;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.HomeSecondActivity;
import com.dev.xiang_gang.app.HomeThirdActivity;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EstoreCategoryProductListActivity extends SherlockActivity {

	/**
	 * Filled one product at a time by the task's onProgressUpdate and emptied in onBackPressed.
	 */
	EstoreCategoryProductGridAdapter adapter;
	String category_id;
	ProgressBar progressBar1;
	public static String isDigital=""; 
	TextView empty_text_view;
	SavedPreferences sp;
	String cat_name;
	TextView badge_icon_text;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
					R.layout.activity_estore_category_product_list);
	
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getSupportActionBar().setCustomView(R.layout.estore_action_bar_layout);
			badge_icon_text=(TextView)findViewById(R.id.badge_icon_text);
			// Sets the badge from the shared count once here; onResume sets it again and also
			// hides it when the count is zero.
			badge_icon_text.setText(""+EstoreCategoryListActivity.cart_count);
			TextView title = (TextView) findViewById(R.id.mytext);
			
			progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
			progressBar1.setVisibility(View.VISIBLE);
		ImageView  	home = (ImageView) findViewById(R.id.home);
		
		
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	             Intent intent = null ;
	          
			// The saved home id picks one of three home screens; the checks compare against
			// distinct values, so at most one of them assigns the intent.
			if(sp.get_home_id()==1)
			 intent = new Intent(getApplicationContext(), HomeActivity.class);
			
			if(sp.get_home_id()==2)
				 intent = new Intent(getApplicationContext(), HomeSecondActivity.class);
			
			if(sp.get_home_id()==3)
				 intent = new Intent(getApplicationContext(), HomeThirdActivity.class);
	            
			
	             // CLEAR_TOP with SINGLE_TOP brings an existing home instance forward and drops
	             // the screens above it, instead of stacking a new copy; finish then removes this
	             // screen as well.
	             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	             intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	             EstoreCategoryProductListActivity.this.startActivityIfNeeded(intent, 0);
	             EstoreCategoryProductListActivity.this.finish();
			}
		});
		
		
		
		LinearLayout cart_badge_icon = (LinearLayout) findViewById(R.id.add_to_cart_layout);
		cart_badge_icon.setVisibility(View.VISIBLE);
		cart_badge_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						ShoppingCartActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});

		// Assigned after the click listeners are registered; the listeners read it only when
		// clicked, once onCreate has returned.
		sp = new SavedPreferences(this);
	
		empty_text_view = (TextView) findViewById(R.id.empty_text_view);
		Intent i = getIntent();
		// Both extras are read as strings; category_id is passed unchanged to the web service
		// call.
		category_id = i.getStringExtra("category_id");
		cat_name = i.getStringExtra("cat_name");
		title.setText(cat_name);
		adapter = new EstoreCategoryProductGridAdapter(this);
		ListView estore_product_list = (ListView) findViewById(R.id.product_grid_view);
		estore_product_list.setAdapter(adapter);
		estore_product_list.setFadingEdgeLength(0);
		estore_product_list.setCacheColorHint(0);
		estore_product_list
				.setOnItemClickListener(item_detail_listener);
		// The fetch runs once per onCreate, so returning to this screen shows the rows already
		// loaded rather than fetching again.
		new get_estore_product_list().execute();

	}

	/**
	 * Fetches and parses on a worker thread, hands each product to the UI thread through
	 * publishProgress, and finishes the screen's loading state in onPostExecute.
	 */
	private class get_estore_product_list extends
	AsyncTask<Void, CategoryProductDetails, Void> {

		/**
		 * Stays empty unless the server reports an error; onPostExecute uses emptiness to decide
		 * whether to show the message.
		 */
		private String error = "";

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			String response = WebService
					.estore_category_product(getResources().getString(R.string.app_id),category_id);
			System.out.println("Response of product List:" + response);
			try {

				if (response != null) {

					JSONObject jobject = new JSONObject(response);
					// The server sends "info" as an object when it reports an error and as an
					// array of products otherwise; optJSONObject returns null for an array, which
					// selects the branch. For example, {"info":{"error":"x"}} sets error to "x",
					// while {"info":[...]} walks the products.
					if (jobject.optJSONObject("info") != null) {
						error = jobject.getJSONObject("info").getString(
								"error");
					} else {
						JSONArray jarray = jobject.getJSONArray("info");
						int length = jarray.length();

						for (int i = 0; i < length; i++) {

							JSONObject estore_product_detail = jarray
									.getJSONObject(i);
							CategoryProductDetails dd = new CategoryProductDetails();
							// The id, product_name, description, price and product_image keys are
							// read with get methods, so a missing one throws JSONException, which
							// ends the loop; products published before that point stay in the
							// list.
							dd.setProduct_id(Integer
									.parseInt(estore_product_detail
											.getString("id")));

							dd.setProduct_name(estore_product_detail
									.getString("product_name"));
							dd.setDescription(estore_product_detail
									.getString("description"));

				

							dd.setPrice(estore_product_detail.getString("price"));

							dd.setProduct_image(estore_product_detail
									.getString("product_image"));
							
							// optInt returns 0 when a quantity key is absent, and delivery_charge
							// defaults to 0 the same way.
							dd.setAvailable_quantity(estore_product_detail
									.optInt("available_quantity"));
							
							dd.setDelivery_charge(estore_product_detail.optDouble("delivery_charge", 0));
							dd.setTotal_quantity(estore_product_detail
									.optInt("total_quantity"));
							// products without the flag count as non-digital
							try{
								System.out.println("DIGITAL PRODUCT IS"+estore_product_detail.getString("is_digital_product"));
								dd.setIs_digital_product(estore_product_detail.getString("is_digital_product"));
								
							}catch(Exception e){
								e.printStackTrace();
								dd.setIs_digital_product("0");
							}
								
						System.out.println("Is digital="+dd.getIs_digital_product());
						// Publishing each product as soon as it is parsed lets rows appear while
						// later entries are still being read.
						publishProgress(dd);

					}
				}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(CategoryProductDetails... d) {
			CategoryProductDetails dd = d[0];
			// Runs on the UI thread, which is why the adapter is changed here rather than in
			// doInBackground.
			adapter.addObject(dd);

		}

		@Override
		protected void onPostExecute(Void v) {

			// The message is shown only when the server sent one; an empty product array with no
			// error leaves the empty view as it is.
			if (!TextUtils.isEmpty(error)) {
				empty_text_view.setText(error);
				empty_text_view.setVisibility(TextView.VISIBLE);
			}
				
			// Hidden on every outcome, including a null response or a parse failure.
			progressBar1.setVisibility(View.INVISIBLE);
		}
	}

	public void onBackPressed() {
		adapter.clearlist();
		finish();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);

	}
	
	@Override
	protected void onResume() {
		 
		super.onResume();
		badge_icon_text.setText(""+EstoreCategoryListActivity.cart_count);
		if(EstoreCategoryListActivity.cart_count==0)
			badge_icon_text.setVisibility(View.GONE);
			else{
				badge_icon_text.setVisibility(View.VISIBLE);
			}
		// Redraws the rows whenever the user comes back to this screen.
		adapter.notifyDataSetChanged();
		
	}

	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Items come from the adapter, so a position maps to the product added in the same
			// order by onProgressUpdate.
			CategoryProductDetails product_detail = (CategoryProductDetails) adapter
					.getItem(position);
			Intent i = new Intent(EstoreCategoryProductListActivity.this,
					ProductDescriptionActivity.class);
			i.putExtra("itemDetail", product_detail);
			System.out.println("DIGITALITEM");
			i.putExtra("cat_name", cat_name);
			i.putExtra("category_id", category_id);
			
			  try{ 
				  // If getIs_digital_product returns null, calling toString throws and the catch
				  // passes "0", so the next screen always receives a flag.
				  i.putExtra("Is_digital",product_detail.getIs_digital_product().toString().trim()); 
				  }
			 catch(Exception e){ i.putExtra("Is_digital","0");
			  e.printStackTrace(); }
			 
			startActivity(i);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
	};

}
