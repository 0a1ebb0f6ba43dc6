/*
 * Covers checking in at an outlet. CheckInListActivity lists the offers, CheckIn shows an offer's
 * counter and opens CheckInLoc. CheckInLoc takes the user's location, makes the server's counter
 * call when near an outlet and shows the result in a MyAlertDialogFragment. openMap stops before
 * CheckInLoc is created, so a test can first set providers or a fix and then call setup. The tests
 * cover near and far fixes, a fix after providers come back on, recreation, and the list with the
 * server down.
 */
package com.dev.xiang_gang.app.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class CheckInListActivityTest extends AppTestCase {

	/** From the list (as the home screens open it) to the first offer's Check In, made where the user stands. */
	private static CheckInLoc checkInAt(double latitude, double longitude) {
		// The fix is set before setup so it is there when the screen first asks for a location.
		ActivityController<CheckInLoc> map = openMap();
		shadowOf(locations(map)).simulateLocation(at(latitude, longitude));
		map.setup();
		idle();
		return map.get();
	}

	/** The map screen the first offer's Check In opens, not yet created. */
	private static ActivityController<CheckInLoc> openMap() {
		CheckInListActivity list = start(CheckInListActivity.class, "Check In");
		ListView offers = (ListView) list.findViewById(R.id.listView1);
		shadowOf(offers).populateItems();
		// Two offers; the first allows 3 check-ins and has used none.
		assertEquals(2, offers.getCount());
		shadowOf(offers).performItemClick(0);
		CheckIn offer = start(CheckIn.class, next(list));
		assertEquals("Check-ins: 0 of 3", text(offer, R.id.counter_text_view));
		offer.findViewById(R.id.check_in_button).performClick();

		// buildActivity without setup leaves CheckInLoc uncreated, so its LocationManager can be
		// shaped first.
		return Robolectric.buildActivity(CheckInLoc.class, next(offer));
	}

	private static LocationManager locations(ActivityController<CheckInLoc> map) {
		return (LocationManager) map.get().getSystemService(Context.LOCATION_SERVICE);
	}

	private static Location at(double latitude, double longitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		return here;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null while no dialog fragment with that tag is attached, which the location-off test
	 * relies on.
	 */
	private static String message(CheckInLoc map) {
		MyAlertDialogFragment dialog = (MyAlertDialogFragment) map.getSupportFragmentManager().findFragmentByTag("");
		if (dialog == null)
			return null;
		return ((TextView) dialog.getView().findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void checksInNextToAnOutlet() {
		// This fix is some 40 m from the Central outlet at 22.2815, 114.1558.
		CheckInLoc map = checkInAt(22.2818, 114.1560);
		assertEquals("Successfully checked In.", message(map));
		// The counter call sends the offer's id.
		assertEquals("1", server.calls("counter").get(0).get("id"));

		// Back returns the updated CheckInDetails; opening CheckIn with it shows the counter
		// raised to 1.
		map.onBackPressed();
		Intent back = next(map);
		assertEquals(1, ((CheckInDetails) back.getParcelableExtra("CheckInDetail")).getCounter());
		assertEquals("Check-ins: 1 of 3", text(start(CheckIn.class, back), R.id.counter_text_view));
	}

	@Test
	public void farFromTheOutletsItAsksToGetCloser() {
		// This fix is several kilometres from both outlets, so no counter call is made.
		CheckInLoc map = checkInAt(22.3964, 114.1095);
		assertEquals("You need to get closer to the location marked.", message(map));
		assertEquals(0, server.calls("counter").size());
	}

	@Test
	public void withLocationOffItChecksInAtTheFirstFix() {
		ActivityController<CheckInLoc> map = openMap();
		// With every provider off no fix can arrive, so no message shows yet.
		for (String provider : locations(map).getAllProviders())
			shadowOf(locations(map)).setProviderEnabled(provider, false);
		map.setup();
		idle();
		assertNull(message(map.get()));
		// Turning GPS back on and sending a fix makes the check-in happen at that point.
		shadowOf(locations(map)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations(map)).simulateLocation(at(22.2818, 114.1560));
		idle();
		assertEquals("Successfully checked In.", message(map.get()));
	}

	@Test
	public void theMessageOutlivesARecreatedScreenAndLocationStopsAtTheEnd() {
		ActivityController<CheckInLoc> map = openMap();
		shadowOf(locations(map)).simulateLocation(at(22.3964, 114.1095));
		map.setup();
		idle();
		// recreate tears the screen down and rebuilds it; the dialog fragment must come back with
		// the far message.
		map.recreate();
		idle();
		assertEquals("You need to get closer to the location marked.", message(map.get()));
		map.pause().stop().destroy();
		// After destroy no location listener stays registered.
		assertTrue(shadowOf(locations(map)).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void withoutTheServiceTheListStopsLoading() {
		server.stop();
		CheckInListActivity list = start(CheckInListActivity.class, "Check In");
		// Without the service the progress bar ends hidden instead of left showing.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.progressBar1).getVisibility());
	}
}
