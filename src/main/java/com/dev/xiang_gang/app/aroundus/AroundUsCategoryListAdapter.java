/*
 * Backs a list of around-us categories held in a mutable list. getView inflates a row or reuses a
 * recycled one, picks a background drawable from the row's position and the list size, and shows
 * the category name. clearlist and addObject change the list and then call notifyDataSetChanged so
 * the list view redraws.
 */
package com.dev.xiang_gang.app.aroundus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class AroundUsCategoryListAdapter extends BaseAdapter {

	/**
	 * The second constructor stores the caller's list reference itself, so changes made outside
	 * the adapter show up only after notifyDataSetChanged.
	 */
	public ArrayList<AroudUsDetails> aroundUs_cat_array;

	private LayoutInflater mInflater;

	/**
	 * Holds the text view found once per inflated row; it is kept as the row's tag so that
	 * recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView around_us_category_text_view;
	}

	public AroundUsCategoryListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.aroundUs_cat_array = new ArrayList<AroudUsDetails>();
	}

	public AroundUsCategoryListAdapter(Context context,
			ArrayList<AroudUsDetails> aroundUs_cat_array) {
		this.aroundUs_cat_array = aroundUs_cat_array;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return aroundUs_cat_array.size();
	}

	public Object getItem(int position) {
		return aroundUs_cat_array.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when rows are inserted or removed
		// above it.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		AroudUsDetails AroundCatDetails = aroundUs_cat_array.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_around_us_category_list_adapter, null);
			holder = new ViewHolder();

			holder.around_us_category_text_view = (TextView) convertView
					.findViewById(R.id.around_us_category_text_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The background is set on every call because a recycled row still carries the previous
		// row's drawable. Even positions use the core_* set and odd positions use the
		// about_us_list_* set, each split into top, middle and bottom. For example, with 4 items
		// the rows get core top, about_us middle, core middle and about_us bottom.
		if (aroundUs_cat_array.size() == 1) {
			convertView.setBackgroundResource(R.drawable.core_single_element_bg);
		} else {
			if (position % 2 == 0) {
				if (position == 0) {
					convertView
							.setBackgroundResource(R.drawable.core_top_element_bg);
				} else {
					if (position == aroundUs_cat_array.size() - 1) {
						convertView
								.setBackgroundResource(R.drawable.core_bottom_element_bg);
					} else {
						convertView
								.setBackgroundResource(R.drawable.core_middle_element_bg);
					}
				}
			} else {
				if (position == 0) {
					convertView
							.setBackgroundResource(R.drawable.about_us_list_top_bg);
				} else {
					if (position == aroundUs_cat_array.size() - 1) {
						convertView
								.setBackgroundResource(R.drawable.about_us_list_bottom_bg);
					} else {
						convertView
								.setBackgroundResource(R.drawable.about_us_list_middle_bg);
					}
				}
			}
		}

		holder.around_us_category_text_view.setText(AroundCatDetails
				.getCategory_name());

		return convertView;
	}

	public void clearlist() {
		aroundUs_cat_array.clear();
		// This must run on the UI thread right after the list changes, or the list view and the
		// list disagree on the count.
		notifyDataSetChanged();
	}

	public void addObject(AroudUsDetails menu) {
		aroundUs_cat_array.add(menu);
		notifyDataSetChanged();
	}

}
