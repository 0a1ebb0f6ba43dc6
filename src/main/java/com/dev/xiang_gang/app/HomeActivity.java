/*
 * Builds the home screen: a header image pager fed by a gallery web service, and a bottom menu bar
 * fed by a module web service. onCreate sizes the header, empties the shared image URL list and
 * starts two background tasks. GetGalleryImages fills the static imageUrls list, then attaches a
 * pager adapter over it. get_utility parses modules into module_list, orders them core first and
 * then the rest by sort_order, and inflates up to four menu items plus a fixed More item. Each
 * menu item keeps its module identifier in a text view, and menu_item_click reads that to choose
 * the screen to open.
 */
package com.dev.xiang_gang.app;

import aboutus.AboutUsListActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calculator.CalculatorActivity;

import cameratab.CameraActivity;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dev.audio.record.AltAudioRecorder;
import com.dev.xiang_gang.app.appointment.Appointment;
import com.dev.xiang_gang.app.aroundus.AruoundUsListActivity;
import com.dev.xiang_gang.app.checkin.CheckInListActivity;
import com.dev.xiang_gang.app.contactus.ContactUs;
import com.dev.xiang_gang.app.essentialNumber.EssentialNumberListActivity;
import com.dev.xiang_gang.app.event.EventsListActivity;
import com.dev.xiang_gang.app.facebook.Facebook;
import com.dev.xiang_gang.app.fanwall.FanWallActivity;
import com.dev.xiang_gang.app.feedback.Feedback;
import com.dev.xiang_gang.app.gallery.GalleryActivity;
import com.dev.xiang_gang.app.instagram.Instagram;
import com.dev.xiang_gang.app.loyalty.LoyaltyRewardListActivity;
import com.dev.xiang_gang.app.message.Message;
import com.dev.xiang_gang.app.newsletter.NewsLetterActivity;
import com.dev.xiang_gang.app.qr.QRListActivity;
import com.dev.xiang_gang.app.realestate.PropertyList;
import com.dev.xiang_gang.app.rentalcalculator.RentalCalculator;
import com.dev.xiang_gang.app.reservation.ReservationActivity;
import com.dev.xiang_gang.app.scoreboard.ScoreBoardActivity;
import com.dev.xiang_gang.app.splitbill.SplittBillActivity;
import com.dev.xiang_gang.app.tellafriend.TellAFriend;
import com.dev.xiang_gang.app.twitter.TwiterActivity;
import com.dev.xiang_gang.app.web.WebService;
import com.dev.xiang_gang.app.website.WebsiteListing;
import com.dev.xiang_gang.app.youtube.YouTubeActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.handlerexploit.prime.utils.ImageManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import estore.EstoreCategoryListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import landemex.MenuListActivityActivity;

import note.NoteList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pdf.reader.PDFListActivity;

public class HomeActivity extends SherlockFragmentActivity{
	ImageView four_menu_image;
	TextView four_menu_text;
	ImageView galleryIconImageView ;

	/**
	 * Final display order of all modules: core entries first, then the others, each group sorted
	 * by sort_order. It is passed whole to the More and real screens.
	 */
	ArrayList<ModuleDetails> module_list = new ArrayList<ModuleDetails>();
	/**
	 * Scratch lists that get_utility's onPostExecute uses to split module_list by type. After that
	 * step module_list_core holds the combined ordered list, not only core entries.
	 */
	ArrayList<ModuleDetails> module_list_utility = new ArrayList<ModuleDetails>();
	ArrayList<ModuleDetails> module_list_core= new ArrayList<ModuleDetails>();

	LinearLayout menu_bottom_layout;

	/**
	 * Static, so it is shared by every HomeActivity instance and outlives any one of them.
	 * GetGalleryImages appends to it and the pager adapter reads it by reference.
	 */
	public static ArrayList<String> imageUrls = new ArrayList<String>();

	ImageLoader imageLoader;
	ViewPager pager;
	ImagePagerAdapter my_adapter;
	DisplayImageOptions options;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);

		// The adapter wraps imageUrls itself rather than a copy, so clearlist empties the static
		// list. It runs before GetGalleryImages starts, so URLs left from an earlier instance are
		// not shown twice.
		my_adapter=new HomeActivity.ImagePagerAdapter(imageUrls);
		my_adapter.clearlist();


		pager = (ViewPager) findViewById(R.id.pager);

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		menu_bottom_layout=(LinearLayout)findViewById(R.id.menu_linear_layout);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		RelativeLayout layoutBack= (RelativeLayout) findViewById(R.id.logo_image_layout);

		// The header is stretched to the full screen width, with a height of 30% of that width.
		// For example, 1080 px wide gives 324 px high; the cast truncates any fraction.
		int width =displayMetrics.widthPixels;
		RelativeLayout.LayoutParams iv_param=(RelativeLayout.LayoutParams) layoutBack.getLayoutParams();
		iv_param.width=width;
		iv_param.height=(int) (0.3f*width);

		layoutBack.setLayoutParams(iv_param);


		layoutBack.setLayoutParams(iv_param);


		// Both tasks only start here; each fills its own part of the screen in its onPostExecute.
		new GetGalleryImages().execute();
		new get_utility().execute();

	}

	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop so that analytics counts this screen only while it is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back clears both image caches and brings up the device home screen. The event is still
		// passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Stores a fixed marker entry in the saved state; no code in this class reads that key
		// back.
		savedInstanceState.putString("DO NOT CRASH", "OK");
	}
	/**
	 * Returns true when the package manager can resolve the given package name. A
	 * NameNotFoundException maps to false.
	 */
	private boolean appInstalledOrNot(String uri)
	{
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try
		{
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed ;
	}

	/**
	 * v must be one inflated menu_item_xml row, because both the identifier view and the label
	 * view are looked up inside it. The identifier picks the target and is matched without regard
	 * to case; the visible label is forwarded as the screenname extra.
	 */
	public void menu_item_click(View v)
	{

		TextView tv=(TextView)v.findViewById(R.id.identifier_text_view_four);
		String text=tv.getText().toString().trim();
		// The sss identifier opens an external app when it is installed and otherwise opens a
		// store page. This branch passes no extras and plays no transition.
		if(text.equalsIgnoreCase("sss"))
		{
			boolean installed = appInstalledOrNot("com.shopscanshare");    
			if(installed){                
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.shopscanshare");
				startActivity(LaunchIntent);
				System.out.println("App already installed om your phone");
			}else{
				String url = "https://play.google.com/store?hl=en";
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri u = Uri.parse(url);
				i.setData(u);
				startActivity(i);
			}
		}
		else {
			TextView tv1=(TextView)v.findViewById(R.id.four_menu_text);
			String text1=tv1.getText().toString().trim();


			Intent intent = null;
			// "more" passes the full ordered module_list so that the next screen can list every
			// module, including those beyond the four shown here.
			if(text.equalsIgnoreCase("more"))
			{
				intent = new Intent(HomeActivity.this,MoreActivity.class);
				intent.putExtra("boolean", true);
				intent.putParcelableArrayListExtra("core_list",module_list);
			}
			else if(text.equalsIgnoreCase("gallery"))
			{
				intent = new Intent(this, GalleryActivity.class);
			}
			else if(text.equalsIgnoreCase("link_website"))
			{
				intent = new Intent(this, WebsiteListing.class);
			}
			else if(text.equalsIgnoreCase("fanwall"))
			{
				intent = new Intent(this, FanWallActivity.class);
			}
			else if(text.equalsIgnoreCase("newsletter"))
			{
				intent=new Intent(this, NewsLetterActivity.class);
			}
			else if(text.equalsIgnoreCase("location"))
			{
				intent = new Intent(this,AruoundUsListActivity.class);
			}
			else if(text.equalsIgnoreCase("facebook"))
			{
				intent = new Intent(this, Facebook.class);
			}
			else if(text.equalsIgnoreCase("score"))
			{
				intent = new Intent(this,ScoreBoardActivity.class);
			}
			else if(text.equalsIgnoreCase("youtube"))
			{
				intent = new Intent(this,YouTubeActivity.class);
			}
			else if(text.equalsIgnoreCase("instagram"))
			{
				intent = new Intent(this,Instagram.class);
			}
			else if(text.equalsIgnoreCase("feedback"))
			{
				intent = new Intent(this,Feedback.class);
			}
			else if(text.equalsIgnoreCase("messages"))
			{
				intent = new Intent(this, Message.class);
			}
			else if(text.equalsIgnoreCase("tellFriend"))
			{
				intent = new Intent(this,TellAFriend.class);
			}
			else if(text.equalsIgnoreCase("twitter"))
			{
				intent = new Intent(this,TwiterActivity.class);
			}
			else if(text.equalsIgnoreCase("camera"))
			{
				intent = new Intent(this,CameraActivity.class);
			}
			else if(text.equalsIgnoreCase("voiceRecord"))
			{
				intent = new Intent(this, AltAudioRecorder.class);
			}
			else if(text.equalsIgnoreCase("notepad"))
			{
				intent = new Intent(this,NoteList.class);
			}
			else if(text.equalsIgnoreCase("pdfDownload"))
			{
				intent = new Intent(this,  PDFListActivity.class);
			}
			else if(text.equalsIgnoreCase("loanCalc"))
			{
				intent = new Intent(this,  CalculatorActivity.class);
			}
			else if(text.equalsIgnoreCase("rentalCalc"))
			{
				intent = new Intent(this,  RentalCalculator.class);
			}
			else if(text.equalsIgnoreCase("menu"))
			{
				intent = new Intent(this,  MenuListActivityActivity.class);
			}
			else if(text.equalsIgnoreCase("events"))
			{
				intent = new Intent(this,  EventsListActivity.class);
			}
			else if(text.equalsIgnoreCase("contactus"))
			{
				intent = new Intent(this,  ContactUs.class);
			}
			else if(text.equalsIgnoreCase("aboutus"))
			{
				intent = new Intent(this,  AboutUsListActivity.class);
			}
			else if(text.equalsIgnoreCase("estore"))
			{
				intent = new Intent(this,  EstoreCategoryListActivity.class);
			}
			else if(text.equalsIgnoreCase("checkin"))
			{
				intent = new Intent(this,  CheckInListActivity.class);
			}
			else if(text.equalsIgnoreCase("appointment"))
			{
				intent = new Intent(this,  Appointment.class);
			}
			else if(text.equalsIgnoreCase("secretcode"))
			{
				intent = new Intent(this,  LoyaltyRewardListActivity.class);
			}
			else if(text.equalsIgnoreCase("splitBill"))
			{
				intent = new Intent(this,  SplittBillActivity.class);
			}
			else if(text.equalsIgnoreCase("reservation"))
			{
				intent = new Intent(this,  ReservationActivity.class);
			}
			else if(text.equalsIgnoreCase("qrcodeview"))
			{
				intent = new Intent(this,  QRListActivity.class);
			}
			else if(text.equalsIgnoreCase("real"))
			{
				// Like "more", this target also receives the boolean flag and the full module
				// list.
				intent = new Intent(this,  PropertyList.class);
				intent.putExtra("boolean", true);
				intent.putParcelableArrayListExtra("core_list",module_list);
			}
			else if(text.equalsIgnoreCase("essential")) {
				intent = new Intent(getApplicationContext(), EssentialNumberListActivity.class);
			}
			else
				return;

			intent.putExtra("screenname", text1);
			startActivity(intent);
			// The same animation is used for both enter and exit.
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);

		}
	}
	/**
	 * Loads the module list from the web service and builds the bottom menu bar. onPreExecute,
	 * doInBackground and onPostExecute run in that order.
	 */
	private class get_utility extends AsyncTask<Void, Void, Void>
	{
		public final String menu_URL = "https://media-host.example/";

		/**
		 * Width 0 with weight 1 makes each child take an equal share of the bar. With four modules
		 * plus More, each gets one fifth.
		 */
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

		@Override
		protected void onPreExecute() 
		{
			// The lists are emptied on the UI thread before the background parse starts filling
			// module_list, so a repeat run does not stack entries.
			if(module_list != null)
			{
				module_list.clear();
			}
			if(module_list_core != null)
			{
				module_list_core.clear();
			}
			if(module_list_utility != null)
			{
				module_list_utility.clear();
			}
		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			// A null result skips parsing and leaves module_list empty; onPostExecute then adds
			// only the More item.
			String result = WebService.utility(getString(R.string.app_id));
			try 
			{
				if (result != null) 
				{
					JSONObject jobj = new JSONObject(result);  

					JSONArray jarray = jobj.getJSONArray("info"); 

					for(int i=0;i<jarray.length();i++)
					{
						ModuleDetails md = new ModuleDetails();

						md.setModule_name(jarray.getJSONObject(i).getString("title"));
						System.out.println("TITLE IS "+jarray.getJSONObject(i).getString("title"));
						md.setModule_image(jarray.getJSONObject(i).getString("module_image"));
						md.setModuel_identifier(jarray.getJSONObject(i).getString("identifier"));
						System.out.println("Identifier IS "+jarray.getJSONObject(i).getString("identifier"));
						String identifier=jarray.getJSONObject(i).getString("identifier");
						md.setModule_type(jarray.getJSONObject(i).getString("type"));
						// sort_order arrives as a string and is parsed to an int here; the
						// comparator orders modules by it.
						md.setSort_order(Integer.parseInt(jarray.getJSONObject(i).getString("sort_order")));

						// Entries whose identifier contains "notification" are parsed but never
						// listed. A JSONException part way through keeps the entries added before
						// it.
						if(!identifier.contains("notification")) {
							module_list.add(md);
						}

					}
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			return null;
		}
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) 
		{
			// Entries whose type is exactly "core", ignoring case, go to the core list; every
			// other type goes to the utility list.
			for(int i=0;i<module_list.size();i++)
			{
				if(module_list.get(i).getModule_type().equalsIgnoreCase("core"))
				{
					module_list_core.add(module_list.get(i));
				}
				else
				{
					module_list_utility.add(module_list.get(i));
				}
			}
			// sortList sorts in place and returns the same list, so these assignments keep the
			// same list objects.
			module_list_utility = sortList(module_list_utility);
			module_list_core = sortList(module_list_core);

			// Example: core sort orders 3 and 1 with a utility entry of 2 give the order core 1,
			// core 3, utility 2. The first four slots can therefore include utility modules when
			// fewer than four are core.
			module_list_core.addAll(module_list_utility);
			module_list.clear();
			module_list.addAll(module_list_core);



			if(module_list_core.size() > 0)
			{
				// Four slots are filled from the combined list. With fewer modules, get throws
				// IndexOutOfBoundsException, the generic catch prints it, and that slot's view is
				// never added, so only the existing modules appear.
				for(int i=0 ; i< 4 ; i++)
				{
					try 
					{
						View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
						child.setLayoutParams(lp);

						// This local final shadows the field of the same name so that the async
						// image callback sets the icon of this slot's view.
						final ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
						ImageManager imageManager = ImageManager.getInstance(HomeActivity.this);

						// The icon URL is the fixed host prefix plus the module's image path. The
						// bitmap is set whenever the image manager delivers it, which can be after
						// this loop has finished.
						imageManager.get(menu_URL+module_list_core.get(i).getModule_image(),new ImageManager.OnImageReceivedListener() {
							@Override
							public void onImageReceived(String source, Bitmap bitmap) {

								galleryIconImageView.setImageBitmap(bitmap);
							}
						});

						TextView galleryTextView = (TextView) child.findViewById(R.id.four_menu_text);
						galleryTextView.setText(module_list_core.get(i).getModule_name());


						TextView identifier = (TextView) child.findViewById(R.id.identifier_text_view_four);
						// This identifier text is the key that menu_item_click matches on when the
						// item is tapped.
						identifier.setText(module_list_core.get(i).getModuel_identifier());

						menu_bottom_layout.addView(child);

					}
					catch (ArrayIndexOutOfBoundsException e) 
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}


			// The More item is always appended last, even when no module loaded. Its identifier
			// "more" routes to MoreActivity.
			View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
			child.setLayoutParams(lp);

			galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
			galleryIconImageView.setBackgroundResource(R.drawable.more_icon);

			TextView galleryTextView = (TextView) child.findViewById(R.id.four_menu_text);
			galleryTextView.setText("More");

			TextView identifier = (TextView) child.findViewById(R.id.identifier_text_view_four);
			identifier.setText("more");

			menu_bottom_layout.addView(child);

		}
	}
	/**
	 * Pages one full-width image per URL. The list is held by reference, so later appends change
	 * getCount.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<String> images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem added and returned as the page key.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		public void clearlist()
		{
			images.clear();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Each page inflates its own layout; its progress spinner shows while the image loads
			// and hides once loading fails or finishes.
			View imageLayout = inflater.inflate(R.layout.image_detail_fragment, view, false);
			assert imageLayout != null;
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.progress_bar);
			imageLoader.displayImage(images.get(position), imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// The switch has no cases, so every failure type gets the same handling: the
					// spinner is hidden.
					switch (failReason.getType()) {
					
					}
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});

			// The returned view is also the page key, which is why isViewFromObject compares the
			// view with it directly.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * The adapter keeps no state of its own; restoreState ignores its input and saveState
		 * returns null.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

	}
	/**
	 * Fetches the home gallery and fills imageUrls, then shows it in the pager. Each URL is the
	 * uploads prefix plus the image name from the response.
	 */
	private class GetGalleryImages extends AsyncTask<Void, JSONObject ,Void>{

		public String IMAGE_URL = "https://media-host.example/uploads/";


		@Override
		protected void onPreExecute(){
		}

		@Override
		protected void onPostExecute(Void result){
			try{
				// A new adapter over the now filled static list is attached here, after all URLs
				// have been added, so the pager sees the full count. An IllegalStateException from
				// the pager is caught and ignored.
				my_adapter=new HomeActivity.ImagePagerAdapter(imageUrls);


				pager.setAdapter(my_adapter);
				my_adapter.notifyDataSetChanged();
			}			
			catch(IllegalStateException e)
			{
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			String response = WebService.getImageGallery(getString(R.string.app_id),"home");
			System.out.println("Resoponse of get Images:"+response);

			try {
				if(response != null)
				{
					JSONObject jobj = new JSONObject(response);
					JSONArray jarray = jobj.getJSONArray("info");
					int length = jarray.length();

					for(int i = 0; i < length ; i++)
					{
						JSONObject object = jarray.getJSONObject(i);

						String img = object.getString("image");

						img = IMAGE_URL + img;

						// URLs are only appended, never deduplicated; only the clearlist call in
						// onCreate empties the list.
						imageUrls.add(img);

						// Each parsed entry is published, but onProgressUpdate is empty, so this
						// has no visible effect.
						publishProgress(object);

					}
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onProgressUpdate(JSONObject... obj){
		}

	}
	/**
	 * Sorts ascending by sort_order. For example, orders 5 and 2 give 5 - 2 = 3, a positive
	 * result, so the module with order 2 comes first.
	 */
	private class SortOrderComparator implements Comparator<ModuleDetails> {
		@Override
		public int compare(ModuleDetails module1, ModuleDetails module2) {
			return module1.getSort_order() - module2.getSort_order();
		}

	}
	/**
	 * Sorts the given list in place with the sort_order comparator and returns that same list.
	 * Collections.sort is stable, so equal orders keep their parsed order.
	 */
	private ArrayList<ModuleDetails> sortList(ArrayList<ModuleDetails> tuples) {

		Collections.sort(tuples, new SortOrderComparator());
		return tuples;

	}

}
