/*
 * Shows the real estate categories returned by the listing web service and opens SubPropertyList
 * for the one the user picks. onCreate sets the action bar from the screenname extra, keeps the
 * incoming core_list, wires the row click handler and starts set_modules. That task fetches and
 * parses the JSON off the main thread and, in onPostExecute, builds a PropertyListAdapter over the
 * parsed RealEstateListingDetails. A click reads the adapter's item back and forwards title,
 * category and category_id, plus the unchanged core_list, to the next screen.
 */
package com.dev.xiang_gang.app.realestate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.HomeActivity;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyList extends SherlockActivity {
    public final String menu_URL = "https://static-assets.example/";
    ArrayList<ModuleDetails> module_list = new ArrayList<ModuleDetails>();
    ArrayList<ModuleDetails> module_list_utility = new ArrayList<ModuleDetails>();
    List<ModuleDetails> tuples;
    PropertyListAdapter adapter;
    ProgressBar progressBar1;
    LinearLayout parenet_linear_layout;
    ListView property_list;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    ArrayList<PropertyListElements> real_state_data_list = new ArrayList<PropertyListElements>();
    ArrayList<ModuleDetails> complete_list;
    ArrayList<ModuleDetails> utility_list;
    ArrayList<ModuleDetails> core_list;
    String title;
    SavedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_listing);
        GetActionBar ab = new GetActionBar();
        // getExtras() is null when the launching intent carries no extras, and this line would
        // then throw, so callers must send screenname; the empty-string prefix shows a missing
        // value as the text null, while title itself stays null.
        ab.showActionBar(PropertyList.this, "" + getIntent().getExtras().getString("screenname"));
        title = getIntent().getExtras().getString("screenname");
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar1.setVisibility(ProgressBar.VISIBLE);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Only handed on, unchanged, to SubPropertyList in both navigation paths.
        core_list = getIntent().getParcelableArrayListExtra("core_list");

        property_list = (ListView) findViewById(R.id.List);
        property_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // adapter is assigned in onPostExecute before setAdapter, so it is set by the time
                // any row exists to click; its items are the RealEstateListingDetails built by
                // set_modules.
                RealEstateListingDetails details = (RealEstateListingDetails) adapter.getItem(arg2);

                // The category id travels under the extra name purpose, and the category label
                // under category_type.
                String purpose = details.getCategory_id();
                Intent intent = new Intent(PropertyList.this, SubPropertyList.class);
                intent.putExtra("screenname", title);
                intent.putExtra("category_type", details.category);
                intent.putExtra("purpose", purpose);
                intent.putParcelableArrayListExtra("core_list", core_list);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        new set_modules().execute();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super so the reverse slide animation can be set
        // right after.
        PropertyList.this.finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(PropertyList.this, HomeActivity.class);
                startActivity(i);
                PropertyList.this.finish();
        }
        return true;
    }

    /**
     * Same navigation as a row click, driven by a view whose tag holds a RealEstateItemDetail; it
     * passes category type, purpose and core_list but no screenname.
     */
    public void mylisteners(View v) {
        RealEstateItemDetail tag = (RealEstateItemDetail) v.getTag();
        Intent intent = new Intent(PropertyList.this, SubPropertyList.class);
        intent.putExtra("category_type", tag.getCategory_type());
        intent.putExtra("purpose", tag.getPurpose());
        intent.putParcelableArrayListExtra("core_list", core_list);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * mainList is filled in doInBackground and read only in onPostExecute, which AsyncTask runs on
     * the UI thread afterwards, so the two never touch it at once.
     */
    private class set_modules extends AsyncTask<Void, Void, Void> {
        String response = null;
        ArrayList<RealEstateListingDetails> mainList = new ArrayList<RealEstateListingDetails>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(ProgressBar.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // A null response skips parsing, leaving mainList empty so an empty list is shown.
            response = WebService.real_estate_listing(PropertyList.this.getString(R.string.app_id));
            try {
                if (response != null) {

                    // Expected shape: info is an array of arrays, and each inner element holds a
                    // key object with icon, category_id, category and a data array of objects
                    // carrying category_type. For example info [[{key A, data [x, y]}, {key B,
                    // data []}]] yields two entries: A with category types [x, y] and B with an
                    // empty list.
                    JSONObject jobj = new JSONObject(response);
                    JSONArray info_json_object = jobj.getJSONArray("info");
                    Log.d("Response of property listing", info_json_object.toString());
                    for (int i = 0; i < info_json_object.length(); i++) {
                        JSONArray jsonArray2 = info_json_object.getJSONArray(i);

                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject key_obj = jsonArray2.getJSONObject(j);
                            JSONObject key_obj_in = key_obj
                                    .getJSONObject("key");
                            JSONArray jarraydata = key_obj_in.getJSONArray("data");
                            String icon = key_obj_in.getString("icon");
                            String category_id = key_obj_in
                                    .getString("category_id");
                            String category = key_obj_in.getString("category");
                            ArrayList<String> category_type_list = new ArrayList<String>();
                            RealEstateListingDetails rd = new RealEstateListingDetails();
                            rd.setIcon(icon);
                            rd.setCategory(category);
                            rd.setCategory_id(category_id);

                            // Collects every category_type of this category in server order; an
                            // empty data array gives an empty list, not null.
                            for (int k = 0; k < jarraydata.length(); k++) {
                                JSONObject jobjmaindata = jarraydata
                                        .getJSONObject(k);
                                String type = jobjmaindata
                                        .getString("category_type");
                                category_type_list.add(type);
                                System.out.println("Category type is "
                                        + jobjmaindata.getString("category_type"));
                            }
                            rd.setCategory_type(category_type_list);
                            mainList.add(rd);

                        }
                    }

                }
            } catch (JSONException e) {
                // A missing key or wrong type stops parsing at that point, and the categories
                // already added to mainList are still shown.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mainList != null) {
                adapter = new PropertyListAdapter(PropertyList.this,
                        mainList);
                property_list.setAdapter(adapter);
            }
            // Hidden whether or not anything was parsed.
            progressBar1.setVisibility(ProgressBar.INVISIBLE);
            super.onPostExecute(result);

        }

    }
}
