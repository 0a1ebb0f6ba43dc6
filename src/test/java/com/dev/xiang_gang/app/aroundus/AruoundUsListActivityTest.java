/*
 * Checks the around-us flow: the category list from the server opens AroundUsMapActivity for the
 * tapped category. That screen fetches the category's places by menu_id and adds one marker for
 * each. A place with a blank latitude is left off the map while the rest still show.
 */
package com.dev.xiang_gang.app.aroundus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

public class AruoundUsListActivityTest extends AppTestCase {

	@Test
	public void showsACategorysPlacesAsMarkers() {
		AruoundUsListActivity list = start(AruoundUsListActivity.class, "Around Us");
		ListView categories = (ListView) list.findViewById(R.id.aroud_us_category_list_view);
		shadowOf(categories).populateItems();
		assertEquals(2, categories.getCount());
		// Category 0 is Sights, sent on with menu_id 1.
		shadowOf(categories).performItemClick(0);

		AroundUsMapActivity map = start(AroundUsMapActivity.class, next(list));
		assertEquals("Sights", ((TextView) map.findViewById(R.id.mytext)).getText().toString());
		assertEquals("1", server.calls("aroundUs_listing").get(0).get("menu_id"));
		GoogleMap gmap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_view)).getMap();
		// The map records the markers and camera target the screen set; the camera ends at
		// latitude 22.2759.
		assertEquals(2, gmap.markers.size());
		assertEquals("Victoria Peak", gmap.markers.get(0).getTitle());
		assertEquals("Star Ferry Pier", gmap.markers.get(1).getTitle());
		assertEquals(22.2759, gmap.cameraTarget.latitude, 1e-9);
	}

	@Test
	public void aPlaceWithoutALatitudeLeavesTheMapUp() throws Exception {
		// Blanks one place's latitude; the map is then started directly with the extras the list
		// would pass.
		serve("\"22.2936\"", "\"\"");

		AroundUsMapActivity map = start(AroundUsMapActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				AroundUsMapActivity.class).putExtra("menu_id", "1").putExtra("screenname", "Sights"));
		GoogleMap gmap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_view)).getMap();
		// Only Victoria Peak, the place that still has coordinates, gets a marker.
		assertEquals(1, gmap.markers.size());
		assertEquals("Victoria Peak", gmap.markers.get(0).getTitle());
	}
}
