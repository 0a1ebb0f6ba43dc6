/*
 * Tests the QR loyalty card. The list opens a card, and a Scan tap must start the ZXing
 * CaptureActivity in QR mode. The test answers that activity through the shadow with a scanned
 * text or a cancel. A matching code earns a star through a secretCodeUser call, and a full card
 * hides Scan and can be redeemed. Other tests cover a server refusal, a code for another card, a
 * cancelled scan and a stopped server.
 */
package com.dev.xiang_gang.app.qr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.loyalty.StarDetail;
import com.google.zxing.client.android.CaptureActivity;

public class QRListActivityTest extends AppTestCase {

	/** Opens the QR list as the home screens do, taps a card and opens it. */
	private static QrLoyaltyRewardActivity card(int row) {
		QRListActivity list = start(QRListActivity.class, "QR Rewards");
		ListView cards = (ListView) list.findViewById(R.id.listView1);
		shadowOf(cards).populateItems();
		assertEquals(2, cards.getCount());
		shadowOf(cards).performItemClick(row);
		// The two rows are different cards: the tests scan XG-NOODLES on row 0 and XG-DESSERT on
		// row 1.
		return start(QrLoyaltyRewardActivity.class, next(list));
	}

	/** Taps Scan and gives back what the scanner would (null text: the scan was cancelled). */
	private static void scan(QrLoyaltyRewardActivity card, String text) {
		card.findViewById(R.id.reward_qr_button).performClick();
		ShadowActivity.IntentForResult scanner = shadowOf(card).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
		// The intent must ask the scanner for QR codes only.
		assertEquals("QR_CODE_MODE", scanner.intent.getStringExtra("SCAN_MODE"));
		if (text == null)
			shadowOf(card).receiveResult(scanner.intent, Activity.RESULT_CANCELED, null);
		else
			shadowOf(card).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
		idle();
	}

	private static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString();
	}

	private static int litStars(QrLoyaltyRewardActivity card) {
		// This card's stars are in gridView2, and lit stars are counted by summing getType.
		GridView grid = (GridView) card.findViewById(R.id.gridView2);
		int lit = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			lit += ((StarDetail) grid.getAdapter().getItem(i)).getType();
		return lit;
	}

	@Test
	public void scansUpToAFullCardAndRedeemsIt() {
		QrLoyaltyRewardActivity card = card(0);
		// A scanned URL whose code parameter is XG-NOODLES is accepted, and so is the bare code on
		// the next scan.
		scan(card, "http://xianggang.example/qr?code=XG-NOODLES");
		assertEquals("Succesffully rewarded", message());
		scan(card, "XG-NOODLES");
		assertEquals(2, litStars(card));
		// Two stars fill this card, so the Scan button is gone.
		assertEquals(View.GONE, card.findViewById(R.id.reward_qr_button).getVisibility());

		card.findViewById(R.id.redeem_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Successfully Rewarded", message());
		assertEquals(0, litStars(card));
		// Redeeming clears the stars and shows Scan again.
		assertEquals(View.VISIBLE, card.findViewById(R.id.reward_qr_button).getVisibility());
		// Index 2 is the third call: two earning calls, then the redeem with reset=1.
		assertEquals("1", server.calls("secretCodeUser").get(2).get("reset"));
	}

	@Test
	public void theServersRefusalReachesTheCard() {
		QrLoyaltyRewardActivity card = card(1);
		scan(card, "XG-DESSERT");
		scan(card, "XG-DESSERT");
		// The server refuses the second scan on this card; its message is shown, and the card
		// keeps one star.
		assertEquals("Not allowed now,Try later", message());
		assertEquals(1, litStars(card));
	}

	@Test
	public void anotherCodeOrACancelledScanEarnsNothing() {
		QrLoyaltyRewardActivity card = card(0);
		scan(card, "XG-DESSERT");
		// XG-DESSERT does not match row 0, so a toast is shown and nothing is sent.
		assertEquals("QR Code Matching Faild", ShadowToast.getTextOfLatestToast());
		scan(card, null);
		assertEquals("Scan was Cancelled!", ShadowToast.getTextOfLatestToast());
		// Neither the mismatch nor the cancel may send a secretCodeUser call.
		assertEquals(0, server.calls("secretCodeUser").size());
		assertEquals(0, litStars(card));
	}

	@Test
	public void withoutTheServiceNothingIsEarnedOrRedeemed() {
		QrLoyaltyRewardActivity full = card(0);
		scan(full, "http://xianggang.example/qr?code=XG-NOODLES");
		scan(full, "XG-NOODLES");
		// The scanned URL is sent whole as secret_code, not only its code part.
		assertEquals("http://xianggang.example/qr?code=XG-NOODLES", server.calls("secretCodeUser").get(0).get("secret_code"));
		QrLoyaltyRewardActivity card = card(1);
		scan(card, "XG-DESSERT");
		// The server stops between the two scans on card 1, so only the first of them is recorded.
		server.stop();
		scan(card, "XG-DESSERT");
		assertEquals("Not recorded, please try again", message());
		assertEquals(1, litStars(card));
		full.findViewById(R.id.redeem_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The redeem on the full card fails too once the server is stopped, and its two stars
		// stay.
		assertEquals("Not recorded, please try again", message());
		assertEquals(2, litStars(full));
	}
}
