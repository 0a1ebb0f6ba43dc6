/*
 * Shows the details of one property: a header image from the Image extra, an HTML description
 * fetched by get_description with the Estate_id extra, a map button, and call and appointment
 * buttons. onCreate binds views through init, starts the image load and then the fetch. The task
 * writes latitude, longitude and s_contact_no onto the activity, and the map button and call flow
 * read them when clicked. Until the fetch finishes those fields are null, so the map screen gets
 * null coordinates and the contact button shows the no-number toast.
 */
package com.dev.xiang_gang.app.realestate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.appointment.Appointment;
import com.dev.xiang_gang.app.web.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RealEstateItemDescription extends SherlockActivity {


    ImageView Image_description_view;
    WebView webView_real_state_desc;
    String latitude;
    String longitude;
    Button real_estate_appointment_button;
    Button real_estate_cotnact_us_button;
    ProgressBar progressBar1;
    Button desc_real_eastate;
    Button map_button;
    private String s_contact_no;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Dialog ids for showDialog and onCreateDialog; the two must differ so each id selects its own
     * case.
     */
    public static final int call_confirm_dialog = 6;
    public static final int not_available_dialog = 9;
    ArrayList<ModuleDetails> core_list;
    SavedPreferences sp;
    /**
     * Reads s_contact_no at click time, so the result depends on whether get_description has
     * filled it yet.
     */
    View.OnClickListener contact_us_listner = new View.OnClickListener() {

        public void onClick(View v) {
            //if mobile phone is not available in your device then
            //option of call will not be available
            //otherwise show dialog box for the phone number that has been retrieved from the service

            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                showDialog(not_available_dialog);
            } else {

                // Null and an empty string both count as no number, so a fetch that failed or
                // returned an empty contact_number ends in the toast.
                if (!TextUtils.isEmpty(s_contact_no))
                {
                    showDialog(call_confirm_dialog);
                } else {
                    Toast.makeText(
                            RealEstateItemDescription.this,
                            "There is No Contact Number for this Property",
                            Toast.LENGTH_LONG).show();
                }

            }
        }
    };
    View.OnClickListener appointment_listener = new View.OnClickListener() {
        //goes to appointment activity
        public void onClick(View v) {
            Intent intent = new Intent(
                    getApplicationContext(),
                    Appointment.class);
            intent.putExtra("screenname", "Appointment");

            startActivity(intent);
            overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    };

    /**
     * Activity calls this the first time showDialog is used for an id and reuses the built dialog
     * afterwards, so the call dialog's title keeps the number present when it was first built,
     * while the Call button reads the current field. An unknown id yields null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(RealEstateItemDescription.this);
        switch (id) {

            case call_confirm_dialog:
                builder.setTitle(s_contact_no);
                System.out.println("no in dialog:" + s_contact_no);
                builder.setPositiveButton("Call",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call, so no call permission is needed.
                                Intent i = new Intent(Intent.ACTION_DIAL);
                                // For a contact number 12345 this builds the URI tel:12345.
                                String p = "tel:" + s_contact_no;
                                i.setData(Uri.parse(p));
                                startActivity(i);

                            }

                        });
                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                dialog = builder.create();
                break;

            case not_available_dialog:
                builder.setTitle("Calling facility is not available on your device !");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                dialog = builder.create();
                break;

        }
        return dialog;
    }

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realestate_description);
        Intent i = getIntent();
        // Extras read here: Property_name for the title, core_list, Estate_id for the fetch and
        // Image as the header image URL.
        String Property_name = i.getStringExtra("Property_name");
        GetActionBar ab = new GetActionBar();
        ab.showActionBar(RealEstateItemDescription.this, Property_name);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar1.setVisibility(ProgressBar.VISIBLE);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
                .showImageOnFail(R.drawable.image).showImageOnLoading(R.drawable.image)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

        Button real_estate_cotnact_us_button = (Button) findViewById(R.id.real_estate_cotnact_us_button);
        Button real_estate_appointment_button = (Button) findViewById(R.id.real_estate_appointment_button);
        real_estate_cotnact_us_button.setOnClickListener(contact_us_listner);
        real_estate_appointment_button.setOnClickListener(appointment_listener);
        core_list = i.getParcelableArrayListExtra("core_list");
        String Estate_id = i.getStringExtra("Estate_id");
        String Image = i.getStringExtra("Image");
        // init must run before displayImage, which needs Image_description_view bound; the fetch
        // starts last so its result finds the WebView already bound.
        init();
        imageLoader.displayImage(Image, Image_description_view, options);

        new get_description(Estate_id).execute();
    }

    void init() {


        Image_description_view = (ImageView) findViewById(R.id.Image_description_view);
        desc_real_eastate = (Button) findViewById(R.id.desc_real_eastate);
        map_button = (Button) findViewById(R.id.map_button);
        webView_real_state_desc = (WebView) findViewById(R.id.webView_real_state_desc);
        map_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Coordinates are passed as the strings from the service; they are null if the
                // button is pressed before the fetch sets them or if parsing stopped earlier.
                Intent i = new Intent(RealEstateItemDescription.this, MappathRealEstate.class);
                i.putExtra("latitude", latitude);
                i.putExtra("longitude", longitude);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


    }

    /**
     * Fetches one property's details by its estate id, parsing in doInBackground and showing the
     * description in onPostExecute on the UI thread.
     */
    public class get_description extends AsyncTask<Void, Void, Void> {
        String response = null;
        String estate_id, property_name, price, description;
        String Estate_id;

        public get_description(String Estate_id) {
            this.Estate_id = Estate_id;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(ProgressBar.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            response = WebService.real_estate_sub_listing_desc(RealEstateItemDescription.this.getString(R.string.app_id), Estate_id);
            System.out.println(response);
            // With no response nothing is parsed, and description stays null for onPostExecute.
            if (response == null)
                return null;

            try {
                JSONObject info_json_object = new JSONObject(response).getJSONObject("info");
                System.out
                        .println("info_json_object " + info_json_object);

                // Keys are read in a fixed order, and getString throws on the first missing one,
                // leaving that field and every later one unset; for example, if price is absent,
                // latitude, longitude, description and s_contact_no all stay null.
                estate_id = info_json_object
                        .getString("estate_id");
                property_name = info_json_object
                        .getString("property_name");
                price = info_json_object
                        .getString("price");
                latitude = info_json_object
                        .getString("latitude");
                longitude = info_json_object
                        .getString("longitude");
                description = info_json_object
                        .getString("description");
                s_contact_no = info_json_object
                        .getString("contact_number");
                System.out.println("Contact Number" + s_contact_no);
                System.out.println("description : " + description);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // JavaScript stays off, so the description HTML is shown as static markup.
            webView_real_state_desc.getSettings().setJavaScriptEnabled(false);

            // Loads the description as UTF-8 HTML text rather than from a URL.
            webView_real_state_desc.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
            progressBar1.setVisibility(ProgressBar.INVISIBLE);
        }

    }
}
