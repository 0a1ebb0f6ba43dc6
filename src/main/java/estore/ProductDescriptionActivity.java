/*
 * Shows one product's details and adds it to a cart that the estore screens share. onCreate reads
 * the parcelled product, the category name and the digital flag from the intent, loads the product
 * image scaled to the screen width with Universal Image Loader, renders the description HTML in a
 * WebView and shows the price. The cart lives in static fields on EstoreCategoryListActivity:
 * selected_cart_list, cart_total, total_delivery_charge and cart_count. The add-to-cart click
 * listener and purchase_button_listener both add the product once with quantity 1 and raise those
 * totals, or open ShoppingCartActivity when the product is already in the list. onResume resyncs
 * the button label and the badge from that shared state.
 */
package estore;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.HomeSecondActivity;
import com.dev.xiang_gang.app.HomeThirdActivity;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class ProductDescriptionActivity extends SherlockActivity {

	/**
	 * Written by ResultDelegate's callbacks; holds the received token, or null after a failed
	 * fetch.
	 */
	public static String _deviceReferenceToken;
	public static String paymentStatus;
	public static String resultExtra;
	public static String resultInfo;
	public static String resultTitle;
	CategoryProductDetails product_detail_object;
	Button add_to_cart_button;
	SavedPreferences sp;
	int height, width;
	TextView badge_icon_text;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Base address for product images; the product's image file name is appended to it when
	 * loading.
	 */
	StringBuilder img_sb = new StringBuilder(
			"https://storage.example/uploads/estore/");

	/**
	 * The digital flag from the calling screen; it is stamped onto the product when the product is
	 * added to the cart.
	 */
	String is_digital_content ="";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_product_description);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.estore_action_bar_layout);
		TextView title = (TextView) findViewById(R.id.mytext);
		badge_icon_text = (TextView) findViewById(R.id.badge_icon_text);
		badge_icon_text.setText("" + EstoreCategoryListActivity.cart_count);
		ImageView home = (ImageView) findViewById(R.id.home);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;

				if (sp.get_home_id() == 1)
					intent = new Intent(getApplicationContext(),
							HomeActivity.class);

				if (sp.get_home_id() == 2)
					intent = new Intent(getApplicationContext(),
							HomeSecondActivity.class);

				if (sp.get_home_id() == 3)
					intent = new Intent(getApplicationContext(),
							HomeThirdActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				ProductDescriptionActivity.this.startActivityIfNeeded(intent, 0);
				ProductDescriptionActivity.this.finish();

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

		sp=new SavedPreferences(getApplicationContext());
		Intent i = getIntent();
		product_detail_object = i.getParcelableExtra("itemDetail");
		String cat_name = i.getStringExtra("cat_name");
		// Null when the caller did not put the extra.
		is_digital_content = i.getStringExtra("Is_digital");
				
		// loading all images

		imageLoader.init(ImageLoaderConfiguration
				.createDefault(getApplicationContext()));

		// Images are cached in memory and on disk, and EXIF orientation is applied when decoding.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();

		title.setText(cat_name.toString().trim());
		System.out.println("IS DIGITAL CONTENT"+is_digital_content);
		// loading all data
		final ImageView product_image_view = (ImageView) findViewById(R.id.product_image_view);
		TextView product_name_text_view = (TextView) findViewById(R.id.product_name_text_view);
		WebView product_description_text_view = (WebView) findViewById(R.id.product_description_text_view);
		TextView product_price_text_view = (TextView) findViewById(R.id.product_price_text_view);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		height = displayMetrics.heightPixels;
		width = displayMetrics.widthPixels;
		// The display height is replaced by 40% of the width to get the target size; a
		// 1080-pixel-wide screen gives 1080 x 432.
		height = (width * 40) / 100;

		ImageSize targetSize = new ImageSize(width, height);

		// The load runs asynchronously and the bitmap is set only in the completion callback, so
		// the image view stays empty until then, or for good if loading fails.
		imageLoader.loadImage(img_sb.toString()
				+ product_detail_object.getProduct_image().toString().trim(),
				targetSize, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
				product_image_view.setImageBitmap(bmp);
			}
		});

		product_name_text_view.setText(product_detail_object.getProduct_name()
				.toString().trim());

		// Colour 0 is fully transparent, so the layout background shows behind the description.
		product_description_text_view.setBackgroundColor(0);
		if (product_detail_object.getDescription().toString().trim() != null) {
			System.out.println(product_detail_object.getDescription()
					.toString().trim());
			// The description is rendered as HTML from the server, not as plain text.
			product_description_text_view.loadData(product_detail_object
					.getDescription().toString().trim(), "text/html", "utf-8");
		}

		// The price string is shown as received, only trimmed and prefixed with a dollar sign.
		product_price_text_view.setText("$ "
				+ product_detail_object.getPrice().toString().trim());

		add_to_cart_button = (Button) findViewById(R.id.add_to_cart_button);

		// Sets the initial label to Update when a cart entry has the same product id; entries with
		// id 0 are passed over.
		for (CategoryProductDetails myProduct : EstoreCategoryListActivity.selected_cart_list) {

			if (myProduct.getProduct_id() == 0) {

			} else if (myProduct.getProduct_id() == product_detail_object
					.getProduct_id()) {
				add_to_cart_button.setText(R.string.update_cart);
				break;
			}
		}

		add_to_cart_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				badge_icon_text.setVisibility(View.VISIBLE);
				boolean is_exist = false;
				// The label turns to Update before branching, because after either branch the
				// product is in the cart.
				add_to_cart_button.setText(R.string.update_cart);
				if (add_to_cart_button.isEnabled()) {
					for (int i = 0; i < EstoreCategoryListActivity.selected_cart_list
							.size(); i++) {
						if (EstoreCategoryListActivity.selected_cart_list.get(i)
								.getProduct_id() == product_detail_object
								.getProduct_id()) {
							is_exist = true;
							break;
						}
					}

					// A product already in the list is not added again; the user is sent to the
					// cart to change it there.
					if (is_exist) {

						Intent i = new Intent(getApplicationContext(),
								ShoppingCartActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);

					} else {
						// The price string is parsed into the running total, and the delivery
						// charge is added on its own; for a price of "12.50" with a charge of 2.0,
						// cart_total grows by 12.5 and total_delivery_charge by 2.0.
						EstoreCategoryListActivity.cart_total += Double
								.parseDouble(product_detail_object.getPrice());
						
						EstoreCategoryListActivity.total_delivery_charge +=product_detail_object.getDelivery_charge();
						
						product_detail_object.setSelected_quantity(1);
						// With a quantity of 1, the product's grand total equals its unit price.
						product_detail_object.setGrand_total(Double
								.parseDouble(product_detail_object.getPrice()));
						
						product_detail_object.setIs_digital_product(is_digital_content);
						
						EstoreCategoryListActivity.selected_cart_list
								.add(product_detail_object);
						System.out
								.println("length in detail:"
										+ EstoreCategoryListActivity.selected_cart_list
												.size());
						// The count grows by one for each distinct product added, not by quantity,
						// and the badge shows the new value at once.
						EstoreCategoryListActivity.cart_count++;
						badge_icon_text.setText(""
								+ EstoreCategoryListActivity.cart_count);



					}
				} else {
					// When the button is disabled, a dialog without a title shows the unavailable
					// message and closes on its only button.
					final Dialog dialog = new Dialog(
							ProductDescriptionActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_layout);
					TextView message = (TextView) dialog
							.findViewById(R.id.textView1);
					Button button1 = (Button) dialog.findViewById(R.id.button1);
					button1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					message.setText(getString(R.string.no_more_checkin_available));
					dialog.show();
				}
			}
		});

	}

	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reset to Add first, so a product no longer in the shared list loses the Update label
		// that the loop would otherwise leave in place.
		add_to_cart_button.setText(R.string.add_to_cart);
		for (int i = 0; i < EstoreCategoryListActivity.selected_cart_list
				.size(); i++) {
			if (EstoreCategoryListActivity.selected_cart_list.get(i)
					.getProduct_id() == product_detail_object.getProduct_id()) {
				add_to_cart_button.setText(R.string.update_cart);
				break;
			}
		}
		badge_icon_text.setText("" + EstoreCategoryListActivity.cart_count);
		if (EstoreCategoryListActivity.cart_count == 0)
			badge_icon_text.setVisibility(View.GONE);
		else
			badge_icon_text.setVisibility(View.VISIBLE);

	}

	/**
	 * Does the same as the add-to-cart click listener, except that after adding a new product it
	 * also opens ShoppingCartActivity, so both branches end on the cart screen.
	 */
	public void purchase_button_listener(View v) {
		
		
		badge_icon_text.setVisibility(View.VISIBLE);
		boolean is_exist = false;
		add_to_cart_button.setText(R.string.update_cart);
		if (add_to_cart_button.isEnabled()) {
			for (int i = 0; i < EstoreCategoryListActivity.selected_cart_list
					.size(); i++) {
				if (EstoreCategoryListActivity.selected_cart_list.get(i)
						.getProduct_id() == product_detail_object
						.getProduct_id()) {
					is_exist = true;
					break;
				}
			}

			if (is_exist) {

				Intent i = new Intent(getApplicationContext(),
						ShoppingCartActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			} else {
				EstoreCategoryListActivity.cart_total += Double
						.parseDouble(product_detail_object.getPrice());
				
				
				EstoreCategoryListActivity.total_delivery_charge +=product_detail_object.getDelivery_charge();
				product_detail_object.setSelected_quantity(1);
				product_detail_object.setGrand_total(Double
						.parseDouble(product_detail_object.getPrice()));
				
				product_detail_object.setIs_digital_product(is_digital_content);
				
				EstoreCategoryListActivity.selected_cart_list
						.add(product_detail_object);
				System.out.println("length in detail:"
						+ EstoreCategoryListActivity.selected_cart_list.size());
				EstoreCategoryListActivity.cart_count++;
				badge_icon_text.setText(""
						+ EstoreCategoryListActivity.cart_count);

				Intent i = new Intent(this, ShoppingCartActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		} else {
			final Dialog dialog = new Dialog(ProductDescriptionActivity.this);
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
			message.setText(getString(R.string.no_more_checkin_available));
			dialog.show();
		}
	}

}
