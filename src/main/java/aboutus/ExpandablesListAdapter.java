/*
 * Supplies the rows for a two-level list from a list of MenuDetail groups, each holding its
 * SubMenuDetail children. Group rows show the trimmed menu name. Child rows alternate between a
 * red and a grey style by position, and pick a single, top, middle or bottom background from their
 * place in the group, hiding the divider below the last child. It also reacts to memory trimming
 * by clearing the shared image loader's in-memory cache under heavy pressure.
 */
package aboutus;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

public class ExpandablesListAdapter extends BaseExpandableListAdapter
		implements ComponentCallbacks2
{

	private Context context;
	private ArrayList<MenuDetail> MenuList;
	/**
	 * Set by getChild as a side effect and then read by getChildView for the current group's size,
	 * so it is only valid right after getChild runs.
	 */
	ArrayList<SubMenuDetail> productList;
	SubMenuDetail subMenuInfo;
	static int counter =0;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	StringBuilder img_sb = new StringBuilder("https://assets.example/");
	ImageSize targetSize;

	public ExpandablesListAdapter(Context context,
			ArrayList<MenuDetail> MenuList)
	{
		this.context = context;
		// Keeps the caller's list rather than a copy, so changes the activity makes to it show
		// after notifyDataSetChanged.
		this.MenuList = MenuList;
		imageLoader = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	public Object getChild(int groupPosition, int childPosition)
	{
		productList = MenuList.get(groupPosition).getProductList();
		return productList.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Must run before the size checks below, because it also points productList at this
		// group's children.
		subMenuInfo = (SubMenuDetail) getChild(groupPosition, childPosition);
		if (convertView == null)
		{
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.submenu_layout, null);
		}

		final ImageView divider = (ImageView) convertView.findViewById(R.id.divider_at_about);

		ImageView arrow = (ImageView) convertView.findViewById(R.id.imageView1);
		TextView childItem = (TextView) convertView.findViewById(R.id.sub_menu_text_view);

		// The last child has no divider under it; for example, with three children only position 2
		// hides it.
		if (childPosition == (productList.size()-1))
		{
			divider.setVisibility(View.GONE);

		}
		else
		{
			divider.setVisibility(View.VISIBLE);
		}

		// Even positions get the red arrow, dark red text and the core_ backgrounds, while odd
		// positions get the grey style. For example, with three children, position 0 uses
		// core_top_element_bg, 1 uses about_us_list_middle_bg and 2 uses core_bottom_element_bg.
		if (childPosition % 2 == 0)
		{
			arrow.setImageResource(R.drawable.arrow_red);
			childItem.setTextColor(Color.parseColor("#6F0E17"));

			// A one-child group takes the single background; otherwise position 0 is the top, the
			// last position is the bottom, and any other position is the middle.
			if(MenuList.get(groupPosition).getProductList().size()==1){
				convertView.setBackgroundResource((R.drawable.core_single_element_bg));
			}
			else{

				if (childPosition == 0){
					convertView
					.setBackgroundResource(R.drawable.core_top_element_bg);
				}
				else if (childPosition == (productList.size()-1 )){
					convertView
					.setBackgroundResource(R.drawable.core_bottom_element_bg);


				}
				else{
					convertView
					.setBackgroundResource(R.drawable.core_middle_element_bg);
				}

			}

		}
		else
		{
			arrow.setImageResource(R.drawable.arrow_grey);
			childItem.setTextColor(Color.parseColor("#AEACAF"));

			if(MenuList.get(groupPosition).getProductList().size()==1){
				convertView.setBackgroundResource((R.drawable.about_us_list_single_bg));
			}
			else{

				if (childPosition == 0) {
					convertView
					.setBackgroundResource(R.drawable.about_us_list_top_bg);
				}
				else if (childPosition == (productList.size()-1 )) {
					convertView
					.setBackgroundResource(R.drawable.about_us_list_bottom_bg);

				}
				else {
					convertView
					.setBackgroundResource(R.drawable.about_us_list_middle_bg);
				}

			}
		}

		// Assumes a non-null sub-item name, and removes surrounding whitespace before display.
		childItem.setText(subMenuInfo.getSub_menu_name().trim());

		return convertView;
	}

	public int getChildrenCount(int groupPosition)
	{
		ArrayList<SubMenuDetail> productList = MenuList.get(groupPosition)
				.getProductList();
		return productList.size();
	}

	public Object getGroup(int groupPosition)
	{
		return MenuList.get(groupPosition);
	}

	public int getGroupCount() {
		return MenuList.size();
	}

	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		MenuDetail headerInfo = (MenuDetail) getGroup(groupPosition);
		if (convertView == null)
		{
			LayoutInflater inf = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inf.inflate(R.layout.menu_layout, null);
		}

		TextView heading = (TextView) convertView
				.findViewById(R.id.menu_text_view);
		heading.setText(headerInfo.getMenu_name().trim());

		return convertView;
	}

	public boolean hasStableIds()
	{
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

	}

	@Override
	public void onLowMemory()
	{

	}

	@Override
	public void onTrimMemory(int level)
	{
		// Only levels above TRIM_MEMORY_BACKGROUND, that is TRIM_MEMORY_MODERATE and
		// TRIM_MEMORY_COMPLETE, clear cached bitmaps; UI-hidden and running-low levels leave them
		// in place.
		if(level > ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
		{
			imageLoader.clearMemoryCache();
		}

	}


}
