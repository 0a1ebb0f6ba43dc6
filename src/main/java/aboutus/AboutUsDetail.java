/*
 * Shows one About Us entry passed in through the launching Intent. The "name" extra becomes the
 * action bar title, and the "description" extra is rendered as HTML with clickable links. The
 * "image" extra is appended to a fixed base URL and fetched in the background. Before the fetch
 * starts, the image container is resized to the full screen width and 40 percent of the screen
 * height, and the loaded bitmap is then placed into product_image_view on the UI thread.
 */
package aboutus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class AboutUsDetail extends SherlockActivity
{

	SavedPreferences sp;
	GetActionBar ab;
	int height, width;
	String image_name;
	ImageView product_image_view;
	RelativeLayout imageLayout;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about_us_detail);
		ab = new GetActionBar();

		// The image loader is a process-wide singleton, and it is initialised here with the
		// default configuration before get_image uses it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		// These options are reused by get_image: the decoded image is kept in memory and on disk,
		// and EXIF orientation is honoured.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();

		TextView menu_detail_description_text_view = (TextView) findViewById(R.id.menu_detail_description_text_view);

		Intent i = getIntent();
		String description = i.getStringExtra("description");
		String menu_name = i.getStringExtra("name");
		image_name = i.getStringExtra("image");

		System.out.println("Image name aa is" + image_name);

		ab.showActionBar(AboutUsDetail.this, menu_name);

		product_image_view = (ImageView) findViewById(R.id.product_image_view);
		// Started only after product_image_view is looked up, since onPostExecute writes into that
		// field.
		new get_image().execute();

		menu_detail_description_text_view.setText(Html.fromHtml(description));
		menu_detail_description_text_view.setMovementMethod(LinkMovementMethod.getInstance());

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
	public void onBackPressed()
	{
		// Clears the custom action bar view, then closes with the left/right slide pair instead of
		// the default transition.
		ActionBar ab = getSupportActionBar();
		ab.setCustomView(null);

		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private class get_image extends AsyncTask<Void, Void, Bitmap>
	{
		String IMAGE_URLS = "https://assets.example/";
		ImageSize targetSize;
		Bitmap bmp;

		@Override
		protected Bitmap doInBackground(Void... arg0)
		{

			// The bitmap is kept in the bmp field rather than returned, so onPostExecute reads bmp
			// and ignores its result argument; this call blocks the background thread while the
			// image loads.
			bmp = imageLoader.loadImageSync(IMAGE_URLS.toString() + image_name, targetSize, options);
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			product_image_view.setImageBitmap(bmp);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute()
		{

			imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);

			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			int height = displayMetrics.heightPixels;
			int width = displayMetrics.widthPixels;
			// image area takes 40% of the screen height
			height = height * 40 / 100;
			imageLayout.setGravity(Gravity.CENTER);

			// Runs on the UI thread before the download, so the box already has its final size;
			// for example, a 720x1280 screen gives a 720x512 container.
			imageLayout.setLayoutParams(new RelativeLayout.LayoutParams
					(width, height));

			super.onPreExecute();
		}

	}
}
