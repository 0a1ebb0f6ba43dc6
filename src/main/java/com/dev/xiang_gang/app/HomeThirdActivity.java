/*
 * Builds a home screen with a header image carousel, a bottom menu of module tiles and three
 * shortcut buttons (call, share, contact). onCreate wires the views and starts three AsyncTasks
 * whose results land in shared fields. GetGalleryImages fills the static imageUrls list for the
 * ViewPager. get_utility builds module_list and the first four menu tiles plus a "More" tile.
 * DownloadWebData fills getitems and the contact fields that the call button reads. Taps on menu
 * tiles reach menu_item_click, which maps the tile's hidden identifier text to the Activity to
 * open.
 */
package com.dev.xiang_gang.app;

import aboutus.AboutUsListActivity;

import android.annotation.TargetApi;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import calculator.CalculatorActivity;

import cameratab.CameraActivity;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dev.audio.record.AltAudioRecorder;
import com.dev.xiang_gang.app.appointment.Appointment;
import com.dev.xiang_gang.app.aroundus.AruoundUsListActivity;
import com.dev.xiang_gang.app.checkin.CheckInListActivity;
import com.dev.xiang_gang.app.contactus.ContactUs;
import com.dev.xiang_gang.app.contactus.GetItems;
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

public class HomeThirdActivity extends SherlockFragmentActivity implements
		OnClickListener {

	/**
	 * Base URL for module icons; each tile's icon URL is this string followed by the module_image
	 * value from the utility response.
	 */
	public final String menu_URL = "https://appcontent.example/";
	
	public ArrayList<ModuleDetails> core_list;

	/**
	 * All fetched modules except notification ones. After get_utility finishes it holds the sorted
	 * core modules followed by the sorted utility modules, and it is what the "More" and "real"
	 * screens receive.
	 */
	ArrayList<ModuleDetails> module_list = new ArrayList<ModuleDetails>();

	LinearLayout menu_bottom_layout;
	/**
	 * Partition buckets filled in get_utility.onPostExecute; module_list_core later also receives
	 * all utility entries, so it ends up holding the full ordered list.
	 */
	ArrayList<ModuleDetails> module_list_utility = new ArrayList<ModuleDetails>();
	ArrayList<ModuleDetails> module_list_core = new ArrayList<ModuleDetails>();
     /**
      * Set from the last entry parsed by DownloadWebData and read by the call button; they stay
      * null until that task has run.
      */
     String p_contact_no,s_contact_no,longitude,latitude;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		// The no-title window feature has to be requested before setContentView, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_third);
		
	Button first_button = (Button) findViewById(R.id.first_button);
		
	Button second_button = (Button) findViewById(R.id.second_button);
	       
	Button third_button = (Button) findViewById(R.id.third_button);

	// The three bottom buttons are bound to the listener fields below, not to this Activity's own
	// onClick.
	first_button.setOnClickListener(call_us_listener);
	second_button.setOnClickListener(tell_friend_listener);
	third_button.setOnClickListener(show_direction_listner);
		
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 // The adapter wraps the static imageUrls list itself, so clearlist empties that shared
		 // list and drops URLs left from an earlier instance before GetGalleryImages refills it.
		 pager = (ViewPager) findViewById(R.id.pager);
		 my_adapter=new ImagePagerAdapter(imageUrls);
		 my_adapter.clearlist();
	
	       // Options for the carousel: images are cached on disk, stretched to the view, decoded
	       // as RGB_565, and a failed load shows ic_empty.
	       this.imageLoader = ImageLoader.getInstance();
	        this.options = new DisplayImageOptions.Builder()
	                .showImageOnFail(R.drawable.ic_empty)
	                .cacheOnDisc(true)
	                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	                .bitmapConfig(Bitmap.Config.RGB_565)
	                .considerExifParams(false)
	                .build();

		menu_bottom_layout = (LinearLayout) findViewById(R.id.menu_linear_layout);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Relative layout that represents the header
		RelativeLayout layoutBack = (RelativeLayout) findViewById(R.id.logo_image_layout);

		// screen width in pixels
		int width = metrics.widthPixels;

		// Sizes the header to the full screen width with a 10:3 aspect ratio; on a 1080 px wide
		// screen the height is (int)(0.3f * 1080) = 324 px.
		android.widget.RelativeLayout.LayoutParams iv_param = (RelativeLayout.LayoutParams) layoutBack
				.getLayoutParams();

		iv_param.width = width;
		iv_param.height = (int) (0.3f * width);

		layoutBack.setLayoutParams(iv_param);

		
		// The three tasks run independently and may finish in any order; each writes its own
		// fields and views, so none waits on another.
		new GetGalleryImages().execute();
		new get_utility().execute();
		new DownloadWebData().execute();
		
	}
	OnClickListener tell_friend_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent i = new Intent(HomeThirdActivity.this, TellAFriend.class);
			i.putExtra("screenname", "Tell a Friend");
			startActivity(i);

		}
	};
	
	OnClickListener show_direction_listner = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Intent i = new Intent(HomeThirdActivity.this, ContactUs.class);
			i.putExtra("screenname", "Contact Us");
			startActivity(i);

		}
	};

	/**
	 * Opens the dialer with the primary number, or with the secondary number when the primary is
	 * empty; does nothing until DownloadWebData has added at least one contact entry.
	 */
	OnClickListener call_us_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// getitems is only filled after contact data arrives, so a tap before then, or after a
			// failed download, is ignored.
			int size=getitems.size();
			if(size >0){
			String uri="tel:";
			
			// Example: p_contact_no "" and s_contact_no "555" gives the URI "tel:555"; a non-empty
			// primary always wins.
			if(!TextUtils.isEmpty(p_contact_no)){
				
				uri = uri + p_contact_no;
				
			}
			else{
				
				uri = uri + s_contact_no;
			}
			
			try {
				// ACTION_DIAL only prefills the dialer and places no call by itself; any
				// exception, such as no app handling the intent, is printed and swallowed.
				Intent dial_intent = new Intent("android.intent.action.DIAL");

	            dial_intent.setData(Uri.parse(uri));
	            
	            startActivity(dial_intent);
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			  }

		}
	};

	
	@Override
	public void onStart() {
		super.onStart();
		// Analytics session tracking is paired with the activityStop call in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the launcher home screen, after which the key is still passed to
		// the superclass's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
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

	/**
	 * Required by the implemented OnClickListener interface; the buttons use the listener fields
	 * instead.
	 */
	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Click handler for a menu tile; v is the tile view inflated from menu_item_xml, whose hidden
	 * identifier text view holds the module identifier set in get_utility.
	 */
	public void menu_item_click(View v) {
		
	

		TextView tv = (TextView) v.findViewById(R.id.identifier_text_view_four);
		String identifier = tv.getText().toString().trim();

		// The "sss" identifier opens an external package when it is installed, and opens a Play
		// Store web URL otherwise.
		if (identifier.equalsIgnoreCase("sss")) {
			// appInstalledOrNot reports whether the package manager knows this package name.
			boolean installed = appInstalledOrNot("com.shopscanshare");
			if (installed) {
				Intent LaunchIntent = getPackageManager()
						.getLaunchIntentForPackage("com.shopscanshare");
				startActivity(LaunchIntent);
				System.out.println("App already installed om your phone");

			} else {
				String url = "https://play.google.com/store?hl=en";
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri u = Uri.parse(url);
				i.setData(u);
				startActivity(i);

			}

		} else {

			// The tile's visible title is passed on as the "screenname" extra to the target
			// screen.
			TextView tv1 = (TextView) v.findViewById(R.id.four_menu_text);
			String screenname = tv1.getText().toString().trim();

			Intent i = null;

			// Identifiers are compared case-insensitively; any identifier not listed here falls
			// through to the final else and the tap does nothing.
			if (identifier.equalsIgnoreCase("more")) {
				i = new Intent(HomeThirdActivity.this, MoreActivity.class);
				i.putExtra("boolean", true);
				// The "More" screen receives the full ordered module list so that it can show the
				// modules beyond the first four tiles.
				i.putParcelableArrayListExtra("core_list", module_list);

			} else if (identifier.equalsIgnoreCase("gallery")) {

				i = new Intent(HomeThirdActivity.this, GalleryActivity.class);

			} else if (identifier.equalsIgnoreCase("link_website")) {
				i = new Intent(HomeThirdActivity.this, WebsiteListing.class);

			} else if (identifier.equalsIgnoreCase("fanwall")) {

				i = new Intent(HomeThirdActivity.this, FanWallActivity.class);

			} else if (identifier.equalsIgnoreCase("newsletter")) {

				i = new Intent(HomeThirdActivity.this, NewsLetterActivity.class);

			} else if (identifier.equalsIgnoreCase("location")) {

				i = new Intent(HomeThirdActivity.this,
						AruoundUsListActivity.class);

			} else if (identifier.equalsIgnoreCase("facebook")) {

				i = new Intent(HomeThirdActivity.this, Facebook.class);

			}
			else if (identifier.equalsIgnoreCase("score")) {

				i= new Intent(HomeThirdActivity.this, ScoreBoardActivity.class);

			}

			else if (identifier.equalsIgnoreCase("youtube")) {

				i = new Intent(HomeThirdActivity.this, YouTubeActivity.class);

			}

			else if (identifier.equalsIgnoreCase("instagram")) {

				i = new Intent(HomeThirdActivity.this, Instagram.class);

			}

			else if (identifier.equalsIgnoreCase("feedback")) {

				i = new Intent(HomeThirdActivity.this, Feedback.class);

			}

			else if(identifier.equalsIgnoreCase("messages")){
				
				i= new Intent(HomeThirdActivity.this,Message.class);
			}
			
			else if(identifier.equalsIgnoreCase("tellFriend")){
				
				i=new Intent(HomeThirdActivity.this,TellAFriend.class);
			}
			else if(identifier.equalsIgnoreCase("twitter")){
				
				i=new Intent(HomeThirdActivity.this,TwiterActivity.class);
			}
			
			else if(identifier.equalsIgnoreCase("camera")){
				
				i=new Intent(HomeThirdActivity.this,CameraActivity.class);
			}
			
			else if(identifier.equalsIgnoreCase("voiceRecord")){
				
				i=new Intent(HomeThirdActivity.this,AltAudioRecorder.class);
				
			}
			
			else if(identifier.equalsIgnoreCase("notepad")){
				
				i= new Intent(HomeThirdActivity.this,NoteList.class);
			}
			
			else if(identifier.equalsIgnoreCase("pdfDownload")){
				
				i=new Intent(HomeThirdActivity.this,PDFListActivity.class);
			}
			else if(identifier.equalsIgnoreCase("loanCalc")){
				i=new Intent(HomeThirdActivity.this,CalculatorActivity.class);
				
			}
			else if(identifier.equalsIgnoreCase("rentalCalc")){
				i=new Intent(HomeThirdActivity.this,RentalCalculator.class);
				
			}
			else if(identifier.equalsIgnoreCase("menu")){
				
				i=new Intent(HomeThirdActivity.this,MenuListActivityActivity.class);
				
			}
			else if(identifier.equalsIgnoreCase("events")){
				
				i=new Intent(HomeThirdActivity.this,EventsListActivity.class);
				
			}
			else if(identifier.equalsIgnoreCase("contactus")){
				
				i=new Intent(HomeThirdActivity.this,ContactUs.class);
				
			}
	
			else if(identifier.equalsIgnoreCase("aboutus")){
				
				i=new Intent(HomeThirdActivity.this,AboutUsListActivity.class);
				
			}
			else if(identifier.equalsIgnoreCase("estore")){
				
				i=new Intent(HomeThirdActivity.this,EstoreCategoryListActivity.class);
			}
			else if(identifier.equalsIgnoreCase("checkin"))
			{
				i=new Intent(HomeThirdActivity.this,CheckInListActivity.class);
				
			}
			
			else if(identifier.equalsIgnoreCase("appointment")){
				
				i=new Intent(HomeThirdActivity.this,Appointment.class);
				
			}
			
			else if(identifier.equalsIgnoreCase("secretcode")){
			
				i=new Intent(HomeThirdActivity.this,LoyaltyRewardListActivity.class);
			}
	   else if(identifier.equalsIgnoreCase("splitBill")){
				
				i=new Intent(HomeThirdActivity.this,SplittBillActivity.class);
			}
	   else if(identifier.equalsIgnoreCase("reservation")){
		
		   i=new Intent(HomeThirdActivity.this,ReservationActivity.class);
		   
	   }
	   else if(identifier.equalsIgnoreCase("qrcodeview")){
		   
		   i=new Intent(HomeThirdActivity.this,QRListActivity.class);
	   }
	   
	   else if(identifier.equalsIgnoreCase("real")){
		   // The real-estate screen gets the same flag and module list as the "More" screen.
		   i=new Intent(HomeThirdActivity.this,PropertyList.class);
		   i.putExtra("boolean", true);
			i.putParcelableArrayListExtra("core_list", module_list);
			
	   }
	else if(identifier.equalsIgnoreCase("essential")){
		   i=new Intent(getApplicationContext(),EssentialNumberListActivity.class);
			
	   }
	else
		return;
			
		// Reached only when a branch above has set i, so i is non-null here; every launch gets the
		// same slide animation.
		i.putExtra("screenname", screenname);
			startActivity(i);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}

	}

	/**
	 * Returns true when getPackageInfo succeeds; a NameNotFoundException means the package is
	 * absent and leaves the result false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;

		} catch (PackageManager.NameNotFoundException e) {

		}
		return app_installed;

	}

	/**
	 * Sorts the given list in place and returns that same list, so callers that reassign keep the
	 * same object.
	 */
	private ArrayList<ModuleDetails> sortList(ArrayList<ModuleDetails> tuples) {
		Collections.sort(tuples, new SortOrderComparator());
		return tuples;
	}

	private class SortOrderComparator implements
			Comparator<ModuleDetails> {
		@Override
		public int compare(ModuleDetails module1, ModuleDetails module2) {
			// Ascending by sort order: 3 against 5 returns -2, so the module with order 3 comes
			// first.
			return module1.getSort_order() - module2.getSort_order();
		}
	}
	/**
	 * Downloads the module list, then builds the bottom menu: up to four module tiles followed by
	 * a fixed "More" tile.
	 */
	private class get_utility extends AsyncTask<Void, Void, Void> {
		/**
		 * One params object shared by every tile: width 0 with weight 1, so the tiles split the
		 * row's width equally.
		 */
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);	
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Network call on the background thread; a null result skips parsing and leaves
			// module_list empty.
			String result = WebService.utility(getString(R.string.app_id));
			System.out.println("Result of utility:"+result);
			try {
				
				if (result != null) {
					JSONObject jobj = new JSONObject(result);
					JSONArray jarray = jobj.getJSONArray("info");

					// Each entry must have title, module_image, identifier, type and sort_order
					// keys; a missing key throws JSONException, which ends the loop and keeps only
					// the entries added so far.
					for (int i =0 ;i<jarray.length();i++) {
						ModuleDetails md = new ModuleDetails();
						
						md.setModule_name(jarray.getJSONObject(i).getString("title"));
						md.setModule_image(jarray.getJSONObject(i).getString("module_image"));
						md.setModuel_identifier(jarray.getJSONObject(i).getString("identifier"));
						String identifier= jarray.getJSONObject(i).getString("identifier");
						md.setModule_type(jarray.getJSONObject(i).getString("type"));
						md.setSort_order(Integer.parseInt(jarray.getJSONObject(i).getString("sort_order")));
						
						// Any identifier containing "notification" is dropped, so such modules
						// never appear in the menu or the "More" list.
						if(!identifier.contains("notification"))  module_list.add(md);	//skip notification modules
					}
				
				}

			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void v) {
			
			// Type "core", compared case-insensitively, goes to the core bucket; every other type
			// counts as utility.
			for(int i=0;i<module_list.size();i++){
				
				if(module_list.get(i).getModule_type().equalsIgnoreCase("core"))
					module_list_core.add(module_list.get(i));
				else
					module_list_utility.add(module_list.get(i));
			}
			
			module_list_utility = sortList(module_list_utility);
			module_list_core = sortList(module_list_core);
			
			// Core modules always come before utility ones. Example: core orders 2 and 1 with
			// utility order 1 give core 1, core 2, utility 1.
			module_list_core.addAll(module_list_utility);
			
			// module_list is rebuilt from the combined list so that the "More" screen sees the
			// same order as the tiles.
			module_list.clear();
			module_list.addAll(module_list_core);
			
			
			// Tiles are drawn only when at least one module exists; the "More" tile below is added
			// in either case.
			if(module_list_core.size()>0)
			{
				// Always tries four slots. With fewer than four modules, get(i) throws
				// IndexOutOfBoundsException before addView, which the generic catch prints, so no
				// tile is added for that slot.
				for (int i = 0; i < 4 ; i++) {
					
					
					try {
					View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
					
					child.setLayoutParams(lp);
					final ImageView galleryIconImageView = (ImageView) child
							.findViewById(R.id.four_menu_image);
					
					ImageManager imageManager = ImageManager
							.getInstance(HomeThirdActivity.this);
					
					// Icons load asynchronously; each callback writes to the final ImageView
					// captured for its own tile.
					imageManager.get(menu_URL.toString() +module_list_core.get(i).getModule_image(),
							new ImageManager.OnImageReceivedListener() {
								@Override
								public void onImageReceived(String source,
										Bitmap bitmap) {
									galleryIconImageView.setImageBitmap(bitmap);
								}
							});

					TextView galleryTextView = (TextView) child
							.findViewById(R.id.four_menu_text);
					
					galleryTextView.setText(module_list_core.get(i).getModule_name());

					TextView identifier = (TextView) child
							.findViewById(R.id.identifier_text_view_four);
					
					identifier
							.setText(module_list_core.get(i).getModuel_identifier());

					// Tiles are appended in list order, so the first four entries of the combined
					// list fill the row left to right.
					menu_bottom_layout.addView(child);

					}
					catch (ArrayIndexOutOfBoundsException e) {

						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The "More" tile uses the same layout and a local icon; its identifier "more" is what
			// routes menu_item_click to MoreActivity.
			View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
			child.setLayoutParams(lp);
			ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
			//loading more imagebutton
			galleryIconImageView.setBackgroundResource(R.drawable.more_icon);
			
			TextView galleryTextView = (TextView) child
					.findViewById(R.id.four_menu_text);
			galleryTextView.setText("More");

			TextView identifier = (TextView) child
					.findViewById(R.id.identifier_text_view_four);
			identifier.setText("more");
			
			
			
					menu_bottom_layout.addView(child);

				
		}
	}
	/**
	 * Fetches the home gallery image names in the background, turns them into full URLs in
	 * imageUrls, then attaches a fresh adapter to the pager.
	 */
	private class GetGalleryImages extends AsyncTask<Void, JSONObject, Void>{

		
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected void onPostExecute(Void v) {
			try{
			// Runs on the UI thread after every URL has been added, so the adapter sees the
			// complete list; an IllegalStateException from the pager is ignored.
			my_adapter =new ImagePagerAdapter(imageUrls);
			
			 pager.setAdapter(my_adapter);
		     my_adapter.notifyDataSetChanged();
			}
			catch(IllegalStateException e){
				
			}
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// The "home" argument selects which gallery is fetched; a null response leaves
			// imageUrls empty and the pager blank.
			String response=WebService.getImageGallery(getString(R.string.app_id),"home");
			try {
                if (response != null)
                {
                    JSONObject root = new JSONObject(response);
                    JSONArray jarray= root.getJSONArray("info");
                    int length=jarray.length();
                    for(int i= 0 ;i<length;i++){
                        JSONObject object =jarray.getJSONObject(i);
                        String img =object.getString("image");
                        
                        // The response holds image paths only; WebService.IMAGE_URL is put in
                        // front to form each loadable URL.
                        img=WebService.IMAGE_URL+img;
                        imageUrls.add(img);
                         publishProgress(object);
                    }
                    
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
			
			return null;
		}
		

		@Override
		public void onProgressUpdate(JSONObject...jsonObjects){
		}	
		
	}
	/**
	 * Static, so the list outlives this Activity and is shared with any other instance; onCreate
	 * clears it through the adapter before reloading.
	 */
	public static ArrayList<String> imageUrls = new ArrayList<String>();

    DisplayImageOptions options;

   
    ImageLoader imageLoader;

    ViewPager pager;

    
    ImagePagerAdapter my_adapter;

    /**
     * Carousel adapter with one page per URL; each page is a layout holding an ImageView and a
     * progress spinner.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> images;
        private LayoutInflater inflater;

        /**
         * Keeps the caller's list rather than a copy, so clearing or adding to imageUrls changes
         * what this adapter reports.
         */
        ImagePagerAdapter(ArrayList<String> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object removed is the page view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }
        public void clearlist(){
        this.images.clear();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching; the page is added to the container explicitly below.
            View imageLayout = inflater.inflate(R.layout.image_detail_fragment, view, false);
            assert imageLayout != null;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.progress_bar);

            // The spinner shows while loading and is hidden on both failure and success, so it
            // never stays visible once a load ends.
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

            // The page view itself is the key object, which is why isViewFromObject compares by
            // equality.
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
         * Returns null, so no pager state is kept across configuration changes.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
    /**
     * Parsed contact entries; its size is what gates the call button.
     */
    private ArrayList<GetItems> getitems = new ArrayList<GetItems>();

	  
/**
 * Fetches the contact data in the background and parses it on the UI thread, setting the contact
 * fields and filling getitems.
 */
class DownloadWebData extends AsyncTask<String, String, String> {
	 
	@Override
	protected void onPreExecute() {
	
	}
	
	@Override
	protected String doInBackground(String... arg0) {
		
		// Runs off the UI thread; a null return is treated as a connection failure in
		// onPostExecute.
		String response = WebService.getContactusData(getString(R.string.app_id));
		System.out.println("Response of contatUsData:"+response);
		return response;
	}
	
	@Override
	protected void onPostExecute(String response)
	{	
		Log.i("in", "post"+response);
		// Only a null response shows the error toast; malformed JSON is printed without telling
		// the user.
		if(response!=null){
			try{
			JSONObject jobj = new JSONObject(response); 
			JSONArray jArray= jobj.getJSONArray("info");
			
			for(int i=0;i<jArray.length();i++)
			{

				JSONObject jsobj =jArray.getJSONObject(i);
				
				 // Overwritten on each pass, so with several entries the fields keep the values of
				 // the last one.
				 p_contact_no =jsobj.getString("p_contact_no");
				 s_contact_no=jsobj.getString("s_contact_no");
				 latitude=jsobj.getString("latitude");
				 longitude=jsobj.getString("longitude");
				 
				 GetItems item =new GetItems();
				 
				item.setS_contact_no(s_contact_no);
				item.setP_contact_no(p_contact_no);
				item.setLatitude(latitude);
				item.setLongitude(longitude);
				// Each parsed entry is kept, so getitems becomes non-empty after the first
				// successful entry and the call button starts working.
				getitems.add(item);
				
			}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		
		}
		else{
			Toast.makeText(getApplicationContext(), "Internet connection error: try again",
					 Toast.LENGTH_LONG).show();
		}
	}
	
}
}
