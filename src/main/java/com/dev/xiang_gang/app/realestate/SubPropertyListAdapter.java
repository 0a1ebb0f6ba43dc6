/*
 * Binds a list of SubPropertyListElement to rows that show a property name and an image loaded
 * through the application's shared image loader. Rows are recycled through a ViewHolder kept in
 * each view's tag. clearlist and addObject change the backing list and call notifyDataSetChanged
 * so the ListView redraws.
 */
package com.dev.xiang_gang.app.realestate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.xiang_gang.app.MyApplication;
import com.dev.xiang_gang.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class SubPropertyListAdapter extends BaseAdapter{

	public ArrayList<SubPropertyListElement> Menu_product_array;
    Context context;
    private LayoutInflater mInflater;
    Typeface calibri;
    
    DisplayImageOptions options;

    /**
     * This constructor makes its own empty list and image options, to be filled later through
     * addObject.
     */
    public SubPropertyListAdapter(Context c) {
		this.context = c;
		mInflater = LayoutInflater.from(c);
		Menu_product_array = new ArrayList<SubPropertyListElement>();
		
		options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
    }

    public SubPropertyListAdapter(Context c,ArrayList<SubPropertyListElement> Menu_product_array) {
    	context = c;
		// The caller's list is kept as is, not copied, and options stays null on this path.
		this.Menu_product_array = Menu_product_array;
		mInflater = LayoutInflater.from(c);
		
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
		// The row position doubles as the id, so ids change when items are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final SubPropertyListElement entry = Menu_product_array.get(position);
				
		// A fresh row is inflated only when there is no recycled view; otherwise the holder stored
		// in its tag saves repeated findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.menues_gallery_layout, null);
			holder = new ViewHolder();
			holder.category_name = (TextView) convertView.findViewById(R.id.galleryTextView);
			holder.icon = (ImageView) convertView.findViewById(R.id.galleryIconImageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
	
		}
		
		// Only rows with a non-null estate id are filled in; others keep whatever the view already
		// shows.
		if (!(Menu_product_array.get(position).getEstate_id() == null)) {
			holder.category_name.setText(Menu_product_array.get(position).getProperty_name());
			MyApplication.getMyApplication().getImageLoader().displayImage((Menu_product_array.get(position).getImage()), holder.icon, options);
		}
		return convertView;
	}
	
	/**
	 * Clearing goes through the adapter so the ListView is told to redraw with zero rows.
	 */
	public void clearlist()
	{
		Menu_product_array.clear();
		notifyDataSetChanged();
	}
    
    /**
     * Appends one item and notifies the ListView so the new row appears.
     */
    public void addObject(SubPropertyListElement menu)
    {
    	Menu_product_array.add(menu);
    	notifyDataSetChanged();
    }

	private class ViewHolder {
		ImageView icon;
		TextView category_name;
	}

}
