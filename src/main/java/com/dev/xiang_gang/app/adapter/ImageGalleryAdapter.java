/*
 * Supplies gallery cells for image names kept in a static list shared by all instances. Each
 * getView call builds a fresh ImageView inside a padded, centred LinearLayout and asks
 * ImageManager for WebService.IMAGE_URL plus the name. When the listener receives a bitmap,
 * scaleBitmap_add resizes it and the result is set on that view. clearList and addObject edit the
 * list and notify the gallery so it redraws.
 */
package com.dev.xiang_gang.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dev.xiang_gang.app.web.WebService;
import com.handlerexploit.prime.utils.ImageManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ImageGalleryAdapter extends BaseAdapter
{
    private Context context;
    public static ArrayList<String> array = new ArrayList<String>();

    public ImageGalleryAdapter(Context context)
    {
	this.context = context;
    }

    public int getCount()
    {
	return array.size();
    }
    
    public Object getItem(int position)
    {
	return array.get(position);
    }
    public long getItemId(int position)
    {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	// convertView is not reused, so every call creates new views and issues a new image request.
	String s = array.get(position);
	System.out.println("image " + s);
	ImageView image = new ImageView(context);
	image.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
	ImageManager imageManager = ImageManager.getInstance(context);
	imageManager.get(WebService.IMAGE_URL + s, new ImageManager.OnImageReceivedListener()
	{
	    public void onImageReceived(String source, Bitmap bitmap)
	    {
		// A null bitmap leaves the image view empty at its 200 by 200 size.
		if (bitmap != null)
		{
		    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, outStream);
		    image.setImageBitmap(scaleBitmap_add(bitmap));
		}
	    }
	});

	LinearLayout layout = new LinearLayout(context);
	layout.setPadding(5, 5, 5, 5);
	layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	layout.setGravity(Gravity.CENTER);
	layout.addView(image);
	
	return layout;
    }

    public void clearList()
    {
	array.clear();
	notifyDataSetChanged();
    }

    public void addObject(String img)
    {
	array.add(img);
	notifyDataSetChanged();
    }
    
    /**
     * Stretches the bitmap to 110 by 85 pixels whatever its aspect ratio: a 220 by 340 image gets
     * width factor 0.5 and height factor 0.25. The final true enables filtering while scaling.
     */
    public Bitmap scaleBitmap_add(Bitmap bmap)
    {
	int imgheight=bmap.getHeight();
	int imgwidth=bmap.getWidth();
	
	Matrix mtx = new Matrix();
	float scaleWidth = ((float) 110)/ imgwidth; 
	float scaleHeight = ((float) 85) / imgheight;
	mtx.postScale(scaleWidth, scaleHeight);
	return Bitmap.createBitmap(bmap, 0, 0, imgwidth, imgheight, mtx, true);	
    }
    
    private class dowload_images extends AsyncTask<String, Void, Void>
	{
		@Override
		protected Void doInBackground(String... arg0) 
		{
			return null;
		}
	}
}
