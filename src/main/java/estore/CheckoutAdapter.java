/*
 * Shows each cart entry as a checkout row with name, price, quantity and total, reusing row views
 * through a ViewHolder stored in each view's tag. It keeps the list it is given rather than a
 * copy, so clearlist and addObject change the caller's list too.
 */
package estore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class CheckoutAdapter extends BaseAdapter
{
	public ArrayList<CategoryProductDetails> category_array;
	private LayoutInflater mInflater;
	
	public CheckoutAdapter(Context context,ArrayList<CategoryProductDetails> category_array)
	{
		this.category_array=category_array;
 		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() 
	{
		return category_array.size();
	}

	
	@Override
	public Object getItem(int position)
	{
		return category_array.get(position) ;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		
		
		// A new row is inflated and its four text views looked up once; recycled rows get them
		// back from the tag instead.
		if(convertView==null)
		{
			convertView=mInflater.inflate(R.layout.checkout_item_layout, null);
			holder=new ViewHolder();
			holder.product_name_checkout_text_view=(TextView)convertView.findViewById(R.id.product_name_checkout_text_view);
			holder.product_price_checkout_text_view=(TextView) convertView.findViewById(R.id.product_price_checkout_text_view);
			holder.product_qty_checkout_text_view=(TextView) convertView.findViewById(R.id.product_qty_checkout_text_view);
			holder.product_total_checkout_text_view=(TextView) convertView.findViewById(R.id.product_total_checkout_text_view);

			
			
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) convertView.getTag();
			
		}
		
		holder.product_name_checkout_text_view.setText(category_array.get(position).getProduct_name());
		holder.product_price_checkout_text_view.setText(category_array.get(position).getPrice());
		// String concatenation turns the value into text, so setText shows it as text whatever its
		// type.
		holder.product_qty_checkout_text_view.setText(""+category_array.get(position).getSelected_quantity());
		holder.product_total_checkout_text_view.setText(""+category_array.get(position).getGrand_total());

		return convertView;
	}

    public void clearlist()
    {
    	// Clears the shared list itself, so the cart it came from is emptied as well.
    	category_array.clear();
    	notifyDataSetChanged();
    }
    
    public void addObject(CategoryProductDetails menu)
    {
    	category_array.add(menu);
    	notifyDataSetChanged();
    }


private class ViewHolder
{
	TextView product_name_checkout_text_view,product_price_checkout_text_view,product_qty_checkout_text_view,product_total_checkout_text_view;

}

}
