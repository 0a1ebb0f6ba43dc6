/*
 * Detail screen for one contact outlet, built from string extras of the starting Intent: title,
 * address, phone numbers, email, website, coordinates and logo name. onCreate configures the
 * global ImageLoader with a 60x60 cache setup, loads the logo from the base path plus image_logo,
 * and wires four buttons. Website opens a browser, map starts Mappath with the coordinates, email
 * opens a chooser of mail apps, and call shows a managed confirmation dialog whose Call button
 * opens the dialer. The fields set in onCreate are the shared state every listener reads.
 */
package com.dev.xiang_gang.app.contactus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.ModuleDetails;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ContactUsDescription extends SherlockActivity {

	/**
	 * Each comes from getStringExtra, which returns null when the extra was not supplied.
	 */
	private String website_link, emailid, p_contact_no, address, latituder, longituder, country, image_logo;
	ArrayList<ModuleDetails> complete_list;
	private String from;
	private TextView title, addresstxt;
	private Button map, call, website, email;
	SavedPreferences sp;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	StringBuilder img_sb = new StringBuilder("https://assets.example/uploads/contactus/");
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	public static final int call_confirm_dialog = 6;
	private String s_contact_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.description);
		GetActionBar ab = new GetActionBar();
		ab.showActionBar(ContactUsDescription.this, "Contact Us");
		System.gc();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCacheExtraOptions(60, 60).discCacheExtraOptions(60, 60, Bitmap.CompressFormat.JPEG, 75, null)
				.build();

		// Must run before displayImage below; ImageLoader is a process-wide singleton, so
		// getInstance() returns that same loader.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

		sp = new SavedPreferences(getApplicationContext());
		// get intent for details
		Intent i = getIntent();
		/* get intent strings sent from previous activity */
		website_link = i.getStringExtra("website_link");
		p_contact_no = i.getStringExtra("p_contact_no");
		s_contact_no = i.getStringExtra("s_contact_no");
		System.out.println("contact number is:" + s_contact_no);
		address = i.getStringExtra("address");
		emailid = i.getStringExtra("email");
		latituder = i.getStringExtra("latitude");
		country = i.getStringExtra("country");
		longituder = i.getStringExtra("longitude");
		complete_list = i.getParcelableArrayListExtra("core_list");
		image_logo = i.getStringExtra("image_logo");

		from = i.getStringExtra("from");

		/* find textview and set the text for title */
		title = (TextView) findViewById(R.id.title);
		title.setText(i.getStringExtra("title"));

		/* find textview and set the text for address */
		addresstxt = (TextView) findViewById(R.id.address);
		ImageView image = (ImageView) findViewById(R.id.image);

		// Same base path as the list adapter; a missing "image_logo" extra makes the URL end in
		// "null".
		imageLoader.displayImage(img_sb.toString() + image_logo, image, options);
		addresstxt.setText(address);

		map = (Button) findViewById(R.id.viewmap);
		call = (Button) findViewById(R.id.callus);
		website = (Button) findViewById(R.id.viewwebsite);
		email = (Button) findViewById(R.id.email);
		call.setOnClickListener(callus);
		website.setOnClickListener(websiteview);
		email.setOnClickListener(emaillistener);
		map.setOnClickListener(maplistener);

	}

	public View.OnClickListener websiteview = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A null or empty link makes the click do nothing.
			if (!TextUtils.isEmpty(website_link)) {
				if (!website_link.startsWith("http://") && !website_link.startsWith("https://")) {
					website_link = "http://" + website_link;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website_link));
				startActivity(intent);

			}
		}
	};

	public View.OnClickListener maplistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			System.gc();

			// Coordinates stay strings and reach Mappath as the "latitude" and "longitude" String
			// extras.
			Intent mapdescription = new Intent(getApplicationContext(), Mappath.class);
			mapdescription.putExtra("latitude", latituder);
			mapdescription.putExtra("longitude", longituder);
			mapdescription.putExtra("country", country);

			startActivity(mapdescription);
		}
	};

	public View.OnClickListener callus = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// A managed dialog is built by onCreateDialog only the first time this id is shown and
			// reused afterwards, so its title keeps the value p_contact_no had then.
			showDialog(call_confirm_dialog);

		}
	};

	public View.OnClickListener emaillistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent i = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 MIME type narrows the chooser to apps that handle email.
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { emailid });
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.notification_text));
			i.putExtra(Intent.EXTRA_TEXT, "Nice App");
			// With no matching app startActivity throws ActivityNotFoundException, which becomes a
			// short toast.
			try {
				ContactUsDescription.this.startActivity(Intent.createChooser(i, "Send Email"));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT)
						.show();
			}

		}
	};

	@Override
	public void onBackPressed() {
		finish();
		// Must come right after finish() so the screen slides out to the right instead of using
		// the default transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		// The only id handled; any other id falls through and returns null.
		case call_confirm_dialog:
			AlertDialog.Builder dialog = new AlertDialog.Builder(ContactUsDescription.this);
			// The title shows the primary number; call() dials the secondary one only when this is
			// null.
			dialog.setTitle(p_contact_no);
			System.out.println("no in dialog:" + s_contact_no);
			dialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					call();

				}

			});
			dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			return dialog.create();

		}
		return null;

	}

	/**
	 * ACTION_DIAL opens the dialer prefilled with the number without placing the call. The primary
	 * number wins; s_contact_no is used only when p_contact_no is null, so an empty primary is
	 * still dialled. E.g. primary null and secondary "555" gives "tel:555".
	 */
	public void call() {
		if (p_contact_no == null) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			String uri = "tel:" + s_contact_no;
			intent.setData(Uri.parse(uri));
			startActivity(intent);}
		else {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			String uri = "tel:" + p_contact_no;
			intent.setData(Uri.parse(uri));
			startActivity(intent);	
		}

	}

}
