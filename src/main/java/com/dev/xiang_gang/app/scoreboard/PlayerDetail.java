/*
 * Holds one player's name and a long score, with getters and setters and no checks.
 */
package com.dev.xiang_gang.app.scoreboard;

public class PlayerDetail {

	String player_name;
	long player_score;

	public String getPlayer_name() {
		return player_name;
	}

	public void setPlayer_name(String player_name) {
		this.player_name = player_name;
	}

	public long getPlayer_score() {
		return player_score;
	}

	public void setPlayer_score(long player_score) {
		this.player_score = player_score;
	}
}
