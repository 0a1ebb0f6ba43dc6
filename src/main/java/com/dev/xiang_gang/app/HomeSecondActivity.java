/*
 * Builds a home screen with a swipeable image banner on top and a set of module buttons below,
 * both filled from web service responses for the app id held in resources. onCreate sizes the
 * banner area and starts two background tasks. One appends banner image URLs to the shared static
 * imageUrls list and then attaches a pager adapter over it. The other parses the module list,
 * orders it and inflates one menu item per module. Each menu item carries its module identifier in
 * a text view, and menu_item_click reads that identifier back to pick which activity to start.
 */
package com.dev.xiang_gang.app;

import aboutus.AboutUsListActivity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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

public class HomeSecondActivity extends SherlockFragmentActivity implements View.OnClickListener {
	
	/**
	 * Base address prefixed to each module's module_image value to form its icon URL in the module
	 * task.
	 */
	public final String menu_URL = "https://media.example/";
	LinearLayout menu_linear_layout;
	/**
	 * Receives the final ordered module list once the module task finishes; one menu item is
	 * inflated per entry.
	 */
	public ArrayList<ModuleDetails> core_list = new ArrayList<ModuleDetails>();
	
	ImageLoader imageLoader;
	DisplayImageOptions options;
	ImagePagerAdapter my_adapter; 
	
	ViewPager pager;
	/**
	 * Static, so it outlives any one activity instance. The pager adapter holds this same list
	 * object, not a copy, so clearing or appending through either one affects both.
	 */
	public static ArrayList<String> imageUrls = new ArrayList<String>();

	/**
	 * Holds every module from the service except notification ones. After the module task it is
	 * rebuilt in display order and passed as an extra by the more and real entries.
	 */
	ArrayList<ModuleDetails> module_list= new ArrayList<ModuleDetails>();
	/**
	 * Partitions of module_list built in onPostExecute: non-core modules go here and core ones go
	 * in the next list, which later also takes the utility entries appended after it.
	 */
	ArrayList<ModuleDetails> module_list_utility= new ArrayList<ModuleDetails>();
	ArrayList<ModuleDetails> module_list_core= new ArrayList<ModuleDetails>();

	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_second);
		// full screeen set 
		
		
		pager = (ViewPager)findViewById(R.id.pager);

		my_adapter = new ImagePagerAdapter(imageUrls);
		// Because the adapter wraps the static imageUrls list itself, this empties imageUrls.
		// Without it, a second launch would append the gallery URLs again after the ones from an
		// earlier instance.
		my_adapter.clearlist();
		
		
		imageLoader = ImageLoader.getInstance();
		// Drops decoded bitmaps held in memory by the shared loader. Files cached on disc are kept
		// and reused, since the options below enable disc caching.
		imageLoader.clearMemoryCache();
		
		
		// Display settings for banner images: failed loads show ic_empty, RGB_565 stores two bytes
		// per pixel instead of four, and EXACTLY decodes each image scaled down to the target view
		// size.
		options = new DisplayImageOptions.Builder()
        .showImageOnFail(R.drawable.ic_empty)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(false)
        .build();
		
		
		// Hides the status bar. Together with FEATURE_NO_TITLE, which must be requested before
		// setContentView, the activity shows neither a title nor a status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		// full screeen set end
		
		
		
		menu_linear_layout= (LinearLayout) findViewById(R.id.menu_linear_layout);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Banner height is 30 percent of screen width, e.g. a 1080 pixel wide screen gives a 1080
        // x 324 area; the cast drops any fraction.
        int height =(int) (width*0.3f);
        
        RelativeLayout layoutBack = (RelativeLayout) findViewById(R.id.logo_image_layout);
        // Replaces the layout's params outright, so any width, height or rules set for it in XML
        // no longer apply.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        layoutBack.setLayoutParams(params);
		
		
		// Both tasks start at once and each shows its own progress dialog; the banner and the menu
		// fill in independently as their responses arrive.
		new GetGalleryImages().execute();
		new get_utility().execute();
		
	}
	

	@Override
	public void onStart(){
		super.onStart();
		// Reports the screen's start to analytics; it is paired with activityStop in onStop so the
		// tracker sees when the screen is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // on 'Back' the home screen is opened before the default handling
	    if(keyCode==KeyEvent.KEYCODE_BACK)   
	    {
	    	Intent intent = new Intent(Intent.ACTION_MAIN);
	    	intent.addCategory(Intent.CATEGORY_HOME);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	startActivity(intent);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Handles a tap on an inflated menu item. The hidden identifier text, trimmed and matched
	 * ignoring case, selects the action. The identifier sss opens another installed app or, if
	 * that app is absent, a store page. Any other identifier maps to one activity, and an
	 * identifier that matches no branch returns without doing anything.
	 */
	public void menu_item_click(View v){
		
		TextView tv= (TextView) v.findViewById(R.id.identifier_text_view);
		String text= tv.getText().toString().trim();
		if (text.equalsIgnoreCase("sss")) 
		{
			// Checks by package name; the launch intent is requested only when the package is
			// found.
			boolean installed = appInstalledOrNot("com.shopscanshare");
			if(installed)
			{
				
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.shopscanshare");
				startActivity(LaunchIntent);		
				System.out.println("App already installed om your phone");
				
			} 
			else
			{
				String url = "https://play.google.com/store?hl=en";
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri u = Uri.parse(url);
				i.setData(u);
				startActivity(i);
				
			}
			
		}
		else
		{
		
		// The visible module title, passed to the started screen as the screenname extra.
		TextView tv1= (TextView) v.findViewById(R.id.menu_name);
		String text1= tv1.getText().toString().trim();
		
		Intent intent = null;
		
		if (text.equalsIgnoreCase("more")) 
		{
			 intent = new Intent(HomeSecondActivity.this,MoreActivity.class);
			 // The more and real screens both get the flag extra set to true and the full ordered
			 // module list; this call requires ModuleDetails to be Parcelable.
			 intent.putExtra("boolean", true);
			 intent.putParcelableArrayListExtra("core_list", module_list);
		}
		else if (text.equalsIgnoreCase("gallery")) 
		{
			 intent = new Intent(HomeSecondActivity.this,GalleryActivity.class);
		}
		
		else if (text.equalsIgnoreCase("link_website")) 
		{
			intent = new Intent(HomeSecondActivity.this,WebsiteListing.class);
		}
		
		else if (text.equalsIgnoreCase("fanwall")) 
		{
			intent = new Intent(HomeSecondActivity.this,FanWallActivity.class);
		}
		
		else if (text.equalsIgnoreCase("newsletter")) 
		{
			intent = new Intent(HomeSecondActivity.this,NewsLetterActivity.class);
		}
		
		else if (text.equalsIgnoreCase("location")) 
		{
			intent = new Intent(HomeSecondActivity.this,AruoundUsListActivity.class);
		}
		
		else if (text.equalsIgnoreCase("facebook")) 
		{
			intent = new Intent(HomeSecondActivity.this,Facebook.class);
		}
		
		else if (text.equalsIgnoreCase("score")) 
		{
			intent = new Intent(HomeSecondActivity.this,ScoreBoardActivity.class);
		}
		
		else if (text.equalsIgnoreCase("youtube")) 
		{
			intent = new Intent(HomeSecondActivity.this,YouTubeActivity.class);
		}
		else if (text.equalsIgnoreCase("instagram")) 
		{
			intent = new Intent(HomeSecondActivity.this,Instagram.class);
		}
		else if (text.equalsIgnoreCase("feedback")) 
		{
			intent = new Intent(HomeSecondActivity.this,Feedback.class);
		}
		else if (text.equalsIgnoreCase("messages")) 
		{
			intent = new Intent(HomeSecondActivity.this,Message.class);
		}
		else if (text.equalsIgnoreCase("tellFriend")) 
		{
			intent = new Intent(HomeSecondActivity.this,TellAFriend.class);
		}
		else if (text.equalsIgnoreCase("twitter")) 
		{
			intent = new Intent(HomeSecondActivity.this,TwiterActivity.class);
		}
		else if (text.equalsIgnoreCase("camera")) 
		{
			intent = new Intent(HomeSecondActivity.this,CameraActivity.class);
		}
		else if (text.equalsIgnoreCase("voiceRecord")) 
		{
			intent = new Intent(HomeSecondActivity.this,AltAudioRecorder.class);
		}
		else if (text.equalsIgnoreCase("notepad")) 
		{
			intent = new Intent(HomeSecondActivity.this,NoteList.class);
		}
		else if (text.equalsIgnoreCase("pdfDownload")) 
		{
			intent = new Intent(HomeSecondActivity.this,PDFListActivity.class);
		}
		else if (text.equalsIgnoreCase("loanCalc")) 
		{
			intent = new Intent(HomeSecondActivity.this,CalculatorActivity.class);
		}
		else if (text.equalsIgnoreCase("rentalCalc")) 
		{
			intent = new Intent(HomeSecondActivity.this,RentalCalculator.class);
		}
		else if (text.equalsIgnoreCase("menu")) 
		{
			intent = new Intent(HomeSecondActivity.this,MenuListActivityActivity.class);
		}
		else if (text.equalsIgnoreCase("events")) 
		{
			intent = new Intent(HomeSecondActivity.this,EventsListActivity.class);
		}
		else if (text.equalsIgnoreCase("contactus")) 
		{
			intent = new Intent(HomeSecondActivity.this,ContactUs.class);
		}
		else if (text.equalsIgnoreCase("aboutus")) 
		{
			intent = new Intent(HomeSecondActivity.this,AboutUsListActivity.class);
		}
		else if (text.equalsIgnoreCase("estore")) 
		{
			intent = new Intent(HomeSecondActivity.this,EstoreCategoryListActivity.class);
		}
		else if (text.equalsIgnoreCase("checkin")) 
		{
			intent = new Intent(HomeSecondActivity.this,CheckInListActivity.class);
		}
		else if (text.equalsIgnoreCase("appointment")) 
		{
			intent = new Intent(HomeSecondActivity.this,Appointment.class);
		}
		else if (text.equalsIgnoreCase("secretcode")) 
		{
			intent = new Intent(HomeSecondActivity.this,LoyaltyRewardListActivity.class);
		}
		
		else if (text.equalsIgnoreCase("splitBill")) 
		{
			intent = new Intent(HomeSecondActivity.this,SplittBillActivity.class);
		}
		else if (text.equalsIgnoreCase("reservation")) 
		{
			intent = new Intent(HomeSecondActivity.this,ReservationActivity.class);
		}
		else if (text.equalsIgnoreCase("qrcodeview")) 
		{
			intent = new Intent(HomeSecondActivity.this,QRListActivity.class);
		}
		else if (text.equalsIgnoreCase("real")) {
			intent = new Intent(HomeSecondActivity.this, PropertyList.class);
			intent.putExtra("boolean", true);
			intent.putParcelableArrayListExtra("core_list", module_list);
		}
		else if (text.equalsIgnoreCase("essential")) {
			// Built from the application context, but startActivity is still called on this
			// activity below, so no new-task flag is needed.
			intent = new Intent(getApplicationContext(), EssentialNumberListActivity.class);
			
		}
		else
			return;
		
		
		
		
		
		
		
		// Reached only when a branch above set intent, since unmatched identifiers return first.
		// The same slide_left animation is used for both entering and leaving.
		intent.putExtra("screenname", text1);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left,R.anim.slide_left);
		}
	
	
		
	}
	
/**
 * getPackageInfo throws NameNotFoundException when no package has that name, so reaching the next
 * line means the package is installed.
 */
private boolean appInstalledOrNot(String uri) {
		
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

	private ArrayList<ModuleDetails> sortList(ArrayList<ModuleDetails> tuples) {
	    // Collections.sort sorts in place and is stable, so modules with equal sort_order keep the
	    // order in which the service listed them.
	    Collections.sort(tuples, new SortOrderComparator());
	    return tuples;
	}
	
	// orders modules by ascending sort_order
	private class SortOrderComparator implements Comparator<ModuleDetails> {
		
		@Override
		public int compare(ModuleDetails module1, ModuleDetails module2) {
			// The result is negative when module1 sorts first: sort orders 2 and 5 give -3, so the
			// module with 2 comes first.
			return module1.getSort_order() - module2.getSort_order();
		}
	}
	
	
	//-------------------------------------------------- Get_Galler_Images ----------------------------------------
	
	private class GetGalleryImages extends AsyncTask<Void, JSONObject, Void> 
	{
		private ProgressDialog mProgress;
		/**
		 * Prefix joined to each image file name from the response, e.g. a name pic.jpg becomes
		 * this uploads address followed by pic.jpg.
		 */
		public String IMAGE_URL = "https://media.example/uploads/"; 
		@Override
		protected void onPreExecute() {
		
			// Shown on the UI thread before the request. This dialog keeps the default cancelable
			// setting, unlike the dialog in the module task.
			mProgress = new ProgressDialog(HomeSecondActivity.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
		}

		@Override
		protected void onPostExecute(Void dummy) 
		{
			
			try
			{
				// Wraps the same static imageUrls list that doInBackground filled; an empty list
				// leaves the pager with no pages.
				my_adapter = new ImagePagerAdapter(imageUrls);
		    	
		    	pager.setAdapter(my_adapter);
		    	my_adapter.notifyDataSetChanged();
		    	
			}
			catch(IllegalStateException i)
			{
				
			}

			
			// Dismisses the dialog only if it is still visible; any exception from dismiss is
			// swallowed so the task ends quietly.
			if (mProgress.isShowing()) 
			{
				try
				{
			    	mProgress.dismiss();
				}
				catch(Exception e)
				{
					
				}
			}
           
		}

		@Override
		protected Void doInBackground(Void... arg0) 
		{
			
			// Runs on a worker thread. It requests the gallery for this app's id with the home
			// section, then turns each info entry's image name into a full URL.
			String response =WebService.getImageGallery(getString(R.string.app_id),"home");
			System.out.println("Resoponse of get Images:"+response);
			
			try 
			{
				// A null response adds no URLs, so the banner stays empty.
				if (response != null) 
				{
					JSONObject object = new JSONObject(response);
					JSONArray jarray = object.getJSONArray("info");
					int length = jarray.length();
					for (int i = 0; i < length; i++) 
					{
						JSONObject jsonObject = jarray.getJSONObject(i);
						String img = jsonObject.getString("image");
						img=IMAGE_URL+img;
						// Appended on the worker thread to the static list; the pager reads the
						// list only after onPostExecute attaches the adapter.
						imageUrls.add(img);
						publishProgress(jsonObject);
					}
				}
			}
				
				 catch (JSONException e) 
				{
					// If parsing fails partway, URLs added before the bad entry stay in the list
					// and are still shown.
					e.printStackTrace();
				}
			return null;
		}

		@Override
		public void onProgressUpdate(JSONObject... jsonObjectList) {
			
		}
	}
	
	/**
	 * Page count and contents come straight from the list passed in; each page is a freshly
	 * inflated layout holding an image and a spinner.
	 */
	private class ImagePagerAdapter extends PagerAdapter 
	{

		private ArrayList<String> images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<String> images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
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
			// Inflated without attaching, so it can be added at index 0 below after the image load
			// has been started.
			View imageLayout = inflater.inflate(R.layout.image_detail_fragment, view, false);
			assert imageLayout != null;
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.progress_bar);
			
			
			// The load runs asynchronously. The spinner shows when loading starts and hides on
			// either failure or completion; on failure the options show ic_empty.
			imageLoader.displayImage(images.get(position), imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
				}


				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});
			

			 view.addView(imageLayout, 0);
			// The returned layout is the key the pager later passes to isViewFromObject and
			// destroyItem, which compare against and remove this same view.
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager stores no adapter state, and restoreState above
			// ignores whatever it receives.
			return null;
		}
	}
    
    
  //-------------------------------------------------- Get_Module_Details ------------------------------------------------
    
  	private class get_utility extends AsyncTask<Void, Void, Void> 
  	{
  		private ProgressDialog mProgress;
  		/**
  		 * Width 0 with weight 1 makes every menu item take an equal share of a horizontal row,
  		 * e.g. four items each get a quarter.
  		 */
  		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
  		
  		@Override
  		protected void onPreExecute() {
  			mProgress = new ProgressDialog(HomeSecondActivity.this);
  			mProgress.setMessage("Loading... ");
  			mProgress.show();
  			// Back cannot dismiss this dialog, so the screen stays blocked until onPostExecute
  			// dismisses it after the menu is built.
  			mProgress.setCancelable(false);
  		}

  		@Override
  		protected Void doInBackground(Void... param) 
  		{
  			// Fetches the module configuration for this app's id; each info entry supplies title,
  			// module_image, identifier, type and sort_order as strings.
  			String result= WebService.utility(getString(R.string.app_id));
  			System.out.println("Result of utility:"+result);
  			try 
  			{
  				if (result != null) 
  				{
  					JSONObject object = new JSONObject(result);
  					JSONArray jarray = object.getJSONArray("info");
  					
  					for(int i=0; i<jarray.length(); i++){
						ModuleDetails md= new ModuleDetails();
						md.setModule_name(jarray.getJSONObject(i).getString("title"));
						md.setModule_image(jarray.getJSONObject(i).getString("module_image"));
						md.setModuel_identifier(jarray.getJSONObject(i).getString("identifier"));
						
						String identifier= jarray.getJSONObject(i).getString("identifier");
						
						md.setModule_type(jarray.getJSONObject(i).getString("type"));
						// sort_order arrives as a string and is parsed to the int used by
						// SortOrderComparator, so 3 sorts before 10 by number rather than as text.
						md.setSort_order(Integer.parseInt(jarray.getJSONObject(i).getString("sort_order")));
						// notification modules are not shown in the menu
						if(identifier.contains("notification"))
						{
							
						}
						else
						{
							module_list.add(md);
						}
						
					}
  				}
  			}
  				
  				 catch (JSONException e) 
  				{
  					// A parse error ends the loop; modules added before it are kept and still
  					// shown.
  					e.printStackTrace();
  				}
  			
			return null;
  			
  		}

  		@Override
  		protected void onPostExecute(Void dummy) 
  		{
  			
				// Splits modules by type: core ones, matched ignoring case, go to
				// module_list_core, and every other type goes to module_list_utility.
				for (int i = 0; i < module_list.size(); i++) {
					
					if(module_list.get(i).getModule_type().equalsIgnoreCase("core"))
					{
						module_list_core.add(module_list.get(i));
					}
					else
					{
						module_list_utility.add(module_list.get(i));
					}
				}
				
				module_list_utility=sortList(module_list_utility);
				module_list_core=sortList(module_list_core);
				// Core modules come first, and each group is in sort_order. For example, core
				// orders 2 and 1 with a utility order 1 give core 1, core 2, utility 1.
				module_list_core.addAll(module_list_utility);
				
				
				// module_list is refilled in display order, so the list handed to the more and
				// real screens matches the menu.
				module_list.clear();
				module_list.addAll(module_list_core);
				
				
				core_list.addAll(module_list);
				
				
				
				if(core_list.size()>0){
					
					for (int i = 0; i < core_list.size(); i++) {
					// A failure while inflating or filling one item is printed and skipped, and
					// the loop continues with the next module.
					try
					{	
						final View child = getLayoutInflater().inflate(R.layout.menu_item_layout,null);
						child.setLayoutParams(lp);
						
						 final ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.menu_image);
						 // The icon URL is menu_URL plus the module_image name. The image manager
						 // delivers the bitmap later through the callback, which sets it on this
						 // item's icon.
						 String url=menu_URL.toString()+core_list.get(i).getModule_image();
						 ImageManager im=ImageManager.getInstance(HomeSecondActivity.this);
						 im.get(url, new ImageManager.OnImageReceivedListener() {
							
							@Override
							public void onImageReceived(String source, Bitmap bitmap) {
								galleryIconImageView.setImageBitmap(bitmap);
								
							}
						});
						  
						 final TextView galleryTextView = (TextView)child.findViewById(R.id.menu_name);
						 galleryTextView.setText(core_list.get(i).getModule_name());
						 
						 
						 final TextView identifier = (TextView)child.findViewById(R.id.identifier_text_view);
						 // The identifier is stored in the item's own text view so menu_item_click
						 // can read it back when the item is tapped.
						 identifier.setText(core_list.get(i).getModuel_identifier());
						
						 // Items are added in core_list order, so the menu follows the sorted
						 // module order.
						 menu_linear_layout.addView(child);
					 }
					 catch(ArrayIndexOutOfBoundsException e)
					 {
						 e.printStackTrace();
					 }
					catch (Exception e) {
						e.printStackTrace();
					}
					 }
				}
			
  			if (mProgress.isShowing()) 
			{
				try
				{
			    	mProgress.dismiss();
				}
				catch(Exception e)
				{
					
				}
			}
  			
  		}
  	}
  	
   
}
