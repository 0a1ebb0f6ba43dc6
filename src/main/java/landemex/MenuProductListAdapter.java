/*
 * Renders MenuProductDetails rows for a ListView from Menu_product_array, which addObject appends
 * to one item at a time. getView reuses row views through ViewHolder and loads each product image
 * from WebService.IMAGE_URL + "menu/" + the image name through the shared ImageLoader. It lays out
 * the name differently depending on whether the price parses to a positive number.
 * AnimateFirstDisplayListener fades an image in only the first time its URL finishes loading.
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
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MenuProductListAdapter extends BaseAdapter
{
	Context context;
	public ArrayList<MenuProductDetails> Menu_product_array;
	private LayoutInflater mInflater;
	StringBuilder img_sb = new StringBuilder(WebService.IMAGE_URL + "menu/");
	Typeface calibri;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	DisplayImageOptions options;
	/**
	 * getInstance returns the process-wide loader, so this is the same cache the activity clears
	 * on back.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	@SuppressWarnings("deprecation")
	public MenuProductListAdapter(Context context)
	{
		this.context = context;
		mInflater = LayoutInflater.from(context);
		Menu_product_array = new ArrayList<MenuProductDetails>();
		
		// The loader must be initialized before getView calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		 // Shows ic_empty while an image loads, when its URI is empty, or when loading fails, and
		 // caches results in memory and on disk.
		 options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_empty)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_empty)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
	}

	/**
	 * Uses the caller's list as its backing store, so addObject and clearlist change that same
	 * list.
	 */
	public MenuProductListAdapter(Context context, ArrayList<MenuProductDetails> Menu_product_array)
	{
		this.context = context;
		this.Menu_product_array = Menu_product_array;

		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount()
	{
		return Menu_product_array.size();
	}

	@Override
	public Object getItem(int position)
	{
		return Menu_product_array.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids are not stable if items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MenuProductDetails productDetails = Menu_product_array.get(position);
		ViewHolder holder;

		// A null convertView means there is no row to recycle: the row is inflated once and its
		// child views are cached in the holder for later reuse.
		if (convertView == null)
		{
			
			convertView = mInflater.inflate(R.layout.menu_product_item, null);
			holder = new ViewHolder();

			holder.menu_product_name = (TextView) convertView.findViewById(R.id.menu_product_name);
			holder.menu_product_description = (TextView) convertView.findViewById(R.id.menu_product_description);
			holder.menu_product_price = (TextView) convertView.findViewById(R.id.menu_product_price);
			holder.menu_product_image_view = (ImageView) convertView.findViewById(R.id.menu_product_image_view);
			convertView.setTag(holder);
		}

		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
	
		String sPrice=productDetails.getPrice();

		String image = productDetails.getMenu_product_image();
		 
		// For example, image "a.jpg" loads from IMAGE_URL + "menu/a.jpg"; img_sb is never changed,
		// so the prefix is the same on every call.
		imageLoader.displayImage(img_sb.toString() + image, holder.menu_product_image_view, options, animateFirstListener);
		
		holder.menu_product_name.setText(productDetails.getProduct_name());
		// Descriptions are rendered as HTML.
		holder.menu_product_description.setText(Html.fromHtml(productDetails.getDescription()));
		
		holder.menu_product_name.setTypeface(calibri,Typeface.BOLD);
		holder.menu_product_description.setTypeface(calibri,Typeface.BOLD);
		// For example, "12.50" parses to 12.5 and shows as "$ 12.50" using the original string,
		// while "0.00" or "abc" leaves 0 and hides the price.
		Float fPrice=0f;
		try { fPrice=Float.parseFloat(sPrice); } catch (NumberFormatException e) { }
		if(fPrice > 0)
		{			
			// Show the price and keep the name between the image and the price
			holder.menu_product_price.setText("$ " + sPrice);
			holder.menu_product_price.setVisibility(View.VISIBLE);
			// New params are built here, so rules left on a recycled row by the no-price branch
			// are not carried over.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
	
			rlp.addRule(RelativeLayout.RIGHT_OF, convertView.findViewById(R.id.menu_product_image_view).getId());
			rlp.addRule(RelativeLayout.LEFT_OF, convertView.findViewById(R.id.imageView1).getId());
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    
			holder.menu_product_name.setLayoutParams(rlp);
		}
		else
		{
			// No price: hide it and center the name vertically
			holder.menu_product_price.setVisibility(View.GONE);
			System.out.println(productDetails.getPrice());
			
			// Keeps whatever rules the current params already hold and adds vertical centering.
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.menu_product_name.getLayoutParams();
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
    
			holder.menu_product_name.setLayoutParams(rlp);
		}

		return convertView;
	}

	private class ViewHolder
	{
		TextView menu_product_description;
		TextView menu_product_name;
		TextView menu_product_price;
		ImageView menu_product_image_view;

	}


	public void clearlist()
	{
		Menu_product_array.clear();
		notifyDataSetChanged();
	}

	/**
	 * Every add notifies the list, so an attached list redraws as each product arrives.
	 */
	public void addObject(MenuProductDetails menu)
	{

		Menu_product_array.add(menu);
		notifyDataSetChanged();
	}
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list is static, shared by all adapters for the life of the process, and grows by one
		 * entry per distinct URL loaded.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// For example, the first load of a URL fades in over 500 ms, while later loads of
				// the same URL, such as when scrolling back, show without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
