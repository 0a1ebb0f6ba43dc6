/*
 * Runs the launcher path and its side jobs against the web service AppTestCase serves. The splash
 * waits on a timer and then starts HomeSelectorActivity, which starts the home layout the server
 * names; home() follows that chain so each layout test begins where a user lands. Other tests
 * cover the no-network dialog, push registration and the account prompt that shows only once. The
 * last tests cover the proximity service the splash starts: they feed it GPS fixes made by hand
 * and check the notifications it posts.
 */
package com.dev.xiang_gang.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.dev.xiang_gang.app.message.Message;
import com.dev.xiang_gang.app.tellafriend.TellAFriend;
import com.dev.xiang_gang.app.contactus.ContactUs;
import com.dev.xiang_gang.app.newsletter.NewsLetterActivity;

public class SplashScreenTest extends AppTestCase {

	static SplashScreen launch() {
		return start(SplashScreen.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
	}

	/** What the splash starts after its 5 s timer (polled for up to 8 s). */
	static Intent afterSplash(Activity splash) throws InterruptedException {
		// 80 rounds of 100 ms make the 8 s ceiling; idle runs first in each round so the splash's
		// posted timer callback can execute on the main looper before next is checked.
		for (int i = 0; i < 80; i++) {
			idle();
			Intent next = next(splash);
			if (next != null)
				return next;
			Thread.sleep(100);
		}
		return null;
	}

	/** Starts the app from its launcher and goes on to the home screen it picks. */
	static Activity home() throws Exception {
		Intent selector = afterSplash(launch());
		assertEquals(HomeSelectorActivity.class.getName(), selector.getComponent().getClassName());
		Intent home = next(start(HomeSelectorActivity.class, selector));
		// The home class is read from the selector's intent, so one helper serves all three
		// layouts and each caller casts to the one it expects.
		return start(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home);
	}

	/**
	 * The text id names the label inside the tile, which differs between layouts (four_menu_text
	 * on the first and third, menu_name on the second).
	 */
	static String tile(ViewGroup tiles, int i, int text) {
		return ((TextView) tiles.getChildAt(i).findViewById(text)).getText().toString();
	}

	@Test
	public void startsTheLayoutOfTheServerWithTheFirstFourModulesAndMore() throws Exception {
		HomeActivity home = (HomeActivity) home();
		// The splash leaves the Facebook URL from the served data on the application object.
		assertEquals("https://m.facebook.com/xianggang", MyApplication.getMyApplication().getFacebookUrl());
		assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
		LinearLayout tiles = (LinearLayout) home.findViewById(R.id.menu_linear_layout);
		assertEquals(5, tiles.getChildCount());
		String[] titles = { "About Us", "Menu", "Messages", "Contact Us", "More" };
		for (int i = 0; i < 5; i++)
			assertEquals(titles[i], tile(tiles, i, R.id.four_menu_text));

		tiles.getChildAt(2).performClick();
		Message messages = start(Message.class, next(home));
		assertEquals("Messages", ((TextView) messages.findViewById(R.id.mytext)).getText().toString());
	}

	@Test
	public void secondLayoutShowsEveryModule() throws Exception {
		// Sets layout 2 for app id 2104 so the selector starts HomeSecondActivity.
		server.setAppLayout("2104", 2);
		HomeSecondActivity home = (HomeSecondActivity) home();
		LinearLayout tiles = (LinearLayout) home.findViewById(R.id.menu_linear_layout);
		// 32 tiles; Appointment sits at index 15 and Newsletter right after it at 16.
		assertEquals(32, tiles.getChildCount());
		assertEquals("Appointment", tile(tiles, 15, R.id.menu_name));
		assertEquals("Newsletter", tile(tiles, 16, R.id.menu_name));

		tiles.getChildAt(16).performClick();
		Intent screen = next(home);
		assertEquals(NewsLetterActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals("Newsletter", screen.getStringExtra("screenname"));
	}

	@Test
	public void thirdLayoutCallsTellsAFriendAndShowsTheContacts() throws Exception {
		server.setAppLayout("2104", 3);
		HomeThirdActivity home = (HomeThirdActivity) home();
		LinearLayout tiles = (LinearLayout) home.findViewById(R.id.menu_linear_layout);
		assertEquals("More", tile(tiles, 4, R.id.four_menu_text));

		// The three buttons of the third layout dial the outlet number, open TellAFriend and open
		// ContactUs, each checked through the next started intent.
		home.findViewById(R.id.first_button).performClick();
		Intent call = next(home);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:+852 2388 3333", call.getData().toString());
		home.findViewById(R.id.second_button).performClick();
		assertEquals(TellAFriend.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.third_button).performClick();
		Intent contact = next(home);
		assertEquals(ContactUs.class.getName(), contact.getComponent().getClassName());
		assertEquals("Contact Us", contact.getStringExtra("screenname"));
	}

	@Test
	public void withTheServerUnreachableItSaysSo() {
		// With the server stopped the splash shows a dialog whose textView1 carries the connection
		// message.
		server.stop();
		launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Please check internet connection !",
				((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void registersForPushAndAsksOnceForAMissingAccount() {
		SplashScreen splash = launch();
		// At launch the splash registers the device with the server; the first recorded call holds
		// the app id and platform it sent.
		Map<String, String> registered = server.calls("registerDevice").get(0);
		assertEquals("2104", registered.get("app_id"));
		assertEquals("android", registered.get("platform"));

		// displayMessage hands the splash the text a push error brings; idle lets it handle the
		// text and build its dialog.
		CommonUtilities.displayMessage(splash, "From GCM: error (ACCOUNT_MISSING).");
		idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Account Missing", shadowOf(prompt).getTitle().toString());
		// The negative button stores push_preference 1 in sha_pref; the second ACCOUNT_MISSING
		// message then builds no new dialog, so the latest alert is still the first prompt.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, splash.getSharedPreferences("sha_pref", Context.MODE_PRIVATE).getInt("push_preference", 0));

		CommonUtilities.displayMessage(splash, "From GCM: error (ACCOUNT_MISSING).");
		idle();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void goesHomeOnceWhenAPushMessageComesDuringTheSplash() throws Exception {
		SplashScreen splash = launch();
		// A push message that arrives while the splash timer runs must not add a second home
		// start.
		CommonUtilities.displayMessage(splash, "From GCM: device registered");
		assertNotNull(afterSplash(splash));
		// Waiting 500 ms more and idling gives a late second start time to happen; afterSplash
		// already took the first one, so null means there was only one.
		Thread.sleep(500);
		idle();
		assertNull(next(splash));
	}

	static Location fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		return fix;
	}

	@Test
	public void nearTheLastOutletANotificationOpensItsMessage() {
		launch();
		// The splash starts ProximityAlertService with the last outlet's coordinates; 22.3193 is
		// the Mong Kok latitude that the contact list also shows.
		Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(22.3193, watch.getDoubleExtra(ProximityAlertService.LATITUDE_INTENT_KEY, 0), 1e-9);
		// Creates the service and runs one startCommand with that intent so it holds the
		// coordinates before any fix arrives.
		ProximityAlertService service = Robolectric.buildService(ProximityAlertService.class, watch).create()
				.startCommand(0, 1).get();
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// About 0.0017 degrees north of the outlet, roughly 190 m, brings no notification.
		service.onLocationChanged(fix(22.3210, 114.1694));
		idle();
		assertEquals(0, shadowOf(notifications).size());
		// About 0.0002 degrees north and 0.0001 east, a few tens of metres off, posts notification
		// 9999; its content intent opens ShowMessageActivity with the outlet's message in the
		// first view.
		service.onLocationChanged(fix(22.3195, 114.1695));
		idle();
		Intent tap = shadowOf(shadowOf(notifications).getNotification(9999).contentIntent).getSavedIntent();
		ShowMessageActivity shown = start(ShowMessageActivity.class, tap);
		View text = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("A free pot of jasmine tea with every lunch in Mong Kok", ((TextView) text).getText().toString());
	}

	@Test
	public void watchesTheLastOutletWhenAnOutletLacksItsRangeOrInterval() throws Exception {
		// Blanks one outlet's range and one notify_difference; the service must still watch the
		// last outlet and notify once for a fix beside it.
		serve("\"range\": \"200\"", "\"range\": \"\"", "\"notify_difference\": \"12\"",
				"\"notify_difference\": \"\"");
		launch();
		Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		ProximityAlertService service = Robolectric.buildService(ProximityAlertService.class, watch).create()
				.startCommand(0, 1).get();
		// This fix goes through the shadow LocationManager, so it reaches the service through the
		// listener it registered, not a direct onLocationChanged call.
		shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(22.3195, 114.1695));
		idle();
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
	}
}
