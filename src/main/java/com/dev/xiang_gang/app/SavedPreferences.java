/*
 * Wraps one SharedPreferences file with typed getters and setters for an app id, a home id, a
 * player name, a score and a time. Each setter writes through commit, which saves synchronously on
 * the calling thread; the remove methods delete just their own key.
 */
package com.dev.xiang_gang.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SavedPreferences {

	final String user_pref = "SSSUserData";

	private SharedPreferences shared_preferences;
	Context context;
	/**
	 * Same value as Context.MODE_PRIVATE, so the file is private to this app.
	 */
	final static int MODE_PRIVATE = 0;

	public SavedPreferences(Context context) {
		shared_preferences = context.getSharedPreferences(user_pref,
				MODE_PRIVATE);
	}

	public void store_app_id(String id) {
		SharedPreferences.Editor edit = shared_preferences.edit();
		edit.putString("app_id", id);
		edit.commit();
		System.out.println("app_id saved");
	}

	public String get_app_id() {
		return shared_preferences.getString("app_id", null);
	}

	public void store_home_id(int id) {
		SharedPreferences.Editor edit = shared_preferences.edit();
		edit.putInt("home_id", id);
		edit.commit();
		System.out.println("home id saved");
	}

	public int get_home_id() {
		// Falls back to 1 when no home id has been stored.
		int home_id = shared_preferences.getInt("home_id", 1);
		return home_id;
	}

	public void store_player(String name) {
		SharedPreferences.Editor edit = shared_preferences.edit();
		edit.putString("player_name", name);
		edit.commit();
		System.out.println("players saved");
	}

	public void remove_player() {

		SharedPreferences.Editor edit = shared_preferences.edit();
		edit.remove("player_name");
		edit.commit();

	}

	public String get_player() {
		return shared_preferences.getString("player_name", null);
	}

	public void store_socre(String score) {
		SharedPreferences.Editor edit = shared_preferences.edit();
		edit.putString("player_score", score);
		edit.commit();
		System.out.println("score saved");
	}

	public void remove_score() {

		SharedPreferences.Editor edit = shared_preferences.edit();
		edit.remove("player_score");
		edit.commit();

	}

	public String get_score() {
		return shared_preferences.getString("player_score", null);
	}

	public void set_time(long left_time) {
		SharedPreferences.Editor edit = shared_preferences.edit();
		edit.putLong("time", left_time);
		edit.commit();
		System.out.println("time saved");
	}

	public long get_time() {

		// Falls back to 1 when no time has been stored.
		return shared_preferences.getLong("time", 1);
	}
}
