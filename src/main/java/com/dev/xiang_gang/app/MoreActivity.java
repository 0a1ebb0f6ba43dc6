/*
 * Builds the "More" screen from the module list passed in the launching intent and routes taps on
 * its rows to the matching feature screens. onCreate reads the list and starts set_modules, whose
 * onPreExecute does all the work on the UI thread. It skips the first four modules, splits the
 * rest into core and utility groups, and sorts each group by sort_order. It then inflates one
 * styled row per module, and each row keeps the module identifier in its own text view. mylistener
 * later reads that identifier back from the clicked row and starts the matching activity, or
 * handles the external-app case.
 */
package com.dev.xiang_gang.app;

import aboutus.AboutUsListActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import calculator.CalculatorActivity;

import cameratab.CameraActivity;

import com.actionbarsherlock.app.SherlockActivity;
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
import com.dev.xiang_gang.app.website.WebsiteListing;
import com.dev.xiang_gang.app.youtube.YouTubeActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.handlerexploit.prime.utils.ImageManager;

import estore.EstoreCategoryListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import landemex.MenuListActivityActivity;

import note.NoteList;

import pdf.reader.PDFListActivity;

public class MoreActivity extends SherlockActivity {
	
	/**
	 * Filled from the "core_list" intent extra in onCreate, read by set_modules, and forwarded
	 * as-is to the real estate screen.
	 */
	ArrayList<ModuleDetails> core_list;
	TextView tv;
	int counter = 0;
	LinearLayout essentials_linearlayout;
	LinearLayout utilities_linearlayout;
	TextView utility;
	LinearLayout parenet_linear_layout;
	SavedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_listing);
		
		GetActionBar gab = new GetActionBar();
		gab.showActionBar(this, "More");
		
		DisplayMetrics dimension = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dimension);
		int width = dimension.widthPixels;
		// Integer math giving 45% of the screen width; for example, 1080 px gives 1080 * 45 / 100
		// = 486.
		int linear_width = width * 45/100;
		
		tv = (TextView) findViewById(R.id.essential_textview);
		essentials_linearlayout = (LinearLayout) findViewById(R.id.essentials_linearlayout);
		utilities_linearlayout = (LinearLayout) findViewById(R.id.utilities_linearlayout);
		
		// The extra must be present: onPreExecute calls size() on this list without a null check.
		core_list = getIntent().getParcelableArrayListExtra("core_list");
		
		// AsyncTask.execute runs onPreExecute on the calling UI thread before returning, so the
		// rows are built during onCreate.
		new set_modules().execute();
	}
	
	/**
	 * Row builder for both sections. The real work is in onPreExecute, so it can touch views
	 * directly.
	 */
	private class set_modules extends AsyncTask<Void, Void, Void>{
		
		/**
		 * Prefix joined to each module's image path to form the address handed to ImageManager.
		 */
		public final String menu_URL = "https://assets.example/";
		/**
		 * Modules whose type is not "core", collected from index 4 onward and later sorted.
		 */
		ArrayList<ModuleDetails> module_list_utility = new ArrayList<ModuleDetails>();
		/**
		 * Modules whose type is "core" (ignoring case), collected from index 4 onward and later
		 * sorted.
		 */
		ArrayList<ModuleDetails> module_list_core = new ArrayList<ModuleDetails>();
		
	

		@Override
		protected Void doInBackground(Void... params) {

			// No background work; doInBackground returns immediately and the UI was already filled
			// in onPreExecute.
			return null;
		}
		
		protected void onPreExecute() {
			
			// Counts core modules over the whole list, including the first four, which are not
			// listed here.
			int count = 0;
			
			for(int i = 0; i < core_list.size(); i++){
				

				  if(core_list.get(i).getModule_type().equalsIgnoreCase("core")){
					 count++;
				   }

			  }
			  
			  // The essentials header and container are made visible only when more than four core
			  // modules exist. For example, 5 makes them visible, while 4 leaves their layout
			  // visibility untouched.
			  if(count>4){
				  tv.setVisibility(View.VISIBLE);
				  essentials_linearlayout.setVisibility(View.VISIBLE);
			  }
			  
			  // only the modules from index 4 onward are listed on this screen
			  for(int i = 4; i < core_list.size(); i++){
				  
				  // Any type other than "core" falls into utilities. getModule_type must not be
				  // null, or equalsIgnoreCase is called on null and throws.
				  if(core_list.get(i).getModule_type().equalsIgnoreCase("core")){
					   module_list_core.add(core_list.get(i));
					   
				   }else{
					   module_list_utility.add(core_list.get(i));
				   }
			  }
			  
			  // sortList sorts in place and returns the same list, ordered by ascending
			  // sort_order.
			  module_list_utility = sortList(module_list_utility);
			  module_list_core = sortList(module_list_core);
			  for(int j = 0; j < module_list_core.size(); j++){
				  
					// Inflated with no parent, so the row's layout params are set explicitly just
					// below.
					final View child = getLayoutInflater().inflate(R.layout.activity_more_list_items, null);
					
					LinearLayout toplays = (LinearLayout) child.findViewById(R.id.toplays);
				TextView divider = (TextView) child.findViewById(R.id.divider);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					float myFontSize = MoreActivity.this.getResources().getDisplayMetrics().density;
					// Margins are raw pixels here: a 5 px gap above each row, not scaled by
					// density.
					layoutParams.setMargins(0, 5, 0, 0);
					toplays.setLayoutParams(layoutParams);
					
					final TextView tv1 = (TextView) child.findViewById(R.id.moreTextView);
					// Same id as tv1, so both names refer to one TextView that gets both the
					// colour and the module name.
					final TextView moreTextView = (TextView) child.findViewById(R.id.moreTextView); 
					ImageView arrow = (ImageView) child.findViewById(R.id.arrow_image); 
					
					// The last row hides its divider so no line trails the group.
					if(j == module_list_core.size()-1){
						divider.setVisibility(View.GONE);
					}
					
					// Rows alternate styles: even positions get a red arrow and dark red text, odd
					// positions grey. The background depends on position; with 3 rows, j=0 gets
					// core_top, j=1 gets about_us_list_middle and j=2 gets core_bottom, while a
					// single row gets core_single.
					if(j%2 == 0){
						arrow.setImageResource(R.drawable.arrow_red);
						tv1.setTextColor(Color.parseColor("#6F0E17"));
						
						if(module_list_core.size()==1){
							child.setBackgroundResource(R.drawable.core_single_element_bg);
						}else if(j==0){
							child.setBackgroundResource(R.drawable.core_top_element_bg);
						}else if(j==module_list_core.size()-1){
							child.setBackgroundResource(R.drawable.core_bottom_element_bg);
						}else{
						   child.setBackgroundResource(R.drawable.core_middle_element_bg);
						}
					}else{
						arrow.setImageResource(R.drawable.arrow_grey);
						tv1.setTextColor(Color.parseColor("#AEACAF"));
						
						if(module_list_core.size()==1){
							child.setBackgroundResource(R.drawable.about_us_list_single_bg);
						}else if(j==0){
							child.setBackgroundResource(R.drawable.about_us_list_top_bg);
						}else if(j==module_list_core.size()-1){
							child.setBackgroundResource(R.drawable.about_us_list_bottom_bg);
						}else{
						   child.setBackgroundResource(R.drawable.about_us_list_middle_bg);
						}
					}
					
					final ImageView more_list_icon = (ImageView) child.findViewById(R.id.more_list_icon);
					ImageManager imageManager = ImageManager.getInstance(MoreActivity.this);
					// The icon loads asynchronously. The callback writes into this row's own final
					// ImageView, so rows are added now and icons fill in as they arrive.
					imageManager.get(menu_URL.toString() + module_list_core.get(j).getModule_image(), new ImageManager.OnImageReceivedListener() {
						
						@Override
						public void onImageReceived(String source, Bitmap bitmap) {
							more_list_icon.setImageBitmap(bitmap);
							
						}
					});
					
					
					final TextView more_identifier_text_view = (TextView) child.findViewById(R.id.more_identifier_text_view);
					
					moreTextView.setText(module_list_core.get(j).getModule_name());
					// The identifier text is what mylistener reads on click to decide where to go.
					more_identifier_text_view.setText(module_list_core.get(j).getModuel_identifier());
					
					// Rows are appended in sorted order, so on-screen order follows sort_order.
					essentials_linearlayout.addView(child);
				  
			  }
			  
			  // Same row construction for utility modules. The even/odd alternation and position
			  // backgrounds restart at k=0 for this group.
			  for(int k = 0; k < module_list_utility.size(); k++){
					final View childs = getLayoutInflater().inflate(R.layout.activity_more_list_items, null);
					
					LinearLayout toplays = (LinearLayout) childs.findViewById(R.id.toplays);
					TextView divider = (TextView) childs.findViewById(R.id.divider);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 5, 0, 0);
					toplays.setLayoutParams(layoutParams);
					
					final TextView tv1 = (TextView) childs.findViewById(R.id.moreTextView);
					final TextView moreTextView = (TextView) childs.findViewById(R.id.moreTextView); 
					ImageView arrow = (ImageView) childs.findViewById(R.id.arrow_image); 
					final TextView more_identifier_text_view = (TextView) childs.findViewById(R.id.more_identifier_text_view);
					if(k == module_list_utility.size()-1){
						divider.setVisibility(View.GONE);
					}
					
					
				
					if(k%2 == 0){
						
						arrow.setImageResource(R.drawable.arrow_red);
						tv1.setTextColor(Color.parseColor("#6F0E17"));
						
						if(module_list_utility.size()==1){
							childs.setBackgroundResource(R.drawable.core_single_element_bg);
						}else if(k==0){
							childs.setBackgroundResource(R.drawable.core_top_element_bg);
						}else if(k==module_list_utility.size()-1){
							childs.setBackgroundResource(R.drawable.core_bottom_element_bg);
						}else{
						   childs.setBackgroundResource(R.drawable.core_middle_element_bg);
						}
					}else{
						arrow.setImageResource(R.drawable.arrow_grey);
						tv1.setTextColor(Color.parseColor("#AEACAF"));
						
						if(module_list_utility.size()==1){
							childs.setBackgroundResource(R.drawable.about_us_list_single_bg);
						}else if(k==0){
							childs.setBackgroundResource(R.drawable.about_us_list_top_bg);
						}else if(k==module_list_utility.size()-1){
							childs.setBackgroundResource(R.drawable.about_us_list_bottom_bg);
						}else{
						   childs.setBackgroundResource(R.drawable.about_us_list_middle_bg);
						}
					}
					
					
					final ImageView more_list_icon = (ImageView) childs.findViewById(R.id.more_list_icon);
					ImageManager imageManager1 = ImageManager.getInstance(MoreActivity.this);
					// Each utility row's icon is fetched the same way, filling its own captured
					// ImageView when the bitmap arrives.
					imageManager1.get(menu_URL.toString() + module_list_utility.get(k).getModule_image(), new ImageManager.OnImageReceivedListener() {
						
						@Override
						public void onImageReceived(String source, Bitmap bitmap) {
							more_list_icon.setImageBitmap(bitmap);
							
						}
					});
					
					moreTextView.setText(module_list_utility.get(k).getModule_name());
					more_identifier_text_view.setText(module_list_utility.get(k).getModuel_identifier());
					
					
					// Utility rows go to their own container, independent of whether the
					// essentials section was shown.
					utilities_linearlayout.addView(childs);
			  }
			
		}
		
		
		
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Analytics start and stop are paired with onStart and onStop so each visible period is
	    // tracked.
	    EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
		
	@Override
	public void onBackPressed() {
		// Clears the action bar background before closing this screen.
		super.getSupportActionBar().setBackgroundDrawable(null);
		finish();
	}
	
		
		/**
		 * Expects v to be a row inflated by set_modules, since it looks up the identifier and name
		 * views inside it. The identifier is compared ignoring case against a fixed set, and
		 * unknown identifiers return without starting anything.
		 */
		public void mylistener(View v){
			TextView tv = (TextView) v.findViewById(R.id.more_identifier_text_view);
			String identifier = tv.getText().toString().trim();
			// The "sss" identifier does not open an in-app screen. It launches a specific external
			// package if installed, otherwise opens a store page through ACTION_VIEW.
			if(identifier.equalsIgnoreCase("sss")) {
	        	boolean installed = appInstalledOrNot("com.shopscanshare");
	        	
	        	if(installed) {
	        		//This intent will help you to launch if the package is already installed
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
	        }
			else{
				// The row's visible module name is passed on as "screenname" to whichever screen
				// is opened.
				TextView tv1 = (TextView) v.findViewById(R.id.moreTextView);
				String text = tv1.getText().toString().trim();
				Intent intent = null;
				
				if(identifier.equalsIgnoreCase("gallery")){//gallery view identifier
					intent = new Intent(this, GalleryActivity.class);
				}else if(identifier.equalsIgnoreCase("link_website")){//link website identifier
					intent = new Intent(this, WebsiteListing.class);
				}else if(identifier.equalsIgnoreCase("fanwall")){//fanwall view identifier
					intent = new Intent(this, FanWallActivity.class);
				}else if(identifier.equalsIgnoreCase("newsletter")){//newsletter view identifier
					intent = new Intent(this, NewsLetterActivity.class);
				}
				else if(identifier.equalsIgnoreCase("location")){//locations view identifier
					intent = new Intent(this, AruoundUsListActivity.class);
				}else if(identifier.equalsIgnoreCase("facebook")){//facebook view identifier
					intent = new Intent(this, Facebook.class);
				}else if(identifier.equalsIgnoreCase("score")){//score view identifier
					intent = new Intent(this, ScoreBoardActivity.class);
				}else if(identifier.equalsIgnoreCase("youtube")){
					intent = new Intent(this, YouTubeActivity.class);
				}else if(identifier.equalsIgnoreCase("instagram")){
					intent = new Intent(this, Instagram.class);
				}else if(identifier.equalsIgnoreCase("feedback")){
					intent = new Intent(this, Feedback.class);
				}else if(identifier.equalsIgnoreCase("messages")){
					intent = new Intent(this, Message.class);
				}else if(identifier.equalsIgnoreCase("tellFriend")){
					intent = new Intent(this, TellAFriend.class);
				}else if(identifier.equalsIgnoreCase("twitter")){
					intent = new Intent(this, TwiterActivity.class);
				}else if(identifier.equalsIgnoreCase("camera")){
					intent = new Intent(this, CameraActivity.class);
				}else if(identifier.equalsIgnoreCase("voiceRecord")){
					intent = new Intent(this, AltAudioRecorder.class);
				}else if(identifier.equalsIgnoreCase("notepad")){
					intent = new Intent(this, NoteList.class);
				}else if(identifier.equalsIgnoreCase("pdfDownload")){
					intent = new Intent(this, PDFListActivity.class);
				}else if(identifier.equalsIgnoreCase("loanCalc")){
					intent = new Intent(this, CalculatorActivity.class);
				}else if(identifier.equalsIgnoreCase("rentalCalc")){
					intent = new Intent(this, RentalCalculator.class);
				}else if(identifier.equalsIgnoreCase("menu")){
					intent = new Intent(this, MenuListActivityActivity.class);
				}else if(identifier.equalsIgnoreCase("events")){
					intent = new Intent(this, EventsListActivity.class);
				}else if(identifier.equalsIgnoreCase("contactus")){
					intent = new Intent(this, ContactUs.class);
				}else if(identifier.equalsIgnoreCase("aboutus")){
					intent = new Intent(this, AboutUsListActivity.class);
				}else if(identifier.equalsIgnoreCase("estore")){
					intent = new Intent(this, EstoreCategoryListActivity.class);
				}else if(identifier.equalsIgnoreCase("checkin")){
					intent = new Intent(this, CheckInListActivity.class);
				}else if(identifier.equalsIgnoreCase("appointment")){
					intent = new Intent(this, Appointment.class);
				}else if(identifier.equalsIgnoreCase("secretcode")){
					intent = new Intent(this, LoyaltyRewardListActivity.class);
				}
				else if(identifier.equalsIgnoreCase("splitBill")){
					intent = new Intent(this, SplittBillActivity.class);
				}
				else if(identifier.equalsIgnoreCase("reservation")){
					intent = new Intent(this, ReservationActivity.class);
				}
				else if(identifier.equalsIgnoreCase("qrcodeview")){
					intent = new Intent(this, QRListActivity.class);
				}
				else if(identifier.equalsIgnoreCase("real")){//real view identifier
					intent = new Intent(this, PropertyList.class);
					// Only the real estate screen gets extras beyond "screenname": a true
					// "boolean" flag and the full module list.
					intent.putExtra("boolean", true);
					intent.putParcelableArrayListExtra("core_list", core_list);
				}else if(identifier.equalsIgnoreCase("essential")){//essential view identifier
					intent = new Intent(this, EssentialNumberListActivity.class);
				}
				else
					return;
				
				
				// Reached only when a branch above created the intent, since unmatched identifiers
				// return early.
				intent.putExtra("screenname", text);
				startActivity(intent);
				
				// The same slide animation is used for both the entering and exiting screen.
				overridePendingTransition(R.anim.slide_left,R.anim.slide_left );
			}
		}
		
		

		
		 /**
		  * The package counts as installed exactly when getPackageInfo succeeds.
		  * NameNotFoundException is the only not-installed signal.
		  */
		 private boolean appInstalledOrNot(String uri) {
		        PackageManager pm = getPackageManager();
		        boolean app_installed = false;
		        try {
		                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
		                app_installed = true;
		        }
		        catch (PackageManager.NameNotFoundException e) {
		                app_installed = false;
		        }
		        return app_installed ;
		 }
		 
		 /**
		  * Sorts the given list in place; the returned reference is that same list.
		  */
		 private ArrayList<ModuleDetails> sortList(ArrayList<ModuleDetails> tuples)
			{
				Collections.sort(tuples, new SortOrderComparator());
				return tuples;
			}
		 
		 
		 private class SortOrderComparator implements Comparator<ModuleDetails> {
			 
			public int compare(ModuleDetails module1, ModuleDetails module2) {
				// Ascending by sort_order via subtraction; for example, 3 vs 7 gives -4, so 3
				// comes first. This assumes values whose difference fits in an int.
				return module1.getSort_order() - module2.getSort_order();
				}
			}
}
