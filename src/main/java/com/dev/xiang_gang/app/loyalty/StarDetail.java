/*
 * One star in the loyalty grid: the drawable shown by LoyaltyRewardAdapter and an int type.
 */
package com.dev.xiang_gang.app.loyalty;

import android.graphics.drawable.Drawable;

public class StarDetail {

	Drawable img;
	int type;

	public Drawable getImg() {
		return img;
	}

	public void setImg(Drawable img) {
		this.img = img;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
