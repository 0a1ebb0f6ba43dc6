/*
 * Runs the final checkout screen: it totals and lists the cart held in
 * EstoreCategoryListActivity's static fields, collects the buyer's contact details and hands
 * payment off to a web page. On creation it joins the cart into comma-separated id, quantity,
 * name, price and shipping strings, and starts merchant_info to fetch paypal_business_id in the
 * background. Tapping pay runs valid_data and isValidEmailAddress, then get_product_info registers
 * a pending order whose order_id lets launchWeb build the payment URL for SSSWebView. A successful
 * result from that screen returns to the category list; leaving early writes the delivery flag and
 * typed address back to static fields.
 */
package estore;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CheckoutActivity extends SherlockActivity {

	EditText buy_now_email_edit_text, buy_now_phone_edit_text,
			buy_now_name_edit_text, buy_now_address_edit_text;
	TextView checkout_grand_total_text_view;
	ListView checkout_final_list_view;
	Button  paypal_button;
	 
	/**
	 * Holds "yes" or "no", set once in onCreate; it is sent to the server and decides whether the
	 * address field is shown, validated and charged for shipping.
	 */
	String Isdelivery;
	/**
	 * Written by merchant_info on a background thread and stays null until that call succeeds,
	 * which paypal_listener checks before ordering.
	 */
	String paypal_business_id;
	/**
	 * Set by get_product_info from the server reply; the payment page opens only once it is
	 * non-null.
	 */
	private String order_id;
	/**
	 * These strings are filled in onCreate, one comma-separated entry per cart item in list order,
	 * so the nth entry of each belongs to the same product.
	 */
	private String product_quantities;
	private String products_ids;
	private String product_names;
	private String product_prices;
	private String product_shippings;
	/**
	 * Read from the intent only for delivery orders; otherwise it stays empty.
	 */
	String deliveryType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout);

		/*
		 * Setting up action-bar.
		 */
		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, "Checkout");

		// Panning the window keeps the focused field visible above the keyboard instead of
		// resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		Intent intent = getIntent();
		address = intent.getStringExtra("address");
		// A missing extra counts as false, so the order is treated as non-delivery.
		boolean delivery = intent.getBooleanExtra("Isdelivery", false);
		
		System.out.println("In checkout delivery :"+delivery);
		
		if(delivery){
			Isdelivery = "yes";
			deliveryType = intent.getStringExtra("deliveryType");
			System.out.println("deliveryType in cart cart:" + deliveryType);
		} else
			Isdelivery = "no";
		
		System.out.println("address:" + address);
		System.out.println("Isdelivery" + Isdelivery);

		TextView product_price_label = (TextView) findViewById(R.id.product_price_label);
		TextView product_total_label = (TextView) findViewById(R.id.product_total_label);
		
		product_price_label.setText(getString(R.string.product_price));
		product_total_label.setText(getString(R.string.product_total));

		buy_now_email_edit_text = (EditText) findViewById(R.id.buy_now_email_edit_text);
		buy_now_phone_edit_text = (EditText) findViewById(R.id.buy_now_phone_edit_text);
		buy_now_name_edit_text = (EditText) findViewById(R.id.buy_now_name_edit_text);
		buy_now_address_edit_text = (EditText) findViewById(R.id.buy_now_address_edit_text);
		checkout_grand_total_text_view = (TextView) findViewById(R.id.checkout_grand_total_text_view);
		checkout_final_list_view = (ListView) findViewById(R.id.checkout_final_list_view);

		// The address field is made visible only for delivery; otherwise its visibility is left as
		// the layout sets it.
		if (Isdelivery.equalsIgnoreCase("yes"))
			buy_now_address_edit_text.setVisibility(View.VISIBLE);

		// ========set grand total amount =======

		NumberFormat fmt = NumberFormat.getNumberInstance();

		double total = EstoreCategoryListActivity.cart_total;
		// Delivery adds the total delivery charge, for example a cart of 20.5 plus 5 gives 25.5,
		// which the default-locale NumberFormat shows as "25.5".
		if (delivery)
			total = EstoreCategoryListActivity.cart_total + EstoreCategoryListActivity.total_delivery_charge;
		else 
			total = EstoreCategoryListActivity.cart_total;
		
		checkout_grand_total_text_view.setText(Html.fromHtml("<font color='#000000'><b>Grand Total(S$) </b></font><font color='#d42e98'><b>" + fmt.format(total) + "</b></font>"));

		// Prefills the address passed in the intent; a missing extra leaves the field empty.
		buy_now_address_edit_text.setText(address);

		System.out.println("cart size in checkout cart:" + EstoreCategoryListActivity.selected_cart_list.size());
		
		// The adapter is given the same static list, so rows show the cart exactly as the activity
		// reads it below.
		CheckoutAdapter adapter = new CheckoutAdapter(getApplicationContext(), EstoreCategoryListActivity.selected_cart_list);
		checkout_final_list_view.setAdapter(adapter);
		checkout_final_list_view.setFadingEdgeLength(0);
		checkout_final_list_view.setCacheColorHint(0);

		// ===============getting product ids, quantities, names, prices and shipping charges ===========
		StringBuilder product_builder = new StringBuilder();
		StringBuilder quantity_builder = new StringBuilder();
		StringBuilder name_builder = new StringBuilder();
		StringBuilder price_builder = new StringBuilder();
		StringBuilder shipping_builder = new StringBuilder();
		// The first item is appended without a leading comma and the rest with one; for example
		// ids 5 and 9 with quantities 3 and 2, where the second flag is not "0", give "5,9" and
		// "3,1".
		for (int i = 0; i < EstoreCategoryListActivity.selected_cart_list.size(); i++) {
			System.out.println(EstoreCategoryListActivity.selected_cart_list.get(i).getProduct_name());
			System.out.println(EstoreCategoryListActivity.selected_cart_list.get(i).getIs_digital_product());
			if (i == 0) {
				product_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getProduct_id());
				// A flag of "0" sends the selected quantity; any other value always sends a
				// quantity of 1.
				if (EstoreCategoryListActivity.selected_cart_list.get(i).getIs_digital_product().equalsIgnoreCase("0"))
					quantity_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getSelected_quantity());
				else
					quantity_builder.append("1");
				
				name_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getProduct_name());
				price_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getPrice());
				shipping_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getDelivery_charge());
			} else {
				product_builder.append(",");
				product_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getProduct_id());
				quantity_builder.append(",");
				if (EstoreCategoryListActivity.selected_cart_list.get(i).getIs_digital_product().equalsIgnoreCase("0"))
					quantity_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getSelected_quantity());
				else
					quantity_builder.append("1");
				
				name_builder.append(",");
				name_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getProduct_name());
				price_builder.append(",");
				price_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getPrice());
				shipping_builder.append(",");
				shipping_builder.append(EstoreCategoryListActivity.selected_cart_list.get(i).getDelivery_charge());
			}
		}
		products_ids = product_builder.toString();
		product_quantities = quantity_builder.toString();
		product_names = name_builder.toString();
		product_prices = price_builder.toString();
		product_shippings = shipping_builder.toString();
		
		adapter.notifyDataSetChanged();
		
		// =========== Caling paypal webservice ======

		 new merchant_info().execute();

	}

	/**
	 * Closes checkout to return to the cart, first copying the intent's delivery flag and the
	 * address as currently typed into EstoreCategoryListActivity's static fields, then sliding the
	 * screen out to the right.
	 */
	public void edit_cart_listener(View v){
		EstoreCategoryListActivity.is_delivery = getIntent().getBooleanExtra("Isdelivery", false);
		EstoreCategoryListActivity.delivery_address = buy_now_address_edit_text.getText().toString(); 
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Pay button handler: all fields must be filled, the email must match the pattern and the
	 * merchant id must have loaded before an order is registered.
	 */
	public void paypal_listener(View v) {
		if (valid_data()) {
			if (isValidEmailAddress(buy_now_email_edit_text.getText().toString().trim())) {
				
				// Empty or still null, for example when merchant_info has not finished or failed,
				// shows the error dialog instead of ordering.
				if (!TextUtils.isEmpty(paypal_business_id)) {
					// Takes the address as edited now, overriding the one received in the intent.
					address = buy_now_address_edit_text.getText().toString();
					
					new get_product_info().execute();

				} else 
				{
					final Dialog dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_layout);
					TextView message = (TextView) dialog.findViewById(R.id.textView1);
					Button button1 = (Button) dialog.findViewById(R.id.button1);
					button1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					message.setText("There is some problem occured during purchasing this product. Please try again later or contact to admin.");
					dialog.show();
				}

			} else {
				buy_now_email_edit_text.setError("Valid Email Required");
			}
		}

	}

	public static boolean isValidEmailAddress(String emailAddress) {
		String expression = "^[\\w\\-]([\\.\\w\\-]*[\\w\\-])?@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = emailAddress;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.matches();
	}

	// ---validates user data---
	public boolean valid_data() 
	{
		// Every check runs even after one fails, so all empty fields show their error at once.
		boolean is_valid = true;

		if (TextUtils.isEmpty(buy_now_email_edit_text.getText().toString()
				.trim())) {
			buy_now_email_edit_text.setError("Email required");
			is_valid = false;
		}
		if (TextUtils.isEmpty(buy_now_phone_edit_text.getText().toString()
				.trim())) {
			buy_now_phone_edit_text.setError("Phone required");
			is_valid = false;
		}
		if (TextUtils.isEmpty(buy_now_name_edit_text.getText().toString()
				.trim())) {
			buy_now_name_edit_text.setError("Name required");
			is_valid = false;
		}
		if(Isdelivery.equals("yes")){ 
			if (TextUtils.isEmpty(buy_now_address_edit_text.getText().toString().trim())) {
				buy_now_address_edit_text.setError("Address required");
				is_valid = false;
			}
		}
		return is_valid;

	}

	/**
	 * Registers the order on a background thread and, back on the UI thread, opens the payment
	 * page if an order id came back.
	 */
	private class get_product_info extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			
			new SavedPreferences(getApplicationContext());
			// Sends the order with status "pending" along with the joined id and quantity strings,
			// buyer details, delivery flag and address.
			String response = WebService.estoreMultiProductOrderInfo(
					getResources().getString(R.string.app_id), 
					"pending", 
					products_ids, 
					product_quantities,
					buy_now_name_edit_text.getText().toString().trim(), 
					Isdelivery, 
					buy_now_email_edit_text.getText().toString().trim(),
					buy_now_phone_edit_text.getText().toString().trim(), 
					"no", 
					address);
			
			System.out.println("response of estoreproductorderInfo:" + response);
			
			if (response != null) {
				JSONObject jobj;
				try {
					jobj = new JSONObject(response);

					// Expects a reply shaped like {"info":{"orderid":...}}; a reply that fails to
					// parse leaves order_id as it was.
					jobj = jobj.getJSONObject("info");

					order_id = jobj.getString("orderid");

				} catch (JSONException e) {
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Nothing happens on a null id, so a failed request leaves the user on this screen
			// with no message.
			if (order_id != null)
				launchWeb();
		}

	}

	/**
	 * Fetches the merchant id for this app once, started from onCreate.
	 */
	private class merchant_info extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			new SavedPreferences(getApplicationContext());
			String response = WebService.paypalInfo(getResources().getString(R.string.app_id));
			if (response != null) {
				JSONObject jobj;
				try {
					jobj = new JSONObject(response);

					// Expects a reply shaped like {"info":"<id>"}; surrounding whitespace is
					// trimmed before the emptiness check in paypal_listener.
					paypal_business_id = jobj.getString("info");
					paypal_business_id = paypal_business_id.trim();
					System.out.println("CLIENT PAYPAL IS "+paypal_business_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			return null;
		}

	}

	/**
	 * Builds a GET URL whose parameters are URL-encoded, so the commas in the joined lists travel
	 * as %2C, and opens it in SSSWebView; any exception, such as a null value reaching URLEncoder,
	 * is only printed.
	 */
	private void launchWeb() {
		StringBuilder postData = new StringBuilder();

		try {
			// Paypay Request
			postData.append("https://payments.example/paypal/paypal_multi_products.php");
			postData.append("?").append("item_name").append("=").append(URLEncoder.encode(product_names, "UTF-8"));
			postData.append("&").append("item_price").append("=").append(URLEncoder.encode(product_prices, "UTF-8"));
			postData.append("&").append("quantity").append("=").append(URLEncoder.encode(product_quantities, "UTF-8"));
			postData.append("&").append("order_id").append("=").append(URLEncoder.encode(order_id, "UTF-8"));
			// Shipping charges are sent only for delivery orders; otherwise the parameter is
			// present but empty.
			if (Isdelivery.equalsIgnoreCase("yes"))
				postData.append("&").append("shipping_charges").append("=").append(URLEncoder.encode(product_shippings, "UTF-8"));
			else
				postData.append("&").append("shipping_charges").append("=").append("");
			postData.append("&").append("business_id=").append(URLEncoder.encode(paypal_business_id, "UTF-8"));
			
			Intent intent = new Intent(CheckoutActivity.this, SSSWebView.class);
			intent.putExtra("postData", postData.toString());
			System.out.println("post data url:" + postData);
			// Request code 100 is what onActivityResult matches to detect a finished payment.
			startActivityForResult(intent, 100);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only an OK result for request 100 counts; CLEAR_TOP with SINGLE_TOP brings back the
			// existing category list and drops the screens above it before this one finishes.
			if (requestCode == 100 && resultCode == RESULT_OK) {
				Intent i = new Intent(CheckoutActivity.this,EstoreCategoryListActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityIfNeeded(i, 0);
				finish();
				overridePendingTransition(R.anim.slide_in_left,	R.anim.slide_out_right);
			}
	}
	String address;
	
	/**
	 * Same hand-back as edit_cart_listener, but without the slide animation.
	 */
	@Override
	public void onBackPressed() {
		EstoreCategoryListActivity.is_delivery = getIntent().getBooleanExtra("Isdelivery", false);
		EstoreCategoryListActivity.delivery_address = buy_now_address_edit_text.getText().toString(); 
		finish();
	}

}
