/*
 * Checks the essential numbers screen: it lists the served numbers and dials the tapped one. A tap
 * starts ACTION_DIAL for that row's number. When the TelephonyManager reports no phone type, the
 * tap starts nothing and shows a toast.
 */
package com.dev.xiang_gang.app.essentialNumber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class EssentialNumberListActivityTest extends AppTestCase {

	@Test
	public void listsTheNumbersAndDialsTheOneTapped() {
		EssentialNumberListActivity screen = start(EssentialNumberListActivity.class, "Essential Numbers");
		assertEquals("Essential Numbers", ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.List);
		shadowOf(list).populateItems();
		// Three numbers; row 1 is Hospital.
		assertEquals(3, list.getCount());
		assertEquals("Hospital", ((TextView) list.getChildAt(1).findViewById(R.id.listText)).getText().toString());

		shadowOf(list).performItemClick(1);
		Intent dial = next(screen);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+852 2855 3838", dial.getData().toString());
	}

	@Test
	public void withoutTelephonyTheTapSaysSo() {
		EssentialNumberListActivity screen = start(EssentialNumberListActivity.class, "Essential Numbers");
		TelephonyManager tm = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// The phone type is set to none before the tap, which is how the screen sees a device
		// without telephony.
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		ListView list = (ListView) screen.findViewById(R.id.List);
		shadowOf(list).performItemClick(0);
		// No dial intent is started, only the toast is shown.
		assertEquals(null, next(screen));
		assertEquals("This device doesn't support calling functionality", ShadowToast.getTextOfLatestToast());
	}
}
