/*
 * Drives the More screen under Robolectric with the AppTestCase helpers: start launches an
 * activity, next gives the intent an activity started (or null), and serve changes entries in the
 * served data before the screens load. more() reaches the screen the way a user does, from a home
 * tile. The tests check the screen's two row groups and the screen a row opens. They also check
 * that home tiles and rows for a module with no screen start nothing, and that a module screen's
 * home button finishes it.
 */
package com.dev.xiang_gang.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dev.xiang_gang.app.essentialNumber.EssentialNumberListActivity;
import com.dev.xiang_gang.app.message.Message;

public class MoreActivityTest extends AppTestCase {

	/**
	 * Reads the label TextView of the i-th row in a group; the row must contain R.id.moreTextView
	 * or the cast fails.
	 */
	static String row(LinearLayout rows, int i) {
		return ((TextView) rows.getChildAt(i).findViewById(R.id.moreTextView)).getText().toString();
	}

	/** The More screen, opened from the first home layout's last tile. */
	public static MoreActivity more() {
		HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		((LinearLayout) home.findViewById(R.id.menu_linear_layout)).getChildAt(4).performClick();
		return start(MoreActivity.class, next(home));
	}

	@Test
	public void listsTheModulesBeyondTheFirstFourAndOpensTheOneTapped() {
		MoreActivity more = more();
		assertEquals("More", ((TextView) more.findViewById(R.id.mytext)).getText().toString());

		LinearLayout essentials = (LinearLayout) more.findViewById(R.id.essentials_linearlayout);
		LinearLayout utilities = (LinearLayout) more.findViewById(R.id.utilities_linearlayout);
		assertEquals(View.VISIBLE, essentials.getVisibility());
		// 12 essentials plus 16 utilities make 28 rows; with the four module tiles on the first
		// home layout that gives the 32 tiles the second layout shows.
		assertEquals(12, essentials.getChildCount());
		assertEquals("Gallery", row(essentials, 0));
		assertEquals(16, utilities.getChildCount());
		assertEquals("Newsletter", row(utilities, 0));
		assertEquals("Websites", row(utilities, 1));

		// Row 6 of the essentials is the essential numbers module; the started intent carries its
		// title as the screenname extra.
		essentials.getChildAt(6).performClick();
		Intent screen = next(more);
		assertEquals(EssentialNumberListActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals("Essential Numbers", screen.getStringExtra("screenname"));
	}

	@Test
	public void aModuleTheAppHasNoScreenForOpensNothing() throws Exception {
		// Puts coupons entries in place of the about-us and gallery entries, so the first tile of
		// each home layout and the first essentials row name a module the app has no screen for.
		serve("\"identifier\": \"aboutus\"", "\"identifier\": \"coupons\"",
				"\"identifier\": \"gallery\"", "\"identifier\": \"coupons\"");
		for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, HomeSecondActivity.class, HomeThirdActivity.class)) {
			Activity home = start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
			((LinearLayout) home.findViewById(R.id.menu_linear_layout)).getChildAt(0).performClick();
			// Null means the tap started no activity.
			assertNull(next(home));
		}
		MoreActivity more = more();
		((LinearLayout) more.findViewById(R.id.essentials_linearlayout)).getChildAt(0).performClick();
		assertNull(next(more));
	}

	@Test
	public void homeButtonLeavesTheModuleScreen() {
		Message messages = start(Message.class, "Messages");
		messages.findViewById(R.id.home).performClick();
		assertTrue(messages.isFinishing());
	}
}
