/*
 * Fills the product grid for one category: each cell shows an image, a price, a name and an
 * add-to-cart button. Images load asynchronously through the Universal Image Loader singleton with
 * placeholder and caching options set in the constructor. The button's icon and its click both
 * check the static cart in EstoreCategoryListActivity by product id; a new product is added there,
 * updating the count, totals and badge, while a product already in the cart opens the cart screen.
 * AnimateFirstDisplayListener fades each image URI in only on its first display, and clearlist
 * clears that shared record.
 */
package estore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.R;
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

public class EstoreCategoryProductGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public ArrayList<CategoryProductDetails> product_array;
	Typeface calibri;
	Context context;
	/**
	 * The image URL of each cell is this prefix followed by the product's image name.
	 */
	StringBuilder img_sb = new StringBuilder("https://cdn.example/uploads/estore/");
	
	public EstoreCategoryProductGridAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		product_array = new ArrayList<CategoryProductDetails>();
		// Field initializers run before the constructor body, so imageLoader already holds the
		// singleton here, which is initialised with the default configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		// One placeholder covers loading, an empty URI and a failed load; images are scaled
		// exactly, cached in memory and on disc, and rotated by their EXIF data.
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

	public int getCount() {
		return product_array.size();
	}

	public Object getItem(int position) {
		return product_array.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final CategoryProductDetails productDetails = product_array.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_estore_category_product_grid_adapter, null);
			holder=new ViewHolder();
			holder.estore_category_product_price_text_view = (TextView) convertView.findViewById(R.id.estore_category_product_price_text_view);
			holder.estore_category_product_name_text_view= (TextView) convertView.findViewById(R.id.estore_category_product_name_text_view);
			holder.estore_category_product_image = (ImageView) convertView.findViewById(R.id.estore_category_product_image);
			holder.add_to_cart_button = (Button) convertView.findViewById(R.id.add_to_cart_button);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		String image = productDetails.getProduct_image();
		imageLoader.displayImage(img_sb.toString()+image, holder.estore_category_product_image, options, animateFirstListener);
		holder.estore_category_product_price_text_view.setText("$ "+productDetails.getPrice());
		holder.estore_category_product_price_text_view.setTypeface(calibri,
				Typeface.BOLD);
		holder.estore_category_product_name_text_view.setText(productDetails.getProduct_name());
		holder.estore_category_product_name_text_view.setTypeface(calibri,
				Typeface.BOLD);
		convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		// Resets to the plain cart icon first, because a recycled cell may last have shown a
		// product that was in the cart; with an empty cart the loop below does not run and this
		// icon stays.
		holder.add_to_cart_button.setBackgroundResource(R.drawable.cart);
		
		// Scans the shared cart for this product's id; on a match the cell shows the update icon
		// and the scan stops.
		for (int i = 0; i < EstoreCategoryListActivity.selected_cart_list.size(); i++) {
			
			if(EstoreCategoryListActivity.selected_cart_list.get(i).getProduct_id()==productDetails.getProduct_id())
			{
				System.out.println("product name:"+productDetails.getProduct_name());
				holder.add_to_cart_button.setBackgroundResource(R.drawable.update_cart); 
				break;
			}
			else
			{
				holder.add_to_cart_button.setBackgroundResource(R.drawable.cart); 
			}
			
		}
		
	// Final copy so the click listener can change this cell's button.
	final ViewHolder finalHolder = holder; 
		holder.add_to_cart_button.setOnClickListener(new View.OnClickListener() {

	        // The context must be a SherlockActivity, also used as an Activity, whose layout holds
	        // badge_icon_text, since the listener casts it to reach the badge.
	        @Override
	        public void onClick(View arg0) {
	        	
	        	((TextView) ((SherlockActivity) context).findViewById(R.id.badge_icon_text)).setVisibility(View.VISIBLE);
	        	finalHolder.add_to_cart_button.setBackgroundResource(R.drawable.update_cart); 
	        	
	        	// Checks again at click time because the cart may have changed since the cell was
	        	// drawn.
	        	boolean in_cart=false;
	        	for (int i = 0; i < EstoreCategoryListActivity.selected_cart_list.size(); i++) {
	    			
	    			if(EstoreCategoryListActivity.selected_cart_list.get(i).getProduct_id()==productDetails.getProduct_id())
	    			{
	    				
	    				in_cart=true;
	    				break;
	    			}
	    			
	    			
	    		}
	        	
	        	// A product already in the cart is not added again; the tap opens the cart screen
	        	// instead.
	        	if(in_cart)
	        	{
	        		Intent i = new Intent(context, ShoppingCartActivity.class);
					context.startActivity(i);
					((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	        	}
	        	else
	        	{
	        		
	        		 
	        		// The price is a string parsed as a double, so a non-numeric price throws
	        		// NumberFormatException; e.g. cart_total 10.0 plus price "4.50" gives 14.5.
	        		EstoreCategoryListActivity.cart_total+=Double.parseDouble(productDetails.getPrice());
	        	EstoreCategoryListActivity.total_delivery_charge+=productDetails.getDelivery_charge();
	        		
	        		
	        	// A new cart entry starts at quantity 1 with a grand total equal to one unit's
	        	// price; the cart holds this same object, so later changes to its quantity or
	        	// total are seen by this cell too.
	        	productDetails.setSelected_quantity(1);
	        	
	        	productDetails.setGrand_total(Double.parseDouble(productDetails.getPrice()));
	        	
	        	EstoreCategoryListActivity.selected_cart_list.add(productDetails);
	        	
	        // Count and badge text go up by one for each product newly added.
	        EstoreCategoryListActivity.cart_count++;
	        	 ((TextView) ((SherlockActivity) context).findViewById(R.id.badge_icon_text)).setText(""+EstoreCategoryListActivity.cart_count);
	        	         
	        	
	        	}
	        	
	        	
	        }
	        
	 
	    });
		
		
		
		
		return convertView;
	}
	private class ViewHolder {
		TextView estore_category_product_price_text_view;
		TextView estore_category_product_name_text_view;
		ImageView estore_category_product_image;
		Button add_to_cart_button;
		
	}

	public void clearlist() {
		product_array.clear();
		// Clearing the shared record makes images shown again after a clear fade in again.
		AnimateFirstDisplayListener.displayedImages.clear();
		notifyDataSetChanged();

	}

	public void addObject(CategoryProductDetails menu) {
		product_array.add(menu);
		notifyDataSetChanged();
	}
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader=ImageLoader.getInstance();
	DisplayImageOptions options;

	// Fades an image in only the first time its URI is shown
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	    /**
	     * Static, so the record is shared by every adapter instance; the list is wrapped for
	     * synchronized access.
	     */
	    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        if (loadedImage != null) {
	            ImageView imageView = (ImageView) view;
	            // Fades in for 500 ms only when a loaded bitmap's URI has not been shown before,
	            // then records the URI so later displays appear without the fade.
	            boolean firstDisplay = !displayedImages.contains(imageUri);
	            if (firstDisplay) {
	                FadeInBitmapDisplayer.animate(imageView, 500);
	                displayedImages.add(imageUri);
	            }
	        }
	    }
	}
	
	
}
