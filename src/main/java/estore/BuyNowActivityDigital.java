/*
 * Runs the checkout screen for a digital product: it shows the product name and total from the
 * `CategoryProductDetails` passed in under "itemDetail", and collects the buyer's name, email and
 * contact number. Pressing the pay button validates these fields, then starts a chain of two
 * background tasks. `GetEstoreProductOrderInfo` registers a pending order and stores its
 * `order_id`; only on success does it start `GetPaypalInfo`, which fetches the merchant's payment
 * id into `client_paypal`. Only when both succeed does `launchWeb` build the gateway URL from that
 * shared state and open it in `SSSWebView`.
 */
package estore;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.HomeSecondActivity;
import com.dev.xiang_gang.app.HomeThirdActivity;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyNowActivityDigital extends SherlockActivity {
	/**
	 * `final_amount` starts equal to `price`; nothing else here changes it.
	 */
	double price,final_amount;
	CategoryProductDetails product_detail_object;
	/**
	 * `customer_quantity` is always "1" here and is sent as the order quantity.
	 */
	String client_paypal="", customer_quantity="1";
	String customer_name, customer_email, customer_contact_no;
	EditText buy_now_name_edit_text, buy_now_email_edit_text,buy_now_contact_no_edit_text;
	public static String _deviceReferenceToken;
	SavedPreferences sp;
	/**
	 * Two fixed decimals for display, e.g. 12.5 is shown as "12.50".
	 */
	DecimalFormat decim = new DecimalFormat("0.00");
	String order_id ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_now_digital);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		//action bar setup
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar_layout);
		TextView mtext = (TextView) findViewById(R.id.mytext);
		mtext.setText("Payment Details");
		//home click button
		ImageView home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
        
			@Override
			public void onClick(View v) {
				Intent intent = null ;
				
				// `sp` is assigned further down in `onCreate`, but this code runs only on a click,
				// after `onCreate` has finished.
				if (sp.get_home_id() == 1) {
					intent = new Intent(getApplicationContext(), HomeActivity.class);
				}
				if (sp.get_home_id() == 2) {
					intent = new Intent(getApplicationContext(), HomeSecondActivity.class);
				}
				if (sp.get_home_id() == 3) {
					intent = new Intent(getApplicationContext(), HomeThirdActivity.class);
				}
				// `CLEAR_TOP` with `SINGLE_TOP` reuses a running home screen and drops the screens
				// above it instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityIfNeeded(intent, 0);
				finish();
			}
		});
		sp = new SavedPreferences(this);
		product_detail_object = (CategoryProductDetails) getIntent().getParcelableExtra("itemDetail");
		
		// `price` arrives as a String in the parcel and is parsed here, e.g. " 12.5 " becomes
		// 12.5.
		price = Double.parseDouble(product_detail_object.getPrice().toString().trim());
		
		final_amount=price;
		TextView product_description = (TextView) findViewById(R.id.product_description);
		if(!TextUtils.isEmpty(product_detail_object.getProduct_name().toString().trim()))
			product_description.setText(Html.fromHtml(product_detail_object.getProduct_name().toString().trim()));
		TextView total_amount = (TextView) findViewById(R.id.total_amount);
		total_amount.setText("" + decim.format(final_amount));
		buy_now_name_edit_text = (EditText) findViewById(R.id.buy_now_name_edit_text);
		buy_now_email_edit_text = (EditText) findViewById(R.id.buy_now_email_edit_text);
		buy_now_contact_no_edit_text = (EditText) findViewById(R.id.buy_now_contact_no_edit_text);
		Button paypal_button = (Button) findViewById(R.id.paypal_button);
		paypal_button.setOnClickListener(paypal_click_listener);
	}
	
	/**
	 * The fields are read at click time into members so that `valid_data` and the background order
	 * task see the same trimmed values.
	 */
	android.view.View.OnClickListener paypal_click_listener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			customer_name = buy_now_name_edit_text.getText().toString().trim();
			customer_email = buy_now_email_edit_text.getText().toString().trim();
			customer_contact_no = buy_now_contact_no_edit_text.getText().toString().trim();
			// Emptiness is checked first; the email format is tested only when all three fields
			// are filled.
			if (valid_data()) {
				//checking for valid email 
				if (isValidEmailAddress(customer_email)) {					
					new GetEstoreProductOrderInfo().execute();
				} else {					
					buy_now_email_edit_text.setError("Valid Email Required");
				}
			} 
		}		
	};
	
	public static boolean isValidEmailAddress(String emailAddress) {
		String expression = "^[\\w\\-]([\\.\\w\\-]*[\\w\\-])?@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = emailAddress;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.matches();
	}
	
	/**
	 * Checks every field rather than stopping at the first gap, so each empty field gets its own
	 * error and shake at once.
	 */
	public boolean valid_data() {
		boolean is_valid = true;
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		if (TextUtils.isEmpty(customer_name)) {			
			buy_now_name_edit_text.setError("Name required");
			is_valid = false;
			buy_now_name_edit_text.startAnimation(shake);			
		} 
		if (TextUtils.isEmpty(customer_email)) {			
			buy_now_email_edit_text.setError("Email required");
			is_valid = false;
			buy_now_email_edit_text.startAnimation(shake);
		} 
		if (TextUtils.isEmpty(customer_contact_no)) {			
			buy_now_contact_no_edit_text.setError("Contact No. required");
			is_valid = false;
			buy_now_contact_no_edit_text.startAnimation(shake);
		} 
		return is_valid;
	}
	
	//launch web
	private void launchWeb(){
		StringBuilder postData = new StringBuilder();
		try {
			System.out.println("paypal details are"+final_amount+" "+order_id+" "+product_detail_object.getProduct_name().toString().trim()+" "+client_paypal);
			// The product name is URL-encoded as UTF-8, e.g. "Gift Card" becomes "Gift+Card".
			postData.append("https://www.shop-gateway.example/paypal/paypal.php?item_name="+URLEncoder.encode(product_detail_object.getProduct_name().toString().trim(), "UTF-8"));
			postData.append("&").append("item_price").append("=")
					.append(final_amount);
			postData.append("&").append("quantity").append("=")
					.append("");
			
			postData.append("&").append("order_id").append("=")
					.append(URLEncoder.encode(order_id, "UTF-8"));
			 //shipping charges
			postData.append("&").append("shipping_charges").append("=")
			.append("");

			// `client_paypal` comes from `GetPaypalInfo`, which calls this method only after it
			// has set the value.
			postData.append("&").append("business_id").append("=")
					.append(URLEncoder.encode(client_paypal, "UTF-8"));
			Intent intent = new Intent(this, SSSWebView.class);
			System.out.println("postData.toString() :  "+ postData.toString());
			// The whole URL, query string included, travels to the web view as the "postData"
			// extra.
			intent.putExtra("postData", postData.toString());
			intent.putExtra("deviceToken", _deviceReferenceToken);
			 startActivity(intent);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//getting paypal details
		private class GetPaypalInfo extends AsyncTask<Void, Void, Void> {
			/**
			 * Set only when the response parses and holds an "info" string; it is the gate for
			 * `launchWeb`.
			 */
			boolean got_result = false;
			String noresponse= "";
			@Override
			protected void onPostExecute(Void result) {
				// A null response shows the merchant-email toast. A response that fails to parse
				// shows nothing and simply stops the flow.
				if(noresponse.equalsIgnoreCase("yes"))
					Toast.makeText(getApplicationContext(), "Valid Merchant Email Required", Toast.LENGTH_SHORT).show();			
				if (got_result) {
					launchWeb();
				} 
				super.onPostExecute(result);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// The request is keyed by the app id from resources.
				String response = WebService.paypalInfo(getResources().getString(R.string.app_id));
				System.out.println("response of paypal:" + response);
				if (response != null) {
					// if response not null
					try {
						// parsing the response in JSON code
						JSONObject jobj = new JSONObject(response);
						client_paypal = jobj.getString("info");
						client_paypal =client_paypal.trim();
						got_result = true;
						System.out.println("CLIENT PAYPAL IS "+client_paypal);
					} catch (JSONException e) {

					}
				} else {
					noresponse = "yes";
				}
				return null;
			}

		}
	
	
	//get orderid
	
	private class GetEstoreProductOrderInfo extends AsyncTask<Void, Void, Void> {
		/**
		 * Becomes true only when the response contains `info.orderid`; a null or malformed
		 * response leaves it false and ends the checkout chain silently.
		 */
		boolean got_result = false;
		
		@Override
		protected Void doInBackground(Void... params) {
			// Registers the order with status "pending", the product id as a string, quantity "1",
			// and the buyer's name, email and contact number.
			String result = WebService.estoreProductOrderInfo(getResources().getString(R.string.app_id), "pending", "" + (String.valueOf(product_detail_object.getProduct_id()).trim()), customer_quantity
					,customer_name, "", customer_email, customer_contact_no, "no","");
			
			if (result != null) {
				// if response not null
				try {
					// parsing the code in JSON
					JSONObject jobject = new JSONObject(result);
					JSONObject jobj = jobject.getJSONObject("info");
					// Written on the worker thread, then read on the UI thread in `launchWeb`
					// after both tasks finish.
					order_id = jobj.getString("orderid");
					//to go inside paypal portal
					got_result = true;
				} catch (JSONException e) {
					
				}
			}			

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			// Chaining here guarantees the merchant lookup starts only after an order id exists.
			if(got_result){
				// check if clients paypal exists
				new GetPaypalInfo().execute();
			
			}
			
		}

		
	}
	
}
