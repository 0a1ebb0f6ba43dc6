/*
 * Grid adapter that shows one star image for each StarDetail in the list handed to the
 * constructor.
 */
package com.dev.xiang_gang.app.loyalty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class LoyaltyRewardAdapter extends BaseAdapter {

	ArrayList<StarDetail> star_list;
	private LayoutInflater mInflater;

	public LoyaltyRewardAdapter(Context context, ArrayList<StarDetail> star_list) {
		// The list is shared with the caller, not copied.
		this.star_list = star_list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return star_list.size();
	}

	@Override
	public Object getItem(int position) {
		return star_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.activity_loyalty_reward_adapter, null);
		}
		// Looked up on every call, since there is no holder.
		ImageView star_image = (ImageView) view.findViewById(R.id.star_image);
		star_image.setImageDrawable(star_list.get(position).getImg());
		return view;
	}

	public void clearlist() {
		// Also empties the caller's list; the grid redraws only after notifyDataSetChanged.
		star_list.clear();
	}

}
