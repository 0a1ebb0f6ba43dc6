/*
 * Checks the contact-us screens against the served outlets. ContactUs lists them and opens Mappath
 * for the tapped one. ContactUsDescription shows one outlet from intent extras: it dials its
 * primary number after a confirming dialog, opens Mappath titled with its country, loads its logo
 * through the ImageLoader singleton and mails the outlet. Mappath's map records its markers and
 * camera target, which map() reads back through the map_view fragment.
 */
package com.dev.xiang_gang.app.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ContactUsTest extends AppTestCase {

	private static GoogleMap map(Mappath screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map_view)).getMap();
	}

	/** The outlets the contact list shows. */
	private static ListView outlets() {
		ContactUs screen = start(ContactUs.class, "Contact Us");
		ListView list = (ListView) screen.findViewById(R.id.contactlist);
		// Populating the items builds the row views, so tests can read rows and adapter items.
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void listsTheOutletsAndShowsTheOneTappedOnTheMap() {
		ContactUs screen = start(ContactUs.class, "Contact Us");
		ListView list = (ListView) screen.findViewById(R.id.contactlist);
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		// Row 1 is the Mong Kok outlet; its description view holds the address.
		assertEquals("Xiang Gang Mong Kok", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
		assertEquals("88 Sai Yeung Choi Street South, Mong Kok, Hong Kong",
				((TextView) list.getChildAt(1).findViewById(R.id.description)).getText().toString());

		shadowOf(list).performItemClick(1);
		Mappath mappath = start(Mappath.class, next(screen));
		assertEquals("Contact Us", ((TextView) mappath.findViewById(R.id.mytext)).getText().toString());
		MarkerOptions outlet = map(mappath).markers.get(0);
		assertEquals("Xiang Gang Mong Kok", outlet.getTitle());
		// A zero delta means the served coordinates must reach the marker unchanged.
		assertEquals(22.3193, outlet.getPosition().latitude, 0);
		assertEquals(114.1694, outlet.getPosition().longitude, 0);
		// The camera is centred on that same outlet.
		assertEquals(22.3193, map(mappath).cameraTarget.latitude, 0);
	}

	@Test
	public void theOutletDetailsDialThePrimaryNumberAndShowTheMap() {
		ListView list = outlets();
		// The first adapter item, Central, supplies the extras the list would send to the details
		// screen.
		GetItems central = (GetItems) list.getAdapter().getItem(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactUsDescription.class)
				.putExtra("title", central.getOutlet_name()).putExtra("address", central.getAddress())
				.putExtra("p_contact_no", central.getP_contact_no()).putExtra("s_contact_no", central.getS_contact_no())
				.putExtra("latitude", central.getLatitude()).putExtra("longitude", central.getLongitude())
				.putExtra("country", central.getCountry());
		ContactUsDescription screen = start(ContactUsDescription.class, intent);
		assertEquals("Xiang Gang Central", ((TextView) screen.findViewById(R.id.title)).getText().toString());

		screen.findViewById(R.id.callus).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The call dialog is titled with the primary number; its positive button starts
		// ACTION_DIAL with a tel: URI of that number.
		assertEquals("+852 2523 1111", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent dial = next(screen);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+852 2523 1111", dial.getData().toString());

		screen.findViewById(R.id.viewmap).performClick();
		Mappath mappath = start(Mappath.class, next(screen));
		// Here Mappath takes its title from the country extra.
		assertEquals("Hong Kong", ((TextView) mappath.findViewById(R.id.mytext)).getText().toString());
		assertEquals(22.2815, map(mappath).markers.get(0).getPosition().latitude, 0);
		assertEquals(114.1558, map(mappath).cameraTarget.longitude, 0);
	}

	@Test
	public void theOutletDetailsFetchTheLogoOffTheMainThreadAndMailTheOutlet() {
		final Thread[] fetchedOn = { null };
		// destroy clears any earlier configuration of the process-wide singleton so the one built
		// here takes effect.
		ImageLoader.getInstance().destroy();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
				.imageDownloader((uri, extra) -> {
					fetchedOn[0] = Thread.currentThread();
					throw new IOException("no such host");
				}).build());
		ContactUsDescription screen;
		try {
			screen = start(ContactUsDescription.class, new Intent(RuntimeEnvironment.getApplication(),
					ContactUsDescription.class).putExtra("image_logo", "central.png")
					.putExtra("email", "central@xianggang.example"));
		} finally {
			// Destroying again in finally keeps the recording downloader out of later tests even
			// if the start throws.
			ImageLoader.getInstance().destroy();
		}
		// The logo download ran on a thread other than the main looper's.
		assertNotSame(Looper.getMainLooper().getThread(), fetchedOn[0]);

		screen.findViewById(R.id.email).performClick();
		// The email button starts a chooser; the send intent inside it under EXTRA_INTENT has the
		// outlet address as its first recipient.
		Intent mail = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("central@xianggang.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
