package com.dev.xiang_gang.app.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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
		CheckInListActivity list = start(CheckInListActivity.class, "Check In");
		ListView offers = (ListView) list.findViewById(R.id.listView1);
		shadowOf(offers).populateItems();
		assertEquals(2, offers.getCount());
		shadowOf(offers).performItemClick(0);
		CheckIn offer = start(CheckIn.class, next(list));
		assertEquals("Check-ins: 0 of 3", text(offer, R.id.counter_text_view));
		offer.findViewById(R.id.check_in_button).performClick();

		ActivityController<CheckInLoc> map = Robolectric.buildActivity(CheckInLoc.class, next(offer));
		LocationManager lm = (LocationManager) map.get().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		shadowOf(lm).simulateLocation(here);
		map.setup();
		idle();
		return map.get();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String message(CheckInLoc map) {
		MyAlertDialogFragment dialog = (MyAlertDialogFragment) map.getSupportFragmentManager().findFragmentByTag("");
		return ((TextView) dialog.getView().findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void checksInNextToAnOutlet() {
		CheckInLoc map = checkInAt(22.2818, 114.1560);
		assertEquals("Successfully checked In.", message(map));
		assertEquals("1", server.calls("counter").get(0).get("id"));

		map.onBackPressed();
		Intent back = next(map);
		assertEquals(1, ((CheckInDetails) back.getParcelableExtra("CheckInDetail")).getCounter());
		assertEquals("Check-ins: 1 of 3", text(start(CheckIn.class, back), R.id.counter_text_view));
	}

	@Test
	public void farFromTheOutletsItAsksToGetCloser() {
		CheckInLoc map = checkInAt(22.3964, 114.1095);
		assertEquals("You need to get closer to the location marked.", message(map));
		assertEquals(0, server.calls("counter").size());
	}
}
