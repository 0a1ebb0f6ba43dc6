/*
 * Keeps a score board of named players, loading it from SavedPreferences when the screen is
 * created and writing it back before leaving by back or the home icon, and before emailing.
 * Players live in Added_player, which ScoreBoardAdapter renders and edits in place. The options
 * menu adds a player through a dialog, emails an HTML table of names and scores, or clears the
 * board and its stored values. Names and scores are stored as two parallel ';'-terminated strings,
 * and stored_name escapes each name so that a ';' or '%' inside it survives the split on reload.
 */
package com.dev.xiang_gang.app.scoreboard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.HomeSecondActivity;
import com.dev.xiang_gang.app.HomeThirdActivity;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class ScoreBoardActivity extends SherlockActivity {
	private ListView myList;

	private ScoreBoardAdapter listAdapter;

	/**
	 * Last name and score read by the add dialog; add_player_listener builds the new player from
	 * these fields, not from its arguments.
	 */
	String player_name;
	long player_score = 0;

	/**
	 * Id passed to showDialog by the "Add more" menu item and matched in onCreateDialog.
	 */
	private static final int add_player_dialog = 1;
	/**
	 * The same list object is handed to listAdapter, so players added here and score or clear
	 * changes made through the adapter act on one list.
	 */
	ArrayList<PlayerDetail> Added_player;
	SavedPreferences sp;
	StringBuilder sb_player;
	StringBuilder sb_score;
	String score;

	/**
	 * Builds, wires and shows the add-player dialog directly.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case add_player_dialog:
			final Dialog dialog = new Dialog(ScoreBoardActivity.this);
			dialog.setContentView(R.layout.score_board_dialog);
			dialog.setTitle("Add player");

			final EditText player_name_edit_text = (EditText) dialog
					.findViewById(R.id.player_name);
			final EditText player_score_edit_text = (EditText) dialog
					.findViewById(R.id.player_score);
			final Button add_player_button = (Button) dialog
					.findViewById(R.id.add_player_button);
			final Button cancel_dialog_button = (Button) dialog
					.findViewById(R.id.cancel_dialog_button);

			add_player_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Trimmed, so a name of only spaces counts as empty.
					player_name = player_name_edit_text.getText().toString()
							.trim();

					if (TextUtils.isEmpty(player_name)) {
						player_name_edit_text.setError("Name required");
						dialog.show();
					}

					String score = player_score_edit_text.getText().toString()
							.trim();

					// A blank score means 0. Text that is not a number, or is beyond long range
					// such as "99999999999999999999", makes parseLong throw, so a toast is shown
					// and the dialog stays open with nothing added.
					if (!TextUtils.isEmpty(score)) {
						try {
							player_score = Long.parseLong(score);
						} catch (Exception e) {
							Toast.makeText(ScoreBoardActivity.this,
									"Score is too long", Toast.LENGTH_SHORT)
									.show();
							return;
						}
					} else {

						player_score = 0;
					}

					// The player is added only with a non-empty name, for example name "Ann" with
					// a blank score adds Ann at 0.
					if (!TextUtils.isEmpty(player_name)) {
						add_player_listener(player_name, "" + player_score);

						dialog.dismiss();

					} else {
						player_name_edit_text.setError("Player name required");
					}
				}
			});
			cancel_dialog_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					dialog.dismiss();
				}
			});

			dialog.show();
			break;
		}

		return null;
	}

	/**
	 * Sets up the custom action bar, wires the home icon and rebuilds the board from the stored
	 * strings.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_board);
		sp = new SavedPreferences(this);

		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.action_bar_bg));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar()
				.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		getSupportActionBar().setCustomView(R.layout.action_bar_layout);
		TextView title = (TextView) findViewById(R.id.mytext);
		// The launching intent must carry a "screenname" string extra, used as the title.
		title.setText(getIntent().getExtras().getString("screenname"));

		ImageView home = (ImageView) findViewById(R.id.home);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Serializes the board just as onBackPressed and the Email item do, for example
				// Ann 3 and Bo 0 give "Ann;Bo;" and "3;0;".
				sb_player = new StringBuilder();
				sb_score = new StringBuilder();
				for (int j = 0; j < Added_player.size(); j++) {

					sb_player.append(stored_name(Added_player.get(j).getPlayer_name()));
					sb_player.append(";");

					sb_score.append(Added_player.get(j).getPlayer_score());
					sb_score.append(";");
				}
				sp.store_player(new String(sb_player));
				sp.store_socre(new String(sb_score));

				Intent intent = null;

				// The stored home id, 1, 2 or 3, picks which home screen to return to.
				if (sp.get_home_id() == 1) {
					intent = new Intent(getApplicationContext(),
							HomeActivity.class);
				}
				if (sp.get_home_id() == 2) {
					intent = new Intent(getApplicationContext(),
							HomeSecondActivity.class);
				}
				if (sp.get_home_id() == 3) {
					intent = new Intent(getApplicationContext(),
							HomeThirdActivity.class);
				}
				// CLEAR_TOP with SINGLE_TOP brings back an existing home instance instead of
				// stacking a new one, then this screen finishes.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityIfNeeded(intent, 0);
				finish();

			}
		});

		// Created before the adapter so the adapter holds this same list.
		Added_player = new ArrayList<PlayerDetail>();
		myList = (ListView) findViewById(R.id.myList);
		listAdapter = new ScoreBoardAdapter(this, Added_player);

		myList.setAdapter(listAdapter);
		String player_string = sp.get_player();
		String player_score = sp.get_score();
		
		System.out.println("Plasyer string:"+player_string);
		// Restores only when both strings exist and the name string is non-empty. split drops the
		// trailing empty piece, so "Ann;Bo;" yields two names.
		if (player_string != null && player_score != null && !player_string.equals("")) {
			String[] player_array = player_string.split(";");
			String[] score_aray = player_score.split(";");

			for (int j = 0; j < player_array.length; j++) {
				System.out.println("Player name:"+player_array);
				PlayerDetail pd = new PlayerDetail();
				// Undoes stored_name, and the order matters: the name "a%3B" is stored as
				// "a%253B", which has no "%3B" in it, so only "%25" is replaced and "a%3B" comes
				// back. Replacing "%25" first would give "a%3B" and then "a;".
				pd.setPlayer_name(player_array[j].replace("%3B", ";").replace("%25", "%"));
				// A missing or unparsable score leaves the PlayerDetail's own default score.
				if (j < score_aray.length) {
					try {
						long score = Long.parseLong(score_aray[j]);
						pd.setPlayer_score(score);

					} catch (NumberFormatException e) {

					}
				}
				listAdapter.addObject(pd);
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Saves the board before finishing, then applies the slide-out transition.
	 */
	@Override
	public void onBackPressed() {
		sb_player = new StringBuilder();
		sb_score = new StringBuilder();
		for (int j = 0; j < Added_player.size(); j++) {

			sb_player.append(stored_name(Added_player.get(j).getPlayer_name()));
			sb_player.append(";");

			sb_score.append(Added_player.get(j).getPlayer_score());
			sb_score.append(";");
		}
		sp.store_player(new String(sb_player));
		sp.store_socre(new String(sb_score));
		getSupportActionBar().setBackgroundDrawable(null);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onMenuItemSelected matches items by these titles, so the strings must stay in step.
		menu.add("Add more").setIcon(R.drawable.addmore)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add("Email").setIcon(R.drawable.mail_icon)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add("Reset Score Board");
		return true;

	}

	/**
	 * addProduct writes to the list directly, so the adapter must be told that the data changed.
	 */
	public void add_player_listener(String playerName, String playerScore) {
		addProduct(player_name, player_score);
		listAdapter.notifyDataSetChanged();

	}

	private void addProduct(String product, long initial_score) {
		PlayerDetail detailInfo = new PlayerDetail();
		detailInfo.setPlayer_name(product);

		detailInfo.setPlayer_score(initial_score);
		Added_player.add(detailInfo);
	}

	// a name as kept in the stored ';'-separated list
	private static String stored_name(String name) {
		// '%' is escaped before ';' so the '%' added by "%3B" is not escaped again: "a;" becomes
		// "a%3B", not "a%253B".
		return name.replace("%", "%25").replace(";", "%3B");
	}

	/**
	 * Items are told apart by title, ignoring case, not by item id.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		String title = item.getTitle().toString();
		item.getItemId();
		if (title.equalsIgnoreCase("Add more")) {
			showDialog(add_player_dialog);
		}

		if (title.equalsIgnoreCase("Email")) {
			sb_player = new StringBuilder();
			sb_score = new StringBuilder();
			for (int j = 0; j < Added_player.size(); j++) {

				sb_player.append(stored_name(Added_player.get(j).getPlayer_name()));
				sb_player.append(";");

				sb_score.append(Added_player.get(j).getPlayer_score());
				sb_score.append(";");
			}
			sp.store_player(new String(sb_player));
			sp.store_socre(new String(sb_score));
					
		// The email body uses the raw, unescaped names and is turned into styled text by
		// Html.fromHtml for EXTRA_TEXT.
		StringBuilder sb=new StringBuilder();	
		sb.append("<html><h3>player score</h3>");
		sb.append("<body><table><tr><th><bold>Player Name</bold></th>&nbsp&nbsp<th><bold>Score</bold></th></tr></table></body></html>");
		for(int i=0;i<Added_player.size();i++){
			sb.append("<br></br><table><tr><td>"+Added_player.get(i).getPlayer_name()+"<td>:");
			sb.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp");
			sb.append("<td>"+Added_player.get(i).getPlayer_score()+"<td></tr></table><br>");
		
		}
		sb.append("");
			 Intent email = new Intent(Intent.ACTION_SEND);
			   email.putExtra(Intent.EXTRA_SUBJECT, "Score Card");
			   email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sb.toString()));
			   
			   
			   email.setType("text/html");

			        startActivity(Intent.createChooser(email, "Choose an Email client :"));
		}
		// Empties the shared list through the adapter and removes both stored strings, so the next
		// onCreate starts with an empty board.
		if (title.equalsIgnoreCase("Reset Score Board")) {
			listAdapter.clearlist();
			sp.remove_player();
			sp.remove_score();
		}

		return true;
	}
}
