/*
 * download tags the view with the address and starts a task. The task reads and decodes the image
 * in the background. Back on the main thread, it sets the image only if the view's tag still holds
 * that same address.
 */
package com.dev.xiang_gang.app.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Loads an image from its address into an ImageView, off the main thread. */
public class ImageDownloader {

	public void download(String url, ImageView imageView, Context context) {
		// The latest address wins: an older task for this view sees a different tag and drops its
		// image.
		imageView.setTag(url);
		new BitmapDownloaderTask(url, imageView).execute();
	}

	private class BitmapDownloaderTask extends AsyncTask<Void, Void, Bitmap> {
		String url;
		ImageView imageView;

		BitmapDownloaderTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				InputStream in = new URL(url).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				// Any failure yields null and leaves the view as it was.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// a recycled row may show another image by now
			if (bitmap != null && url.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

}
