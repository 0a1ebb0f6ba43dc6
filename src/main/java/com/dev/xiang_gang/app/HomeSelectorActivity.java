/*
 * Picks which home screen to open from the stored home id, starts it and finishes itself, so it
 * does not stay in the back stack. It sets no layout of its own.
 */
package com.dev.xiang_gang.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

public class HomeSelectorActivity extends Activity{
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		SavedPreferences sp= new SavedPreferences(HomeSelectorActivity.this);
    	switch (sp.get_home_id())
		{
			case 1:
				Intent intnet = new Intent(HomeSelectorActivity.this, HomeActivity.class);
        		startActivity(intnet);
        		finish();
				break;
			case 2:
				Intent j = new Intent(HomeSelectorActivity.this, HomeSecondActivity.class);
        		startActivity(j);
        		finish();
				break;
				
			case 3:
				Intent k = new Intent(HomeSelectorActivity.this, HomeThirdActivity.class);
        		startActivity(k);
        		finish();
				break;
				
    	
			// Any id other than 1, 2 or 3 falls back to the first home screen, the same as id 1.
			default:
												
					Intent intent = new Intent(HomeSelectorActivity.this, HomeActivity.class);
	        		startActivity(intent);
	        		finish();
								
				break;
		}
		
	}
	
	 @Override
		public void onStart() {
			super.onStart();
			EasyTracker.getInstance(this).activityStart(this);
		}

		@Override
		public void onStop() {
			super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
		}

}
