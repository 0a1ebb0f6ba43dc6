/*
 * Backs the QR reward ListView with an in-memory list of items appended one by one through
 * addObject. Each row shows the description rendered as HTML and the promo image loaded from the
 * base URL plus the item's file name. The adapter also implements ComponentCallbacks2 so that
 * Universal Image Loader's memory cache can be cleared when memory is low.
 */
package com.dev.xiang_gang.app.qr;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.web.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class QRListAdpater extends BaseAdapter implements
		ComponentCallbacks2 {
	Context context;

	ArrayList<QRItemDetail> item_list;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	public final String menu_URL="https://assets.example/uploads/qrcode/";
	private final ImageDownloader imageDownloader = new ImageDownloader();
	private LayoutInflater mInflater;
	
	public QRListAdpater(Context context) {
		this.context = context;
		item_list = new ArrayList<QRItemDetail>();
		mInflater = LayoutInflater.from(context);
		
		imageLoader = ImageLoader.getInstance();
		// The ic_empty placeholder is shown while loading, for an empty URI and on failure; images
		// are cached both in memory and on disk.
		options=
			    new DisplayImageOptions.Builder()
			    .showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true)
				.build();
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
		// The position is used as the id, so ids shift whenever items are added or cleared.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		QRItemDetail star_detail = item_list.get(position);
		ViewHolder holder;
		// A new row is inflated only when there is no view to reuse, and its child views are
		// cached in a ViewHolder tag for later binds.
		if (view == null) {
			view = mInflater.inflate(R.layout.activity_qrlist_adpater, null);
			holder = new ViewHolder();
			holder.textView1=(TextView)view.findViewById(R.id.textView1);
			holder.imageView1=(ImageView)view.findViewById(R.id.imageView1_qr);
			
			view.setTag(holder);
		} 
		else {
			holder = (ViewHolder) view.getTag();
		}
		
		// The background is set on every bind because the activity's recycler listener clears it
		// on scrapped rows.
		view.setBackgroundColor(Color.WHITE);
		holder.textView1.setText(Html.fromHtml(star_detail.getReward_des()));
		String image=star_detail.getPromo_image();
		imageDownloader.download(menu_URL.toString() +image,holder. imageView1,context);
		imageLoader.displayImage(menu_URL.toString() +image, holder.imageView1, options);
		
		return view;
	}

	public void addObject(QRItemDetail menu) {

		// notifyDataSetChanged runs on every add, so the list redraws after each item get_reward
		// publishes.
		item_list.add(menu);
		notifyDataSetChanged();

	}
	
	public void clearlist()
	{
		// Nothing is notified here; QRListActivity.onBackPressed detaches the adapter from the
		// list before calling this.
		item_list.clear();
	}
	
	
	private class ViewHolder {
		ImageView imageView1;
		TextView textView1;
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void onLowMemory() {
		imageLoader.clearMemoryCache();
		
	}

	@Override
	public void onTrimMemory(int level) {
		// Only levels below TRIM_MEMORY_BACKGROUND clear the cache. For example,
		// TRIM_MEMORY_UI_HIDDEN (20) clears it, while TRIM_MEMORY_COMPLETE (80) is above the
		// threshold and does not.
		if(level<TRIM_MEMORY_BACKGROUND)
			imageLoader.clearMemoryCache();
		
	}	

}
