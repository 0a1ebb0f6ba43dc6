/*
 * Holds one reward entry parsed from the server's QR list, as read by QRListAdpater for display
 * and forwarded by QRListActivity to the reward screen.
 */
package com.dev.xiang_gang.app.qr;

public class QRItemDetail {

	String secret_code;
	String reward_des;
	/**
	 * This is the image file name that QRListAdpater appends to its base URL.
	 */
	String promo_image;
	/**
	 * This is kept as text, but QRListActivity parses it with Integer.parseInt on click, so it
	 * must hold digits.
	 */
	String id;
	int counter;
	int max_num;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getSecret_code() {
		return secret_code;
	}
	
	public void setSecret_code(String secret_code) {
		this.secret_code = secret_code;
	}
	
	public String getPromo_image() {
		return promo_image;
	}
	public void setPromo_image(String promo_image) {
		this.promo_image = promo_image;
	}
	
	public int getMax_num() {
		return max_num;
	}
	public void setMax_num(int max_num) {
		this.max_num = max_num;
	}
	public String getReward_des() {
		return reward_des;
	}
	public void setReward_des(String reward_des) {
		this.reward_des = reward_des;
	}
	
	public int getCounter() {
		return counter;
	}
	public void setCounter(int counter) {
		this.counter = counter;
	}
	
}
