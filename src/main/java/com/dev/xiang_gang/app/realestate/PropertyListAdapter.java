/*
 * Binds a list of RealEstateListingDetails to rows showing each category label and icon, reusing
 * inflated rows through a ViewHolder kept in each view's tag. The list shown is the one passed in,
 * or a new empty one for the context-only constructor; clearlist and addObject change it in place
 * and refresh the view.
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

public class PropertyListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    public ArrayList<RealEstateListingDetails> Menu_product_array;
    Typeface calibri;
    DisplayImageOptions options;

    public PropertyListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        Menu_product_array = new ArrayList<RealEstateListingDetails>();

        options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();


    }

    public PropertyListAdapter(Context context, ArrayList<RealEstateListingDetails> Menu_product_array) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so clearlist and addObject change the
        // caller's list as well.
        this.Menu_product_array = Menu_product_array;
        mInflater = LayoutInflater.from(context);

    }

    public int getCount() {
        return Menu_product_array.size();
    }

    public Object getItem(int position) {
        return Menu_product_array.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes when items before it are added or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final RealEstateListingDetails realEstate = Menu_product_array.get(position);
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one and cache its two child
        // views in a holder; otherwise the holder is read back from the tag.
        if (convertView == null) {


            convertView = mInflater.inflate(
                    R.layout.menues_gallery_layout, null);

            holder = new ViewHolder();
            holder.category_name = (TextView) convertView
                    .findViewById(R.id.galleryTextView);
            holder.icon = (ImageView) convertView.findViewById(R.id.galleryIconImageView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Text and icon are set only when the item has a category; the icon URL is loaded
        // asynchronously by the application's shared ImageLoader.
        if (Menu_product_array.get(position).getCategory() != null) {
            holder.category_name.setText(Menu_product_array.get(position)
                    .getCategory());
            MyApplication.getMyApplication().getImageLoader().displayImage(Menu_product_array.get(position)
                    .getIcon(), holder.icon, options);
        }
        return convertView;
    }

    public void clearlist() {
        Menu_product_array.clear();
        // Notifies the ListView so it redraws from the changed list.
        notifyDataSetChanged();
    }

    public void addObject(RealEstateListingDetails menu) {
        Menu_product_array.add(menu);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView category_name;
        ImageView icon;
    }

}
