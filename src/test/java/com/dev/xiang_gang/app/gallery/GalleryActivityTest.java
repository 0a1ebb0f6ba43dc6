/*
 * Opens the gallery screen and checks three things: that it asks the server for images of type
 * gallery, that it lays out one grid cell for each of the two images returned, and that the first
 * cell's picture gets a drawable once its image has loaded.
 */
package com.dev.xiang_gang.app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class GalleryActivityTest extends AppTestCase {

	@Test
	public void showsTheGalleryImagesInTheGrid() throws Exception {
		GalleryActivity screen = start(GalleryActivity.class, "Gallery");
		assertEquals("Gallery", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		// The first getImageGallery call must carry type=gallery.
		assertEquals("gallery", server.calls("getImageGallery").get(0).get("type"));
		GridView grid = (GridView) screen.findViewById(R.id.gridView1);
		shadowOf(grid).populateItems();
		assertEquals(2, grid.getCount());
		// Both counts are 2: the adapter holds two items, and populateItems made a child view for
		// each.
		assertEquals(2, grid.getChildCount());

		// the cell's picture comes from the service's uploads folder, off the main thread
		ImageView picture = (ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
		// Polls up to 100 times with 50 ms sleeps, about 5 seconds in all. It runs idle each time
		// so that a result posted back to the main thread is applied, and it stops early once a
		// drawable is set.
		for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertNotNull(picture.getDrawable());
	}
}
