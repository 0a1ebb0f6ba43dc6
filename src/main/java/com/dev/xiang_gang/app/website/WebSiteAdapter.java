/*
 * Supplies rows of website names to a ListView from a list of WebsiteDetails. Views are inflated
 * once, and their child views are cached in a ViewHolder stored in the view's tag. Each row gets a
 * background chosen by its position and the list size. addObject and clearlist change the backing
 * list and notify the view to redraw.
 */
package com.dev.xiang_gang.app.website;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.web.WebsiteDetails;

import java.util.ArrayList;

public class WebSiteAdapter extends BaseAdapter {

	Context context;
	
	Typeface calibri;
	/**
	 * The second constructor stores the caller's list itself, so addObject and clearlist change
	 * that same list.
	 */
	public ArrayList<WebsiteDetails> Menu_product_array;
	private LayoutInflater mInflater;

	public WebSiteAdapter(final Context context) {

		this.context = context;
		mInflater = LayoutInflater.from(context);
		Menu_product_array = new ArrayList<WebsiteDetails>();
	}

	public WebSiteAdapter(final Context context,
			ArrayList<WebsiteDetails> Menu_product_array) {
		this.context = context;
		this.Menu_product_array = Menu_product_array;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return Menu_product_array.size();
	}

	@Override
	public Object getItem(int position) {
		return Menu_product_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable if items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		Menu_product_array.get(position);

		// New rows are inflated and their child views are cached. Recycled rows reuse the cached
		// views from their tag.
		if (convertView == null) {
			// Inflated without a parent, so the row's layout parameters come from the ListView
			// when it attaches the row.
			convertView = mInflater.inflate(R.layout.activity_list_items, null);
			holder = new ViewHolder();
			holder.website = (TextView) convertView.findViewById(R.id.listText);
			holder.icon = (ImageView) convertView.findViewById(R.id.listIcon);
			// The icon and arrow are hidden once at inflation and stay hidden on reuse.
			holder.icon.setVisibility(View.GONE);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrowimage);
			holder.arrow.setVisibility(View.GONE);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Text and background are set only for items with a non-null name.
		if (null != Menu_product_array.get(position).getWebsite_name()) {
			holder.website.setText(Menu_product_array.get(position)
					.getWebsite_name());

			// A single item gets its own background. Otherwise even positions use the core set and
			// odd positions use the about_us set, each picking top, bottom or middle. For example,
			// 4 items give 0 core_top, 1 about_us middle, 2 core_middle and 3 about_us bottom.
			if (Menu_product_array.size() == 1) {

				convertView.setBackgroundResource(R.drawable.core_single_element_bg);

			} else if(position % 2 == 0){
				if (position == 0) {
					convertView.setBackgroundResource(R.drawable.core_top_element_bg);
				} else if (position == Menu_product_array.size() - 1) {
					convertView.setBackgroundResource(R.drawable.core_bottom_element_bg);
				} else {
					convertView.setBackgroundResource(R.drawable.core_middle_element_bg);
				}

			}else{
				if (position == 0) {
					convertView.setBackgroundResource(R.drawable.about_us_list_top_bg);
				} else if (position == Menu_product_array.size() - 1) {
					convertView.setBackgroundResource(R.drawable.about_us_list_bottom_bg);
				} else {
					convertView.setBackgroundResource(R.drawable.about_us_list_middle_bg);
				}
			}
		}
		return convertView;
	}

	public void clearlist() {
		Menu_product_array.clear();
		notifyDataSetChanged();
	}

	public void addObject(WebsiteDetails menu) {
		Menu_product_array.add(menu);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView website;
		ImageView icon;
		ImageView arrow;
	}
}
