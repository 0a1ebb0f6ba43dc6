/*
 * List adapter over a message list given by the caller. Each row shows a message's description and
 * date, and reuses its text views through a holder stored in the row's tag.
 */
package com.dev.xiang_gang.app.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

	private ArrayList<GetItems> itemDetailsrrayList;
	private LayoutInflater l_Inflater;

	public MessageAdapter(Context context, ArrayList<GetItems> results) {
		// Keeps the caller's list itself, so its later changes show once the adapter is notified.
		itemDetailsrrayList = results;
		l_Inflater = LayoutInflater.from(context);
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
		// Only a new row is inflated and searched for its views; a recycled row yields its holder.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.message_list_item, null);
			holder = new ViewHolder();
			holder.description = (TextView) convertView.findViewById(R.id.message_description);
			holder.date = (TextView) convertView.findViewById(R.id.message_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.description.setText(itemDetailsrrayList.get(position).getDescription());
		holder.date.setText(itemDetailsrrayList.get(position).getDate());
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		TextView description, date;
	}
}
