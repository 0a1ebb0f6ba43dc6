/*
 * Feeds a ListView from a list of NumberDetails, showing each contact name in a reused row view
 * and picking a background drawable by row position. The list is either passed in or starts empty;
 * clearlist and addObject change it, then call notifyDataSetChanged so the list redraws.
 */
package com.dev.xiang_gang.app.essentialNumber;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class EssentialNumberAdapter extends BaseAdapter {

	/**
	 * With the two-argument constructor this is the caller's own list object, so changes made
	 * through it appear after notifyDataSetChanged.
	 */
	public ArrayList<NumberDetails> Menu_product_array;
	Context context;
	private LayoutInflater mInflater;
	Typeface calibri;

	public EssentialNumberAdapter(Context mContext) {

		context = mContext;
		mInflater = LayoutInflater.from(mContext);
		Menu_product_array = new ArrayList<NumberDetails>();
	}

	public EssentialNumberAdapter(Context mContext,
			ArrayList<NumberDetails> smsSettings) {

		context = mContext;
		Menu_product_array = smsSettings;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return Menu_product_array.size();
	}

	public Object getItem(int position) {
		return Menu_product_array.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// where we actually build the view we're displaying for this
		// record
		ViewHolder holder;
		NumberDetails details = Menu_product_array.get(position);
		// A reused row already carries its ViewHolder as its tag, so findViewById runs only when a
		// new row is inflated.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.activity_list_items, null);
			holder = new ViewHolder();
			holder.contactName = ((TextView) convertView
					.findViewById(R.id.listText));
			convertView.setTag(holder);
			
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// When the name is null, text and background are left as the reused or freshly inflated
		// view has them.
		if (Menu_product_array.get(position).getContact_name() != null) {
			
			holder.contactName.setText(Menu_product_array.get(position) .getContact_name());

			// A lone row uses the single drawable; otherwise even positions use core_* drawables
			// and odd ones about_us_*, each top at 0, bottom at the last, middle between. With 4
			// rows: 0 core top, 1 about_us middle, 2 core middle, 3 about_us bottom.
			if (Menu_product_array.size() == 1) {

				convertView.setBackgroundResource(R.drawable.core_single_element_bg);

			} else {
				if (position % 2 == 0) {

					if (position == 0) {
						convertView.setBackgroundResource(R.drawable.core_top_element_bg);

					} else if (position == Menu_product_array.size() - 1) {

						convertView.setBackgroundResource(R.drawable.core_bottom_element_bg);

					} else {

						convertView.setBackgroundResource(R.drawable.core_middle_element_bg);

					}

				} else {

					if (position == 0) {

						convertView.setBackgroundResource(R.drawable.about_us_list_top_bg);

					} else if (position == Menu_product_array.size() - 1) {

						convertView.setBackgroundResource(R.drawable.about_us_list_bottom_bg);

					} else {

						convertView.setBackgroundResource(R.drawable.about_us_list_middle_bg);

					}

				}
			}

		}

		return convertView;
	}

	private class ViewHolder {
		TextView contactName;

	}

	public void clearlist() {
		Menu_product_array.clear();
		notifyDataSetChanged();

	}

	public void addObject(NumberDetails menu) {

		Menu_product_array.add(menu);
		notifyDataSetChanged();
	}

}
