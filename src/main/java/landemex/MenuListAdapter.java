/*
 * Backs a ListView of menu categories, turning each MenuDetails into a recycled row with a bold
 * name and an image loaded asynchronously from the server's menu image folder. Rows live in a
 * public list that callers grow through addObject or empty through clearlist, and both notify the
 * view so it redraws. Images go through the shared image loader with placeholder, caching and
 * exact scaling options, and a static listener fades an image in only the first time its URL is
 * displayed in the process.
 */
package landemex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.web.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter
{

	String image;
	
	public ArrayList<MenuDetails> Menu_item_array ;
	Typeface calibri;
	private LayoutInflater mInflater;
	Bitmap bmap = null;
	
	/**
	 * Base URL for menu images; each row appends its item's image file name to it.
	 */
	StringBuilder img_sb = new StringBuilder(WebService.IMAGE_URL + "menu/");
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	
	public MenuListAdapter(Context context)
	{
		this.context = context;
		mInflater = LayoutInflater.from(context);
		Menu_item_array = new ArrayList<MenuDetails>();
		// Both constructors initialise the shared loader with a default configuration for the
		// given context before any row asks it for an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_empty) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_empty) // resource or drawable
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it appear after
	 * notifyDataSetChanged; this variant also rounds image corners with a radius of 45.
	 */
	public MenuListAdapter(Context context, ArrayList<MenuDetails> Menu_item_array)
	{
		super();
		this.context = context;
		this.Menu_item_array = Menu_item_array;
		mInflater = LayoutInflater.from(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_empty) // resource or drawable
			.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
			.showImageOnFail(R.drawable.ic_empty) // resource or drawable
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(45))
			.build();
	}

	@Override
	public int getCount()
	{
		return Menu_item_array.size();
	}

	@Override
	public Object getItem(int position)
	{
		return Menu_item_array.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are just positions, so an id only identifies a row until the list changes.
		return position;
	}
	DisplayImageOptions options ;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MenuDetails details = Menu_item_array.get(position);

		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// child views are cached in a ViewHolder tag; recycled rows reuse that tag and skip the
		// lookups.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.menu_item_view, null);
			holder = new ViewHolder();
			holder.menu_category_name = (TextView) convertView.findViewById(R.id.menu_category_name);
			holder.menu_category_image_view = (ImageView)convertView.findViewById(R.id.menu_category_image_view);
		
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		image = details.getMenu_item_image();
		
		// Runs on every bind, recycled or not, so the ImageView is always pointed at the current
		// item's URL.
		imageLoader.displayImage(img_sb.toString() + image,holder.menu_category_image_view, options, animateFirstListener);
		
		// The name is wrapped in a black font tag and parsed as HTML, so markup inside a name is
		// rendered rather than shown as text.
		holder.menu_category_name.setText(Html.fromHtml("<font color='#000000'>"+details.getMenu_item_name()+"</font>"));
		holder.menu_category_name.setTypeface(calibri,Typeface.BOLD);
		
		return convertView;
	}

	private class ViewHolder
	{
		TextView menu_category_name;
		ImageView menu_category_image_view;
	}
	
	
	public void clearlist()
	{
		Menu_item_array.clear();
		notifyDataSetChanged();
	}
	public void addObject(MenuDetails menu)
	{
		Menu_item_array.add(menu);
		notifyDataSetChanged();
	}
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{

		/**
		 * Static, so the record of shown URLs is shared by every adapter in the process; the
		 * synchronized wrapper keeps concurrent adds and lookups from corrupting it.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				// Only a URL not yet recorded gets the 500 ms fade; a null bitmap is neither
				// animated nor recorded.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
