/*
 * Installs a custom action-bar layout with a title and a home icon on three kinds of Sherlock
 * activity; the three overloads have the same body. Each call stores a new SavedPreferences in the
 * shared field sp, and the home icon's listener reads the home id from it at click time to pick
 * one of three home activities. The chosen activity is started with CLEAR_TOP and SINGLE_TOP, and
 * the current one is finished.
 */
package com.dev.xiang_gang.app;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListActivity;

public class GetActionBar {
	/**
	 * The listeners read this field when clicked, so a later showActionBar call on the same
	 * instance changes what earlier listeners use.
	 */
	SavedPreferences sp;
	public void showActionBar(final SherlockActivity activity,String menu_name) {
		activity.getSupportActionBar().setHomeButtonEnabled(true);
		// Passing only DISPLAY_SHOW_CUSTOM turns off the other display options, such as the
		// default title, leaving the custom view.
		activity.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		// Setting custom actionbar layout
		activity.getSupportActionBar().setCustomView(R.layout.action_bar_layout);
		// The ids are looked up after setCustomView, so mytext and home must exist in
		// action_bar_layout.
		TextView title = (TextView) activity.findViewById(R.id.
				mytext);
		ImageView home = (ImageView) activity.findViewById(R.id.home);
		System.out.print("name="+menu_name);
		sp = new SavedPreferences(activity);
		title.setText(menu_name);
		
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				
				// The home id is read on each click, so a changed preference takes effect on the
				// next click; only 1, 2 and 3 are mapped.
				if(sp.get_home_id()==1)
				{
					 intent = new Intent(activity,HomeActivity.class);
				}
				if(sp.get_home_id()==2)
				{
					 intent = new Intent(activity,HomeSecondActivity.class);
				}
				if(sp.get_home_id()==3)
				{
					 intent = new Intent(activity,HomeThirdActivity.class);
				}
				
				// Close all activities above the home screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Reuse the home activity if it is already on top
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// startActivityIfNeeded returns without starting anything when no new instance is
				// needed; either way the current screen is finished.
				activity.startActivityIfNeeded(intent, 0);
				activity.finish();
			}
		});
	}
	
	/**
	 * Same steps as the SherlockActivity overload, so the three bodies are kept in step.
	 */
	public void showActionBar(final SherlockFragmentActivity activity,String menu_name) {
		activity.getSupportActionBar().setHomeButtonEnabled(true);
		activity.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		// Setting custom actionbar layout
		activity.getSupportActionBar().setCustomView(R.layout.action_bar_layout);
		TextView title = (TextView) activity.findViewById(R.id.
				mytext);
		ImageView home = (ImageView) activity.findViewById(R.id.home);
		System.out.print("name="+menu_name);
		sp = new SavedPreferences(activity);
		title.setText(menu_name);
		
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				
				if(sp.get_home_id()==1)
				{
					 intent = new Intent(activity,HomeActivity.class);
				}
				if(sp.get_home_id()==2)
				{
					 intent = new Intent(activity,HomeSecondActivity.class);
				}
				if(sp.get_home_id()==3)
				{
					 intent = new Intent(activity,HomeThirdActivity.class);
				}
				
				// Close all activities above the home screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Reuse the home activity if it is already on top
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivityIfNeeded(intent, 0);
				activity.finish();
			}
		});
	}
	
	/**
	 * Same steps again, for SherlockListActivity.
	 */
	public void showActionBar(final SherlockListActivity activity,String menu_name) {
		activity.getSupportActionBar().setHomeButtonEnabled(true);
		activity.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		// Setting custom actionbar layout
		activity.getSupportActionBar().setCustomView(R.layout.action_bar_layout);
		TextView title = (TextView) activity.findViewById(R.id.
				mytext);
		ImageView home = (ImageView) activity.findViewById(R.id.home);
		System.out.print("name="+menu_name);
		sp = new SavedPreferences(activity);
		title.setText(menu_name);
		
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				
				if(sp.get_home_id()==1)
				{
					 intent = new Intent(activity,HomeActivity.class);
				}
				if(sp.get_home_id()==2)
				{
					 intent = new Intent(activity,HomeSecondActivity.class);
				}
				if(sp.get_home_id()==3)
				{
					 intent = new Intent(activity,HomeThirdActivity.class);
				}
				
				// Close all activities above the home screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Reuse the home activity if it is already on top
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivityIfNeeded(intent, 0);
				activity.finish();
			}
		});
	}
}
