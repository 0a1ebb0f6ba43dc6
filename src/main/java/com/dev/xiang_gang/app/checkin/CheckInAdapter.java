/*
 * List adapter that starts empty and grows through addObject. Each row shows an offer's outlet
 * name and its HTML reward text, and rows reuse their views through a holder kept in the tag.
 */
package com.dev.xiang_gang.app.checkin;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class CheckInAdapter extends BaseAdapter {

	ArrayList<CheckInDetails> item_list;
	private LayoutInflater mInflater;

	public CheckInAdapter(Context context) {
		item_list = new ArrayList<CheckInDetails>();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return item_list.size();
	}

	@Override
	public Object getItem(int position) {
		return item_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CheckInDetails detail = item_list.get(position);
		ViewHolder holder;
		// A new row is inflated and its two text views are looked up once; a recycled row brings
		// its holder in the tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.activity_check_in_adapter, null);
			holder = new ViewHolder();
			holder.outlet_name_text_view = (TextView) view.findViewById(R.id.outlet_name_text_view);
			holder.reward_text_view = (TextView) view.findViewById(R.id.reward_text_view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.outlet_name_text_view.setText(detail.getOutlet_name());
		// Uses the same HTML rendering as the CheckIn screen.
		holder.reward_text_view.setText(Html.fromHtml(detail.getReward_description()));
		return view;
	}

	public void addObject(CheckInDetails menu) {
		item_list.add(menu);
		// Tells the list to redraw after each single add.
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView outlet_name_text_view;
		TextView reward_text_view;
	}

}
