/*
 * List adapter over a comment list supplied by the caller. Each row shows name, date and message,
 * and recycled rows reuse their looked-up text views through a holder kept in the tag.
 */
package com.dev.xiang_gang.app.fanwall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class CommentsAdapter extends BaseAdapter {

	ArrayList<CommentDetail> comments;
	private LayoutInflater mInflater;

	public CommentsAdapter(Context mContext, ArrayList<CommentDetail> comments) {
		// Keeps the caller's list itself, so the rows follow its contents once the caller notifies
		// the adapter of changes.
		this.comments = comments;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return comments.size();
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	/**
	 * The row id equals the position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The three views are inflated and looked up only for a new row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_comments, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.nameTextView);
			holder.date = (TextView) convertView.findViewById(R.id.dateTextView);
			holder.message = (TextView) convertView.findViewById(R.id.messageTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read after the holder is ready, for new and recycled rows alike.
		CommentDetail comment = comments.get(position);
		holder.name.setText(comment.getName());
		holder.date.setText(comment.getDate());
		holder.message.setText(comment.getMessage());
		return convertView;
	}

	private class ViewHolder {
		TextView name, date, message;
	}
}
