/*
 * Supplies category rows to the list, backed by category_array, which the activity rebuilds
 * through clearlist and addObject. Each change calls notifyDataSetChanged so the list redraws.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. filter narrows the rows
 * from a snapshot held in listpicOrigin, taken at construction or at the first filter call.
 */
package estore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;

import java.util.ArrayList;

public class EstoreCategoryListAdapter extends BaseAdapter {

	
	private LayoutInflater mInflater;
	/**
	 * With the two-argument constructor this is the caller's own list, so clearing or adding here
	 * changes that list too.
	 */
	public ArrayList<EstoreCategoryDetails> category_array;
	Typeface calibri;
	Context context;
	/**
	 * Unfiltered source for filter; still null after the one-argument constructor until the first
	 * filter call copies the current rows.
	 */
	private ArrayList<EstoreCategoryDetails> listpicOrigin;
	
	public EstoreCategoryListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		category_array = new ArrayList<EstoreCategoryDetails>();
	}
	public EstoreCategoryListAdapter(Context context, ArrayList<EstoreCategoryDetails> category_array) {
	  this.context = context;
	  this.category_array = category_array;
	   this.mInflater = LayoutInflater.from(context);
	   this.listpicOrigin=new ArrayList<EstoreCategoryDetails>();
	   listpicOrigin.addAll(category_array);
	  
	}
	public int getCount() {
		return category_array.size();
	}

	public Object getItem(int position) {
		return category_array.get(position);
	}

	public long getItemId(int position) {
		// The row id is just its position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		EstoreCategoryDetails category= category_array.get(position);

		// Inflates only when there is no recycled row, and caches the text view in the tag so
		// reused rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.estore_category_list_view, null);
			holder=new ViewHolder();
			holder.estore_category_text_view = (TextView) convertView.findViewById(R.id.estore_category_text_view);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Both branches set the same white, so every row has the same background.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		holder.estore_category_text_view.setText(category.getCategory_name());
		holder.estore_category_text_view.setTypeface(calibri, Typeface.BOLD);
		return convertView;
	}
	private class ViewHolder {
		TextView estore_category_text_view;
	}
	public void clearlist() {
		   category_array.clear();
		   notifyDataSetChanged();
		   
		 }

		 public void addObject(EstoreCategoryDetails menu) {
			 category_array.add(menu);
		  notifyDataSetChanged();
		 }
		 /**
		  * Filters from the snapshot, not from the current rows, so narrowing again starts from
		  * the full set; rows added with addObject after the snapshot is taken are left out, e.g.
		  * snapshot [Books, Toys] and "OY" gives [Toys], and "" restores both.
		  */
		 public void filter(String charText) { 
		     charText = charText.toLowerCase();
		     if (listpicOrigin == null)
		    	 listpicOrigin = new ArrayList<EstoreCategoryDetails>(category_array);
		     category_array.clear();
		     if (charText.length() == 0) {
		    	 category_array.addAll(listpicOrigin);
		      }
		      else
		      {
		       for (EstoreCategoryDetails pic : listpicOrigin)
		       {
		       if (pic.getCategory_name().toLowerCase().contains(charText)) 
		        {
		    	   category_array.add(pic);
		           }
		       }
		      }
		    
		     notifyDataSetChanged();
		     }

}
