/*
 * Tests the secret-code loyalty card. The list screen opens a card, passing its size in max_num
 * and its current counter in counter. A code typed into a dialog earns one star through the
 * server's secretCodeUser call, and a full card can be redeemed to reset it. The helpers drive the
 * dialogs and read the grid of StarDetail items. The tests rely on the server keeping each card's
 * counter, so reopening the list shows the counter after earning or redeeming.
 */
package com.dev.xiang_gang.app.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class LoyaltyRewardListActivityTest extends AppTestCase {

	/** Opens the list as the home screens do and taps a card; gives the card's intent. */
	private static Intent card(int row) {
		LoyaltyRewardListActivity list = start(LoyaltyRewardListActivity.class, "Loyalty");
		ListView cards = (ListView) list.findViewById(R.id.listView1);
		shadowOf(cards).populateItems();
		// The list must hold two cards; every test here uses row 0.
		assertEquals(2, cards.getCount());
		shadowOf(cards).performItemClick(row);
		return next(list);
	}

	/** Taps the star button, types the code, taps Done; gives the message shown. */
	private static String enterCode(LoyaltyRewardActivity card, String code) {
		card.findViewById(R.id.reward_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The reply comes either as an AlertDialog with a message or as a custom dialog with a
		// textView1, so the helper reads both kinds.
		Dialog shown = ShadowDialog.getLatestDialog();
		if (shown instanceof AlertDialog)
			return shadowOf((AlertDialog) shown).getMessage().toString();
		return text(shown);
	}

	private static String text(Dialog dialog) {
		// Reads the custom dialog's message; if the dialog has no textView1, findViewById gives
		// null and getText throws.
		return ((TextView) dialog.findViewById(R.id.textView1)).getText().toString();
	}

	/** Taps Redeem and Yes; gives the message shown. */
	private static String redeem(LoyaltyRewardActivity card) {
		card.findViewById(R.id.redeem_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return text(ShadowDialog.getLatestDialog());
	}

	private static int litStars(LoyaltyRewardActivity card) {
		GridView grid = (GridView) card.findViewById(R.id.gridView1);
		int lit = 0;
		// Sums getType over every star. The tests expect a lit star to add 1 and an unlit one 0: a
		// card of three with two lit sums to 2.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			lit += ((StarDetail) grid.getAdapter().getItem(i)).getType();
		return lit;
	}

	@Test
	public void earnsStarsUpToAFullCardAndRedeemsIt() {
		Intent open = card(0);
		// max_num of 3 is the card size, so three codes fill it.
		assertEquals(3, open.getIntExtra("max_num", 0));
		LoyaltyRewardActivity card = start(LoyaltyRewardActivity.class, open);
		// Redeem stays disabled until the card is full.
		assertFalse(card.findViewById(R.id.redeem_button).isEnabled());
		for (int star = 1; star <= 3; star++) {
			assertEquals("Successfully redeem", enterCode(card, "TEA3"));
			assertEquals(star, litStars(card));
		}
		assertTrue(card.findViewById(R.id.redeem_button).isEnabled());
		assertEquals("No more get in allowed", enterCode(card, "TEA3"));
		// Reopening the list reads the counter again. A value of 3 shows that the refused fourth
		// code was not counted.
		assertEquals(3, card(0).getIntExtra("counter", 0));

		card.findViewById(R.id.redeem_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Successfully Reedemed", text(ShadowDialog.getLatestDialog()));
		assertEquals(0, litStars(card));
		assertEquals(3, ((GridView) card.findViewById(R.id.gridView1)).getAdapter().getCount());
		// The redeem's call is the fifth secretCodeUser call recorded, and it must carry reset=1.
		assertEquals("1", server.calls("secretCodeUser").get(4).get("reset"));
		// The default of -1 makes the check meaningful: a missing extra would give -1, not 0.
		assertEquals(0, card(0).getIntExtra("counter", -1));
	}

	@Test
	public void aWrongSecretCodeEarnsNothing() {
		LoyaltyRewardActivity card = start(LoyaltyRewardActivity.class, card(0));
		assertEquals("Wrong Secret Code", enterCode(card, "xyz"));
		// A wrong code is refused with no secretCodeUser call at all, so it is rejected before
		// anything is sent.
		assertEquals(0, server.calls("secretCodeUser").size());
		assertEquals(0, litStars(card));
	}

	@Test
	public void aCardOpenedBeforeItsRedeemKeepsItsStarsAndStillEarns() {
		LoyaltyRewardActivity card = start(LoyaltyRewardActivity.class, card(0));
		for (int star = 1; star <= 3; star++)
			enterCode(card, "TEA3");
		// The code is sent exactly as typed.
		assertEquals("TEA3", server.calls("secretCodeUser").get(0).get("secret_code"));
		// before is opened while the card is full, so it holds three lit stars from that moment.
		// Redeeming card first then resets the stored counter.
		LoyaltyRewardActivity before = start(LoyaltyRewardActivity.class, card(0));
		assertEquals("Successfully Reedemed", redeem(card));
		// The stale card's redeem is refused and its stars stay as they were; a later code still
		// earns, because the counter was reset.
		assertEquals("Not allowed now, try later", redeem(before));
		assertEquals(3, litStars(before));
		assertEquals("Successfully redeem", enterCode(before, "TEA3"));
	}

	@Test
	public void withoutTheServiceNoStarIsEarned() {
		LoyaltyRewardActivity card = start(LoyaltyRewardActivity.class, card(0));
		enterCode(card, "TEA3");
		// Stopping the server after one star makes the next code fail, and the card keeps its
		// single star rather than lighting one that was not recorded.
		server.stop();
		assertEquals("Not recorded, please try again", enterCode(card, "TEA3"));
		assertEquals(1, litStars(card));
	}
}
