/*
 * List adapter of loyalty rewards that starts empty and grows through addObject. Each row shows
 * the HTML reward text and an image fetched from a fixed base address plus the item's promo image
 * name.
 */
package com.dev.xiang_gang.app.loyalty;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.web.ImageDownloader;

import java.util.ArrayList;

public class LoyaltyRewardListAdapter extends BaseAdapter {
	Context context;

	ArrayList<LoyaltyItemDetail> item_list;
	/**
	 * Prefix for every row image; the promo image name is appended as it stands.
	 */
	public final String menu_URL = "https://assets.example/uploads/secretcode/";
	/**
	 * One downloader serves all rows, and it tags each image view with its address so a late
	 * result cannot land on a recycled row.
	 */
	private final ImageDownloader imageDownloader = new ImageDownloader();
	private LayoutInflater mInflater;

	public LoyaltyRewardListAdapter(Context context) {
		this.context = context;
		item_list = new ArrayList<LoyaltyItemDetail>();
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LoyaltyItemDetail item_detail = item_list.get(position);
		ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.activity_qrlist_adpater, null);
			holder = new ViewHolder();
			holder.textView1 = (TextView) view.findViewById(R.id.textView1);
			holder.imageView1 = (ImageView) view.findViewById(R.id.imageView1_qr);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.textView1.setText(Html.fromHtml(item_detail.getReward_des()));
		// Starts a new download on every getView call, recycled rows included.
		imageDownloader.download(menu_URL + item_detail.getPromo_image(), holder.imageView1, context);

		return view;
	}

	public void addObject(LoyaltyItemDetail menu) {
		item_list.add(menu);
		// Redraws the list after each add.
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView imageView1;
		TextView textView1;
	}

}
