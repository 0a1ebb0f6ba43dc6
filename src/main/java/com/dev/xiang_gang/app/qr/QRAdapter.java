package com.dev.xiang_gang.app.qr;

import android.content.Context;

import com.dev.xiang_gang.app.loyalty.LoyaltyRewardAdapter;
import com.dev.xiang_gang.app.loyalty.StarDetail;

import java.util.ArrayList;

/** The stars of a QR card: the same grid as the loyalty card's. */
public class QRAdapter extends LoyaltyRewardAdapter {

	public QRAdapter(Context context, ArrayList<StarDetail> star_list) {
		super(context, star_list);
	}

}
