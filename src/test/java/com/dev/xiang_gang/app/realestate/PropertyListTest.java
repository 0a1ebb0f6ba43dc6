/*
 * Tests the real-estate screens. The category list opens a sub-list for the chosen category, a
 * property there opens its description in a web view, and the map button opens a map with one
 * marker at the property. The other tests start the sub-list and the description directly with
 * hand-built intents. They check that these screens stay up with the server stopped, and that
 * contact for a property with no number only shows a toast.
 */
package com.dev.xiang_gang.app.realestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

public class PropertyListTest extends AppTestCase {

	/**
	 * Populates the ListView with id List on any activity and checks its row count, so each step
	 * of the path fails early if the data differs.
	 */
	private static ListView list(android.app.Activity screen, int rows) {
		ListView list = (ListView) screen.findViewById(R.id.List);
		shadowOf(list).populateItems();
		assertEquals(rows, list.getCount());
		return list;
	}

	@Test
	public void showsAPropertysDescriptionAndItsMap() {
		PropertyList categories = start(PropertyList.class, "Real Estate");
		// Row 0 opens the For Sale sub-list, which shows the category name in its empty_text_view.
		shadowOf(list(categories, 2)).performItemClick(0);
		SubPropertyList forSale = start(SubPropertyList.class, next(categories));
		assertEquals("For Sale", ((TextView) forSale.findViewById(R.id.empty_text_view)).getText().toString());
		shadowOf(list(forSale, 2)).performItemClick(0);

		RealEstateItemDescription flat = start(RealEstateItemDescription.class, next(forSale));
		assertEquals("Harbour View Flat", ((TextView) flat.findViewById(R.id.mytext)).getText().toString());
		WebView description = (WebView) flat.findViewById(R.id.webView_real_state_desc);
		// The description is loaded as HTML data with a base URL, not by URL, so the test reads
		// getLastLoadDataWithBaseURL.
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Two bedrooms"));

		flat.findViewById(R.id.map_button).performClick();
		MappathRealEstate map = start(MappathRealEstate.class, next(flat));
		GoogleMap gmap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_view)).getMap();
		assertEquals(1, gmap.markers.size());
		// The marker's latitude and the camera's longitude are compared with a tolerance of 1e-9,
		// against 22.2850 and 114.1580.
		assertEquals(22.2850, gmap.markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(114.1580, gmap.cameraTarget.longitude, 1e-9);
	}

	@Test
	public void withTheServerUnreachableTheScreensStayUp() {
		// With the server stopped, the sub-list must show zero rows and the description must hide
		// its progress bar.
		server.stop();
		// The intent is built by hand, so the sub-list starts without going through the category
		// list.
		Intent sale = new Intent(RuntimeEnvironment.getApplication(), SubPropertyList.class)
				.putExtra("screenname", "For Sale").putExtra("category_type", "For Sale").putExtra("purpose", "sale");
		list(start(SubPropertyList.class, sale), 0);
		Intent flat = new Intent(RuntimeEnvironment.getApplication(), RealEstateItemDescription.class)
				.putExtra("Estate_id", "11").putExtra("Property_name", "Harbour View Flat");
		RealEstateItemDescription screen = start(RealEstateItemDescription.class, flat);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void contactForAPropertyWithoutANumberSaysSo() {
		// Estate 12 has no contact number, so the contact tap must show a toast and start nothing,
		// which next reports as null.
		Intent villa = new Intent(RuntimeEnvironment.getApplication(), RealEstateItemDescription.class)
				.putExtra("Estate_id", "12").putExtra("Property_name", "Peak Villa");
		RealEstateItemDescription screen = start(RealEstateItemDescription.class, villa);
		screen.findViewById(R.id.real_estate_cotnact_us_button).performClick();
		assertEquals("There is No Contact Number for this Property", ShadowToast.getTextOfLatestToast());
		assertEquals(null, next(screen));
	}
}
