/*
 * Shows each PlayerDetail as a row with its name, its score and plus and minus buttons that change
 * the score by one, both on screen and in the PlayerDetail. It keeps the list it was given rather
 * than a copy, so clearlist and addObject change the caller's list too. Recycled rows reuse their
 * views through a ViewHolder stored in the row's tag.
 */
package com.dev.xiang_gang.app.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class ScoreBoardAdapter extends BaseAdapter {

	int score;

	private ArrayList<PlayerDetail> deptList;
	private LayoutInflater mInflater;

	public ScoreBoardAdapter(Context context,
			ArrayList<PlayerDetail> deptList) {
		this.deptList = deptList;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		System.out.println("Size is:" + deptList.size());
		return deptList.size();
	}

	public Object getItem(int position) {
		return deptList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each button's tag holds the row's score TextView, so a click reads the score currently
	 * shown. Listeners are set again on every call so that a recycled row changes the PlayerDetail
	 * now at its position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final PlayerDetail player_detail = deptList
				.get(position);
		
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_score_board_adapter, null);
			holder = new ViewHolder();

			holder.player_text_view = (TextView) convertView
					.findViewById(R.id.player_text_view);
			holder.player_score_text_view = (TextView) convertView
					.findViewById(R.id.player_score_text_view);

			holder.negative_button = (Button) convertView
					.findViewById(R.id.negative_button);
			holder.plus_button = (Button) convertView
					.findViewById(R.id.plus_button);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.negative_button.setTag( holder.player_score_text_view);
		holder.plus_button.setTag( holder.player_score_text_view);
		holder.player_text_view.setText(player_detail
				.getPlayer_name());

		long score = player_detail.getPlayer_score();
		player_detail.setPlayer_score(score);

		holder.player_score_text_view.setText("" + score);
		
		holder.plus_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView score_card = (TextView)v.getTag();
				// The new score comes from the displayed text, for example "7" becomes 8 on screen
				// and in the PlayerDetail.
				long score = Long.parseLong(score_card
						.getText().toString()
						.trim());
				score = score + 1;
				score_card.setText(score + "");
				player_detail.setPlayer_score(score);

			}
		});

		holder.negative_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView score_card = (TextView)v.getTag();
				long score = Long.parseLong(score_card
						.getText().toString()
						.trim());

				// Nothing stops the score at zero, so minus on 0 shows -1.
				score = score - 1;

				score_card.setText(score + "");
				player_detail.setPlayer_score(score);
			}
		});
		return convertView;
	}

	/**
	 * Clears the list shared with the activity and refreshes the rows.
	 */
	public void clearlist() {
		deptList.clear();
		notifyDataSetChanged();
	}

	public void addObject(PlayerDetail menu) {
		deptList.add(menu);
		notifyDataSetChanged();

	}

	private class ViewHolder {
		TextView player_text_view;
		TextView player_score_text_view;
		Button negative_button;
		Button plus_button;

	}

}
