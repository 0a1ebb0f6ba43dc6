/*
 * Binds a list of GetItems to row views showing outlet name, address and logo. getView reuses rows
 * through ViewHolder, builds each logo URL by appending the item's outlet_logo to a fixed base
 * path, and hands it to the application's ImageLoader with memory and disc caching. The
 * ComponentCallbacks2 methods clear the loader's memory cache under memory pressure.
 */
package com.dev.xiang_gang.app.contactus;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.xiang_gang.app.MyApplication;
import com.dev.xiang_gang.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ContactUsAdapter extends BaseAdapter implements ComponentCallbacks2 {

	private ArrayList<GetItems> itemDetailsrrayList;
	private LayoutInflater l_Inflater;
	DisplayImageOptions options;
	String logo_image;
	/**
	 * Base URL for logos; getView appends each item's outlet_logo through string concatenation,
	 * which leaves the builder itself unchanged.
	 */
	StringBuilder img_sb = new StringBuilder("https://assets.example/uploads/contactus/");

	public ContactUsAdapter() {
	}

	/**
	 * RGB_565 uses two bytes per pixel instead of four, halving bitmap memory for the many logos
	 * shown while scrolling.
	 */
	public ContactUsAdapter(Context context, ArrayList<GetItems> results) {
		// Keeps the caller's list rather than a copy, so clearlist also empties the list held by
		// the caller.
		itemDetailsrrayList = results;
		l_Inflater = LayoutInflater.from(context);
		/* set the options to load images from in cache during scrolling list */
		options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		return itemDetailsrrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemDetailsrrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in the tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.contact_us_adapter, null);
			holder = new ViewHolder();
			holder.outlet_name = (TextView) convertView.findViewById(R.id.title);
			holder.address = (TextView) convertView.findViewById(R.id.description);
			holder.mainimage = (ImageView) convertView.findViewById(R.id.mainimage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind because the list screen's recycler listener clears the background when
		// a row is scrapped.
		convertView.setBackgroundColor(Color.WHITE);
		// E.g. outlet_logo "a.png" gives the base path followed by "a.png"; a null logo is
		// appended as the text "null".
		logo_image = img_sb + itemDetailsrrayList.get(position).getOutlet_logo();
		ImageLoader imageLoader = MyApplication.getMyApplication().getImageLoader();
		imageLoader.displayImage(logo_image, holder.mainimage, options);

		holder.outlet_name.setText(itemDetailsrrayList.get(position).getOutlet_name());
		holder.address.setText(itemDetailsrrayList.get(position).getAddress());
		return convertView;
	}

	public void clearlist() {
		itemDetailsrrayList.clear();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onLowMemory() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();
	}

	@Override
	public void onTrimMemory(int level) {
		// TRIM_MEMORY_BACKGROUND is the lowest background level, so the cache is cleared only for
		// the running levels and UI_HIDDEN, which all sit below it.
		if (level < ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.clearMemoryCache();
		}
	}

	/**
	 * Holds the three child views of a row so rebinding skips the lookups.
	 */
	public static class ViewHolder {

		ImageView mainimage;
		TextView address;
		TextView outlet_name;
	}

}
