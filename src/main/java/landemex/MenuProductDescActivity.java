/*
 * Shows one product's title, price, description and image, all taken from string extras of the
 * launching intent. onCreate installs a custom action bar whose home icon jumps back to one of
 * three home screens chosen by a saved preference. It then sizes the image to half the screen
 * height and loads it from the menu image folder through the shared image loader. The price
 * appears on a highlighted background only when it parses as a number above zero; otherwise its
 * text is cleared. Back presses finish the activity with a slide animation.
 */
package landemex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.HomeSecondActivity;
import com.dev.xiang_gang.app.HomeThirdActivity;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class MenuProductDescActivity extends SherlockActivity {
	
	
	String product_price,product_desc,product_image,product_title;

	SavedPreferences sp;

	StringBuilder img_sb = new StringBuilder(WebService.IMAGE_URL + "menu/");

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
	
		super.onCreate(savedInstanceState);
		// Set before setContentView so the views that call inflates use this theme.
		setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);
		setContentView(R.layout.activity_menu_product_desc);

		getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar_layout);
        
        TextView title = (TextView) findViewById(R.id.mytext);
        
        ImageView home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = null;
				// sp is assigned further down in onCreate, but this handler only runs on a later
				// tap, so it is set by then; home ids 1, 2 and 3 each pick their matching home
				// activity.
				if (sp.get_home_id() == 1)
					intent = new Intent(MenuProductDescActivity.this.getApplicationContext(), HomeActivity.class);

				if (sp.get_home_id() == 2)
					intent = new Intent(MenuProductDescActivity.this.getApplicationContext(), HomeSecondActivity.class);

				if (sp.get_home_id() == 3)
					intent = new Intent(MenuProductDescActivity.this.getApplicationContext(), HomeThirdActivity.class);
				

				// CLEAR_TOP together with SINGLE_TOP returns to an existing home instance and
				// drops the activities above it instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityIfNeeded(intent, 0);
				finish();
			}
		});
		
		sp=new SavedPreferences(getApplicationContext());
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.img_lays);
		
		TextView product_desc_title_text_view = (TextView) findViewById(R.id.product_desc_title_text_view);
		TextView product_desc_price_text_view = (TextView) findViewById(R.id.product_desc_price_text_view);
		TextView product_desc_detail_text_view = (TextView) findViewById(R.id.product_desc_detail_text_view);
		ImageView product_desc_image=(ImageView)findViewById(R.id.desc_image);

		Intent i = getIntent();
		product_price = i.getStringExtra("product_price");
		product_desc = i.getStringExtra("product_desc");
		product_image = i.getStringExtra("product_image");
		product_title = i.getStringExtra("product_title");
		
		
		title.setText(product_title);
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.loadImage(img_sb.toString() + product_image, null);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		
		// image takes half of the screen height
		height = (height * 50) / 100;
		
		// Example: a display 1280 pixels tall gives an image 640 pixels tall that fills the
		// parent's width and is centred horizontally.
		android.widget.RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, height);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		product_desc_image.setLayoutParams(rlp);
		
		// The listener's callbacks for start, failure and completion take no action, so loading
		// needs no further handling here.
		imageLoader.displayImage(img_sb.toString() + product_image, product_desc_image, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				switch (failReason.getType()) {
				case IO_ERROR:
					break;
				case DECODING_ERROR:
					break;
				case NETWORK_DENIED:
					break;
				case OUT_OF_MEMORY:
					break;
				case UNKNOWN:
					break;
				}
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				
			}
		}); 
		
		product_desc_title_text_view.setText(product_title);
		// Set here and again below; the branch that follows decides the final text and background.
		product_desc_price_text_view.setText("$ " + product_price);
		
		Float fPrice = 0f;
		// A non-numeric price throws NumberFormatException and leaves fPrice at 0, so the price is
		// hidden; for example 12.50 parses to 12.5 and is shown, while 0 or abc clears the text.
		try { fPrice = Float.parseFloat(product_price); } catch (NumberFormatException e) { }
		
		if(fPrice > 0)
		{
			product_desc_price_text_view.setText("$ " + product_price);
			product_desc_price_text_view.setBackgroundResource(R.drawable.product_desc_price_bg);
		}
		else
		{
			product_desc_price_text_view.setText("");
			product_desc_price_text_view.setBackgroundResource(R.drawable.product_desc_main_bg);
		}
			
		// The description is parsed as HTML, so tags in it become formatting.
		product_desc_detail_text_view.setText(Html.fromHtml(product_desc));
			

		
	}

	
	@Override
    public void onStart() 
    {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }
 
    @Override
    public void onStop() 
    {
       super.onStop();
       
       EasyTracker.getInstance(this).activityStop(this);
       
       
    }
    
    @Override
    public void onBackPressed() {
    // Finishing first lets the reverse slide animation play right after.
    finish();	
    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    	
    }

}
