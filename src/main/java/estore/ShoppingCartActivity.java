/*
 * Shows the cart held in static fields of EstoreCategoryListActivity, lets the user change
 * quantities, delete items and choose delivery, and passes the result on to CheckoutActivity.
 * onCreate reads the shared cart list, cart_total, total_delivery_charge, is_delivery and
 * delivery_address. The adapter's quantity watcher and delete button write those totals back and
 * redraw the grand-total line. The delivery checkbox adds total_delivery_charge to the shown
 * total. Leaving by back or continue-shopping stores the delivery choice and address, and onResume
 * restores them.
 */
package estore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShoppingCartActivity extends SherlockActivity {

	ShoppingCartAdapter adapter;
	ListView cart_list_view;
	TextView grand_total_text_view;
	/**
	 * Mirrors the delivery checkbox; it is copied back to EstoreCategoryListActivity.is_delivery
	 * on exit and decides whether checkout needs an address.
	 */
	boolean Isdelivery=false;
	LinearLayout delivery_type_layout;
	EditText address_edit_text;
	RadioGroup radioGroup1,delivery_type_radio_group;
	String is_digital_content;
	RadioButton delivery,deliver_normal_radio_button,deliver_express_radio_button;
	/**
	 * Sent unchanged to CheckoutActivity as the "deliveryType" extra.
	 */
	String deliveryType="normal";
	SavedPreferences sp;
	LinearLayout delivery_main_layout;
	ProgressBar progressBar1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopping_cart);
		GetActionBar cc=new GetActionBar();
		cc.showActionBar(this,"Shopping Cart");
		
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		
		// Pans the window instead of resizing it, so a focused quantity or address field stays in
		// view above the keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		delivery_main_layout = (LinearLayout) findViewById(R.id.delivery_main_layout);
		
		grand_total_text_view=(TextView) findViewById(R.id.grand_total_text_view);
		address_edit_text=(EditText) findViewById(R.id.address_edit_text);
		
		delivery_type_layout=(LinearLayout) findViewById(R.id.delivery_type_layout);
		delivery_type_radio_group=(RadioGroup) findViewById(R.id.delivery_type_radio_group);
		deliver_normal_radio_button=(RadioButton) findViewById(R.id.deliver_normal_radio_button);
		deliver_express_radio_button=(RadioButton) findViewById(R.id.deliver_express_radio_button);
		delivery=(RadioButton)findViewById(R.id.deliver_yes_radio_button);
		
		java.text.NumberFormat fmt = java.text.NumberFormat.getNumberInstance();
		
		// cart_total holds item totals only; delivery charge is kept separately in
		// total_delivery_charge and added only for display.
		double cart_total= EstoreCategoryListActivity.cart_total;
		Isdelivery= EstoreCategoryListActivity.is_delivery;
		// Restores the earlier delivery choice; this runs before the checkbox listener is
		// attached, so it does not trigger the listener's total recalculation.
		if(Isdelivery){
			delivery.setChecked(true);
			address_edit_text.setVisibility(View.VISIBLE);
			address_edit_text.setText(EstoreCategoryListActivity.delivery_address);
		}
		// Example: a cart_total of 40 with a delivery charge of 5 shows 45 when delivery is
		// checked, and 40 otherwise.
		if(delivery.isChecked()) {
			cart_total=cart_total+EstoreCategoryListActivity.total_delivery_charge;
		}
		else {
			cart_total=EstoreCategoryListActivity.cart_total;
		}
		// NumberFormat uses the default locale with grouping, so 1234.5 shows as "1,234.5" in an
		// English locale.
		grand_total_text_view.setText(Html.fromHtml("<font color='#000000'><b>Grand Total(S$) </b></font>"+"<font color='#d42e98'><b>"+fmt.format(cart_total)+"</b></font>"));
		
		RelativeLayout empty_cart_layout=(RelativeLayout) findViewById(R.id.empty_cart_layout);
		Button checkout_button=(Button) findViewById(R.id.checkout_button);
		LinearLayout delivery_layout=(LinearLayout) findViewById(R.id.delivery_layout);
		
		// An empty cart shows the empty-cart panel and hides checkout and delivery controls; the
		// list is still bound below.
		if(EstoreCategoryListActivity.selected_cart_list.isEmpty() ){
			
			empty_cart_layout.setVisibility(View.VISIBLE);
			checkout_button.setVisibility(View.GONE);
			delivery_layout.setVisibility(View.GONE);
		}
		cart_list_view=(ListView) findViewById(R.id.cart_list_view);
		System.out.println("cart size in shopping cart:" + EstoreCategoryListActivity.selected_cart_list.size());
		// The adapter gets the same list object as selected_cart_list, so removals through
		// category_array also change the shared cart.
		adapter=new ShoppingCartAdapter(getApplicationContext(),EstoreCategoryListActivity.selected_cart_list);	
		cart_list_view.setAdapter(adapter);
		
		// No fading edge and a transparent cache hint keep the list background from going dark
		// while scrolling.
		cart_list_view.setFadingEdgeLength(0);
		cart_list_view.setCacheColorHint(0);
		
		adapter.notifyDataSetChanged();
		radioGroup1 = (RadioGroup)findViewById(R.id.radioGroup1);
		
		
		// Unchecking hides and clears the address and shows the item-only total; checking adds the
		// shared delivery charge to cart_total.
		delivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if(isChecked){
					Isdelivery=true;
					
					address_edit_text.setVisibility(View.VISIBLE);
					java.text.NumberFormat fmt = java.text.NumberFormat.getNumberInstance();
					double total=EstoreCategoryListActivity.cart_total;
			
					total=total+EstoreCategoryListActivity.total_delivery_charge;
					
					grand_total_text_view.setText(Html.fromHtml("<font color='#000000'><b>Grand Total(S$) </b></font>"+"<font color='#d42e98'><b>"+fmt.format(total)+"</b></font>"));
				}else{
					Isdelivery=false;
					address_edit_text.setVisibility(View.GONE);
					address_edit_text.setText("");
					delivery_type_layout.setVisibility(View.GONE);
					java.text.NumberFormat fmt = java.text.NumberFormat.getNumberInstance();
					double total=EstoreCategoryListActivity.cart_total;
								
					grand_total_text_view.setText(Html.fromHtml("<font color='#000000'><b>Grand Total(S$) </b></font>"+"<font color='#d42e98'><b>"+fmt.format(total)+"</b></font>"));
				}
				
				
			}
			
		});
		
		
		
		// Any item whose digital flag is "0" is physical and needs the delivery section; an empty
		// list leaves all_digital true and hides it.
		boolean all_digital=true;
		for(int i=0;i<EstoreCategoryListActivity.selected_cart_list.size();i++){
			String digital_status=EstoreCategoryListActivity.selected_cart_list.get(i).getIs_digital_product();
			if(digital_status.equalsIgnoreCase("0")){
				all_digital=false;
				delivery_main_layout.setVisibility(View.VISIBLE);
				break;
			}
		}
		if(all_digital==false){
			delivery_main_layout.setVisibility(View.VISIBLE);
			if(Isdelivery){
				address_edit_text.setVisibility(View.VISIBLE);
			}else{
				address_edit_text.setVisibility(View.GONE);
			}
			
		}else{
			delivery_main_layout.setVisibility(View.GONE);
			address_edit_text.setVisibility(View.GONE);
			address_edit_text.setText("");
			Isdelivery=false;
			// If the box was checked, this fires the listener above, which clears the address and
			// redraws the total without delivery.
			delivery.setChecked(false);
		}
		
		
		
		
		
		
	}
	/**
	 * Formats to two decimals and parses back, e.g. 3.456 becomes "3.46" and then 3.46.
	 */
	double RoundTo2Decimals(double val){
        DecimalFormat df2 = new DecimalFormat("0.00");
        return Double.valueOf(df2.format(val));
      }
	
	/**
	 * Saves the delivery choice and address to the shared fields so the next onCreate or onResume
	 * can restore them.
	 */
	@Override
	public void onBackPressed() {
		EstoreCategoryListActivity.is_delivery=Isdelivery;
		EstoreCategoryListActivity.delivery_address=address_edit_text.getText().toString();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Binds each cart item to a row with image, price, quantity, line total and a delete button;
	 * edits and deletes write into the shared cart fields.
	 */
	private class ShoppingCartAdapter extends BaseAdapter{

		
		private LayoutInflater mInflater;
		ImageLoader imageLoader;
	    DisplayImageOptions options;
		public ArrayList<CategoryProductDetails> category_array;
		/**
		 * A separate list filled with the same elements as the cart when the adapter is built.
		 */
		private ArrayList<CategoryProductDetails> listpicOrigin;
		public ShoppingCartAdapter(Context context,ArrayList<CategoryProductDetails> _array){

			category_array=_array;
			mInflater = LayoutInflater.from(context);
			listpicOrigin = new ArrayList<CategoryProductDetails>();
			listpicOrigin.addAll(_array);
			imageLoader=ImageLoader.getInstance();
			
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// Uses the ic_empty placeholder while loading, for empty URIs and on failure; images
			// are cached in memory and on disk and drawn with rounded corners of radius 15.
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_empty)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_empty)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(15))
			.build();
			
		}

		@Override
		public int getCount() {
			return category_array.size();
		}
		@Override
		public Object getItem(int position) {
			return category_array.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they shift after a delete.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary calls  
			// to findViewById() on each row.  
			final ViewHolder holder;  
			// When convertView is not null, we can reuse it directly, there is no need  
			// to reinflate it. We only inflate a new View when the convertView supplied  
			// by ListView is null.  
			if (convertView == null) {  
				// New rows cache their child views in a ViewHolder stored as the view's tag;
				// reused rows get them back from the tag.
				convertView = mInflater.inflate(R.layout.shopping_cart_item, null);  
				// Creates a ViewHolder and store references to the children views  
				// we want to bind data to.  
				holder = new ViewHolder();  
				holder.cart_product_image_view =  (ImageView) convertView.findViewById(R.id.cart_product_image_view);  
				holder.cart_product_desc_text_view=(TextView) convertView.findViewById(R.id.cart_product_desc_text_view);
				holder.cart_product_price_text_view=(TextView) convertView.findViewById(R.id.cart_product_price_text_view);
				holder.cart_qty_edit_text=(EditText) convertView.findViewById(R.id.cart_qty_edit_text);
				holder.cart_total_text_view=(TextView) convertView.findViewById(R.id.cart_total_text_view);
				holder.cart_item_delete_button=(Button) convertView.findViewById(R.id.cart_item_delete_button);
				holder.cart_product_price_label=(TextView) convertView.findViewById(R.id.cart_product_price_label);
				holder.cart_total_label=(TextView) convertView.findViewById(R.id.cart_total_label);
				holder.cart_qty_text_view=(TextView) convertView.findViewById(R.id.cart_qty_text_view);
				convertView.setTag(holder);  
			} else {  
				// Get the ViewHolder back to get fast access to the TextViews.  
				holder = (ViewHolder) convertView.getTag();  
			}  
			
			imageLoader.displayImage("https://cdn.example/uploads/estore/"+category_array.get(position).getProduct_image(), holder.cart_product_image_view,options);
			holder.cart_product_price_label.setTextColor(Color.BLACK);
			holder.cart_total_label.setTextColor(Color.BLACK);
			holder.cart_product_price_text_view.setTextColor(Color.parseColor("#58336B"));
			holder.cart_total_text_view.setTextColor(Color.parseColor("#DB1F51"));
			holder.cart_qty_text_view.setTextColor(Color.BLACK);
			holder.cart_product_desc_text_view.setTextColor(Color.BLACK);
	    	holder.cart_qty_edit_text.setTextColor(Color.BLACK);
			holder.cart_product_price_text_view.setText(" "+category_array.get(position).getPrice());
			
			// The line total is the parsed price times the selected quantity, printed as a raw
			// double, e.g. price "2.5" and quantity 3 give " 7.5".
			holder.cart_total_text_view.setText(" "+(Double.parseDouble(category_array.get(position).getPrice()))*(category_array.get(position).getSelected_quantity()));
			holder.cart_product_desc_text_view.setText(category_array.get(position).getProduct_name());
			
			// Removes the watcher left by the row's previous binding before setText below, so
			// filling in this item's quantity does not run a watcher bound to another position.
			holder.cart_qty_edit_text.removeTextChangedListener(holder.qty_watcher);
			is_digital_content=category_array.get(position).getIs_digital_product();
			// Only physical items (flag "0") have an editable quantity; digital items show an
			// empty, disabled field.
			if(is_digital_content.equalsIgnoreCase("0")){
				holder.cart_qty_edit_text.setText(""+category_array.get(position).getSelected_quantity());
				holder.cart_qty_edit_text.setEnabled(true);
			}else{
				holder.cart_qty_edit_text.setEnabled(false);
				holder.cart_qty_edit_text.setText("");
			}

			// The watcher is stored in the holder so the next rebinding of this view can remove
			// it.
			holder.cart_qty_edit_text.addTextChangedListener(holder.qty_watcher = new TextWatcher(){

				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) {
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
					
				}
				@Override
				public void afterTextChanged(Editable s) {
					try{
						// After a delete the list can be shorter than the position this watcher
						// was built for, so the item update is skipped then.
						if (position < category_array.size() ) {
	
							String str_qty = holder.cart_qty_edit_text.getText().toString().trim();
							// Writing "1" here runs afterTextChanged again, which then sees "1"
							// and goes on normally.
							if(str_qty.equals("0") ){
								holder.cart_qty_edit_text.setText("1");
								str_qty = "1";
							}
							// An empty field counts as quantity 1 and shows 1 only as a hint, so
							// the text stays empty.
							if(str_qty.equals("") ){
								holder.cart_qty_edit_text.setHint("1");
								str_qty = "1";
							}
							double price = Double.parseDouble(category_array.get(position).getPrice());
							if(!TextUtils.isEmpty(str_qty)){
	
								// Non-numeric text makes parseInt throw; the catch below prints it
								// and the totals stay unchanged.
								int qty = Integer.parseInt(str_qty);
								
								// Example: price "2.50" and quantity 3 store a grand total of 7.5
								// and a selected quantity of 3 on the item.
								double total = qty * price;
								
								holder.cart_total_text_view.setText(""+total);
								category_array.get(position).setGrand_total(total);
								category_array.get(position).setSelected_quantity(qty);
	
								
							}
						}
						
						double grand_total = 0.0;
						java.text.NumberFormat fmt = java.text.NumberFormat.getNumberInstance();
						double item_total = 0.0;
						
						// The cart total is the sum of each item's stored grand total, not price
						// times quantity recomputed here.
						for (int i = 0; i < category_array.size(); i++) {
							double total=category_array.get(i).getGrand_total();
							item_total=total;
							grand_total+=item_total;
						}
						// Stored before the delivery charge is added, so the shared cart_total
						// stays item-only.
						EstoreCategoryListActivity.cart_total=grand_total;
						
						if(delivery.isChecked()){
							grand_total=grand_total+EstoreCategoryListActivity.total_delivery_charge;
						}else{
							grand_total=EstoreCategoryListActivity.cart_total;
						}

						grand_total_text_view.setText(Html.fromHtml("<font color='#000000'><b>Grand Total(S$) </b></font>"+"<font color='#d42e98'><b>"+fmt.format(grand_total)+"</b></font>"));
	
					}catch (Exception e){
						e.printStackTrace();
					}
					
				}

			});
			
			
			// Deletes the row's item, recomputes the shared item total and delivery charge from
			// the items left, then updates counts and visibility.
			holder.cart_item_delete_button.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					
					try {
						int i;
						double grand_total = 0.0,item_total;
						java.text.NumberFormat fmt = java.text.NumberFormat.getNumberInstance();
						
						double delivery_charege=0;
						// Marks the matching product in the shared cart with quantity 0 before
						// removal.
						for(i=0;i<EstoreCategoryListActivity.selected_cart_list.size();i++){
							
							if(category_array.get(position).getProduct_id() == EstoreCategoryListActivity.selected_cart_list.get(i).getProduct_id()){
								EstoreCategoryListActivity.selected_cart_list.get(i).setSelected_quantity(0);
								break;
							}
							
						}
						for (i = 0; i < EstoreCategoryListActivity.selected_cart_list.size(); i++) {
							
							if (EstoreCategoryListActivity.selected_cart_list.get(i).getProduct_id() == category_array.get(position).getSelected_quantity()) {
								EstoreCategoryListActivity.selected_cart_list.remove(i);
								break;
							}
							
						}
						// category_array is the shared cart list, so this removal also shortens
						// selected_cart_list; notifyDataSetChanged redraws the rows.
						category_array.remove(position);
						adapter.notifyDataSetChanged();
						// Both sums start at zero and cover only the items that remain, so an
						// empty cart gives 0 for both.
						for (i = 0; i < category_array.size(); i++) {
							double total=category_array.get(i).getGrand_total();
							double charges=category_array.get(i).getDelivery_charge();
							System.out.println("total of item:"+total);
							item_total = total;
							grand_total+=item_total;
							delivery_charege+=charges;
							
						}
						EstoreCategoryListActivity.cart_total=grand_total;
						
						// The delivery charge is rebuilt from the remaining items' per-item
						// charges, so deleting an item also drops its charge.
						EstoreCategoryListActivity.total_delivery_charge=delivery_charege;
						grand_total=EstoreCategoryListActivity.cart_total;
						if(delivery.isChecked()){
							grand_total=grand_total+EstoreCategoryListActivity.total_delivery_charge;
						}else{
							grand_total=EstoreCategoryListActivity.cart_total;
						}
						grand_total_text_view.setText(Html.fromHtml("<font color='#000000'><b>Grand Total(S$) </b></font>"+"<font color='#d42e98'><b>"+fmt.format(grand_total)+"</b></font>"));
					
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					System.out.println("Position is:"+position);
					// Decrements once per delete; when the cart becomes empty the count is reset
					// to 0 below.
					EstoreCategoryListActivity.cart_count--;
					
					/*******validation for delivery text to show hide******/
					
					boolean all_digital=true;
					for(int i=0;i<EstoreCategoryListActivity.selected_cart_list.size();i++){
						String digital_status=EstoreCategoryListActivity.selected_cart_list.get(i).getIs_digital_product();
						if(digital_status.equalsIgnoreCase("0")){
							all_digital=false;
							break;
						}
					}
					if(all_digital==false){
						delivery_main_layout.setVisibility(View.VISIBLE);
						if(Isdelivery){
							address_edit_text.setVisibility(View.VISIBLE);
						}else{
							address_edit_text.setVisibility(View.GONE);
						}
						
					}else{
						delivery_main_layout.setVisibility(View.GONE);
						address_edit_text.setVisibility(View.GONE);
						address_edit_text.setText("");
						Isdelivery=false;
						// Fires the checkbox listener if it was checked, which clears the address
						// and redraws the total.
						delivery.setChecked(false);
					}
					
					// With no items left, the shared totals, count and delivery charge are reset
					// to zero.
					if(category_array.size()==0){
						LinearLayout delivery_layout=(LinearLayout) findViewById(R.id.delivery_layout);
						delivery_layout.setVisibility(View.GONE);
						EstoreCategoryListActivity.cart_total=0.0;
						EstoreCategoryListActivity.cart_count=0;
						
						EstoreCategoryListActivity.total_delivery_charge=0.0;
					}else{
						LinearLayout delivery_layout=(LinearLayout) findViewById(R.id.delivery_layout);
						delivery_layout.setVisibility(View.VISIBLE);
					}
					
					RelativeLayout empty_cart_layout=(RelativeLayout) findViewById(R.id.empty_cart_layout);
					Button checkout_button=(Button) findViewById(R.id.checkout_button);
					LinearLayout delivery_layout=(LinearLayout) findViewById(R.id.delivery_layout);
					
					if(EstoreCategoryListActivity.selected_cart_list.isEmpty() ){
						
						empty_cart_layout.setVisibility(View.VISIBLE);
						checkout_button.setVisibility(View.GONE);
						delivery_layout.setVisibility(View.GONE);
					}
					
					
					
					
				}
				
			});
		
					
				
			return convertView; 
		}

		
		/**
		 * Caches a row's child views and its current quantity watcher, so rebinding a recycled row
		 * can remove the old watcher.
		 */
		private class ViewHolder {
		
			ImageView cart_product_image_view;
			TextView cart_product_desc_text_view,cart_qty_text_view;
			TextView cart_product_price_text_view;
			TextView cart_product_price_label;
			TextView cart_total_label;

			EditText cart_qty_edit_text;
			TextWatcher qty_watcher;
			TextView cart_total_text_view;
			Button cart_item_delete_button;
		}
	
		
		
	}
	/**
	 * Returns to the category list, saving the delivery choice and address first so they are
	 * restored when the cart opens again.
	 */
	public void continue_shopping_listener(View v){
		
		Intent in=new Intent(getApplicationContext(),EstoreCategoryListActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings back the category list instance already on the stack
		// instead of stacking a new one above this screen.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		EstoreCategoryListActivity.is_delivery=Isdelivery;
		EstoreCategoryListActivity.delivery_address=address_edit_text.getText().toString();
		
		startActivityIfNeeded(in, 0);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    	
	}
	
	/**
	 * With delivery on, the trimmed address must not be empty, otherwise an error is shown on the
	 * field and nothing starts; without delivery the address, possibly empty, is passed anyway.
	 */
	public void checkout_listener(View v){
		String address=address_edit_text.getText().toString().trim();
		if(Isdelivery==true){
				if(!TextUtils.isEmpty(address) ){
					Intent in=new Intent(getApplicationContext(),CheckoutActivity.class);
					System.out.println("address:"+address_edit_text.getText().toString().trim());
					System.out.println("Isdelivery"+Isdelivery);
					// CheckoutActivity gets the extras "address", "Isdelivery" and "deliveryType".
					in.putExtra("address", address_edit_text.getText().toString().trim());
					in.putExtra("Isdelivery", Isdelivery);
					in.putExtra("deliveryType", deliveryType);
					System.out.println("deliveryType in shopping cart:"+deliveryType);
					startActivity(in);
					overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
					
				}else{
					address_edit_text.setError("Address required for delivery");
				}
		}else{
			Intent in=new Intent(getApplicationContext(),CheckoutActivity.class);
			in.putExtra("address", address);
			System.out.println("Isdelivery"+Isdelivery);
			in.putExtra("Isdelivery", Isdelivery);
			in.putExtra("deliveryType", deliveryType);
			System.out.println("deliveryType in shopping cart:"+deliveryType);
			startActivity(in);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the shared delivery flag each time the screen returns; checking the box runs the
		// total listener only if it was unchecked before.
		Isdelivery=EstoreCategoryListActivity.is_delivery;
		if(Isdelivery){
			delivery.setChecked(true);
			address_edit_text.setVisibility(View.VISIBLE);
			address_edit_text.setText(EstoreCategoryListActivity.delivery_address);
		}
	}
}
