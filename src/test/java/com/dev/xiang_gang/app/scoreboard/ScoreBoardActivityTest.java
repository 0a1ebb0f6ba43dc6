/*
 * Drives the score board screen through its options menu and add-player dialog, then reads the
 * rows of its list to check names and scores. The helpers are used in one order: menu picks an
 * item by its title, addPlayer fills and submits the dialog that "Add more" opens, board lays out
 * the list rows so they can be read by position, and score reads one row's score text. Each test
 * starts the screen again after leaving it, to check that players and scores are kept between
 * visits and that a reset empties them for later visits too.
 */
package com.dev.xiang_gang.app.scoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class ScoreBoardActivityTest extends AppTestCase {

	/** Picks the options menu item with that title (the screen tells its items by title). */
	private static void menu(ScoreBoardActivity screen, String title) {
		screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new ActionMenuItem(screen, 0, 0, 0, 0, title));
		// Lets queued work finish before the caller looks for the dialog or reads the list.
		idle();
	}

	/** Fills the add player dialog and taps Add; gives the dialog. */
	private static Dialog addPlayer(ScoreBoardActivity screen, String name, String score) {
		menu(screen, "Add more");
		// The most recently shown dialog is the one "Add more" just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.player_name)).setText(name);
		((EditText) dialog.findViewById(R.id.player_score)).setText(score);
		dialog.findViewById(R.id.add_player_button).performClick();
		idle();
		return dialog;
	}

	private static ListView board(ScoreBoardActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.myList);
		// Without populateItems the ListView has no row views, so getChildAt in score would return
		// null.
		shadowOf(list).populateItems();
		return list;
	}

	private static String score(ListView board, int row) {
		return ((TextView) board.getChildAt(row).findViewById(R.id.player_score_text_view)).getText().toString();
	}

	@Test
	public void keepsTheScoresBetweenVisits() {
		ScoreBoardActivity screen = start(ScoreBoardActivity.class, "Score Board");
		addPlayer(screen, "Ann", "5");
		// A blank score is accepted, and Bob's row must then read "0".
		addPlayer(screen, "Bob", "");
		ListView board = board(screen);
		assertEquals(2, board.getCount());
		View ann = board.getChildAt(0);
		assertEquals("Ann", ((TextView) ann.findViewById(R.id.player_text_view)).getText().toString());
		ann.findViewById(R.id.plus_button).performClick();
		ann.findViewById(R.id.plus_button).performClick();
		// Ann starts at 5, so two plus taps and one minus tap leave 5 + 2 - 1 = 6.
		ann.findViewById(R.id.negative_button).performClick();
		assertEquals("6", score(board, 0));
		assertEquals("0", score(board, 1));

		menu(screen, "Email");
		// The email item starts a chooser; its EXTRA_INTENT holds the send intent whose subject
		// and body are checked.
		Intent email = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Score Card", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Ann"));
		screen.onBackPressed();

		// A fresh instance must rebuild both rows from what the first screen kept, including Ann's
		// changed score.
		ScoreBoardActivity again = start(ScoreBoardActivity.class, "Score Board");
		board = board(again);
		assertEquals(2, board.getCount());
		assertEquals("6", score(board, 0));
		menu(again, "Reset Score Board");
		assertEquals(0, board(again).getCount());
		again.onBackPressed();
		// The reset must also clear the kept data, so a third start shows an empty board.
		assertEquals(0, board(start(ScoreBoardActivity.class, "Score Board")).getCount());
	}

	@Test
	public void keepsNamesWithSemicolonsAndScoresBeyondInt() {
		ScoreBoardActivity screen = start(ScoreBoardActivity.class, "Score Board");
		// The semicolon and space must survive being kept and read back, so row 0 must read
		// exactly "Ann; Bob" after the restart.
		addPlayer(screen, "Ann; Bob", "5");
		// 3000000000 is above Integer.MAX_VALUE (2147483647), so the score must be held wider than
		// an int; one plus tap gives 3000000001, both now and after the restart.
		addPlayer(screen, "Cy", "3000000000");
		ListView board = board(screen);
		board.getChildAt(1).findViewById(R.id.plus_button).performClick();
		assertEquals("3000000001", score(board, 1));
		screen.onBackPressed();

		board = board(start(ScoreBoardActivity.class, "Score Board"));
		assertEquals(2, board.getCount());
		assertEquals("Ann; Bob", ((TextView) board.getChildAt(0).findViewById(R.id.player_text_view)).getText().toString());
		assertEquals("5", score(board, 0));
		assertEquals("3000000001", score(board, 1));
	}

	@Test
	public void refusesAPlayerWithoutAName() {
		ScoreBoardActivity screen = start(ScoreBoardActivity.class, "Score Board");
		Dialog dialog = addPlayer(screen, "", "3");

		// An empty name puts an error on the name field, keeps the dialog open and adds no row.
		assertEquals("Player name required", ((EditText) dialog.findViewById(R.id.player_name)).getError().toString());
		assertTrue(dialog.isShowing());
		assertEquals(0, board(screen).getCount());
	}
}
