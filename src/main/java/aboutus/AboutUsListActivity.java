/*
 * Builds a two-level About Us menu. A background task fetches the top-level menus, then fetches
 * the sub-items of each one, grouping them by menu name into loadedMenuList. Only when the task
 * ends are those groups copied into menuList, the list the adapter reads; all groups are then
 * expanded and the progress bar is hidden. If the server answers with an "info" object instead of
 * an array, its "error" text is shown in empty_text_view. Tapping a sub-item opens AboutUsDetail
 * with that item's image, description and name.
 */
package aboutus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;
import com.dev.xiang_gang.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsListActivity extends SherlockActivity implements View.OnClickListener
{

	SavedPreferences sp;
	ProgressBar progressBar1;
	TextView empty_text_view;

	private ExpandableListView myList;

	/**
	 * Maps a menu name to its group, so repeated names share one group. loadedMenuList keeps the
	 * same groups in first-seen order, and menuList stays empty until onPostExecute copies them
	 * in.
	 */
	private LinkedHashMap<String, MenuDetail> menuItems = new LinkedHashMap<String, MenuDetail>();
	private ArrayList<MenuDetail> menuList = new ArrayList<MenuDetail>();
	private ArrayList<MenuDetail> loadedMenuList = new ArrayList<MenuDetail>();

	private ExpandablesListAdapter listAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us_list);

		GetActionBar ab = new GetActionBar();
		// The title comes from the launching Intent's "screenname" extra, so the Intent must carry
		// an extras bundle.
		ab.showActionBar(this, "" + getIntent().getExtras().getString("screenname"));

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		progressBar1.setVisibility(View.VISIBLE);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int listWidth = width * 45 / 100;

		empty_text_view = (TextView) findViewById(R.id.empty_text_viewabout);

		myList = (ExpandableListView) findViewById(R.id.Menu_list_view);

		// The adapter reads menuList itself, so later additions to that list appear after
		// notifyDataSetChanged.
		listAdapter = new ExpandablesListAdapter(this, menuList);
		myList.setAdapter(listAdapter);
		myList.setRecyclerListener(new AbsListView.RecyclerListener()
		{

			@Override
			public void onMovedToScrapHeap(View view)
			{
				view.setBackgroundResource(0);

			}
		});

		// menuList is still empty here, so this expands nothing; the call in onPostExecute expands
		// the loaded groups.
		expandAll();
		myList.setOnChildClickListener(myListItemClicked);

		new get_menu_details().execute();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed()
	{
		ActionBar ab = getSupportActionBar();
		ab.setCustomView(null);

		myList.setBackgroundDrawable(null);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// Frees images held in memory by the shared loader when leaving this list.
		imageLoader.clearMemoryCache();

		finish();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}

	private void expandAll()
	{
		int count = listAdapter.getGroupCount();
		for (int i = 0; i < count; i++)
		{
			myList.expandGroup(i);
		}
	}

	private ExpandableListView.OnChildClickListener myListItemClicked = new ExpandableListView.OnChildClickListener()
	{
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id)
		{
			// groupPosition and childPosition index menuList and the group's product list in the
			// same order the adapter shows them.
			MenuDetail headerInfo = menuList.get(groupPosition);
			SubMenuDetail detailInfo = headerInfo.getProductList().get(
					childPosition);

			String image = detailInfo.getSub_menu_images();
			String description = detailInfo.getSub_menu_description();
			String name = detailInfo.getSub_menu_name();

			Intent i = new Intent(AboutUsListActivity.this, AboutUsDetail.class);
			i.putExtra("image", image);
			i.putExtra("description", description);
			i.putExtra("name", name);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			// Returning false reports the click as unhandled, although the detail screen has
			// already been started.
			return false;
		}
	};

	/**
	 * Adds a copy of sub to the group named department, creating and registering the group on
	 * first use, and returns the group's index in loadedMenuList. For example, sub-items under
	 * "A", "B", "A" return 0, 1, 0 and produce two groups.
	 */
	private int addProduct(String department, SubMenuDetail sub)
	{
		int groupPosition = 0;

		// check the hash map if the group already exists
		MenuDetail headerInfo = menuItems.get(department);
		// add the group if doesn't exists
		if (headerInfo == null)
		{
			headerInfo = new MenuDetail();
			headerInfo.setMenu_name(department);
			menuItems.put(department, headerInfo);
			loadedMenuList.add(headerInfo);
		}

		// get the children for the group
		ArrayList<SubMenuDetail> productList = headerInfo.getProductList();

		// create a new child and add that to the group
		SubMenuDetail detailInfo = new SubMenuDetail();
		detailInfo.setSub_menu_name(sub.getSub_menu_name());
		detailInfo.setSub_menu_description(sub.getSub_menu_description());
		detailInfo.setSub_menu_id(sub.getSub_menu_id());
		detailInfo.setSub_menu_images(sub.getSub_menu_images());

		productList.add(detailInfo);
		headerInfo.setProductList(productList);

		// find the group position inside the list
		groupPosition = loadedMenuList.indexOf(headerInfo);
		return groupPosition;
	}

	@Override
	public void onClick(View arg0)
	{

	}

	private class get_menu_details extends AsyncTask<Void, MenuDetail, Void>
	{

		private String error = "";

		@Override
		protected void onPreExecute()
		{

		}

		/**
		 * Runs on the worker thread. A JSONException while reading one menu's sub-items is caught
		 * inside the loop, so later menus are still fetched. A JSONException in the main response
		 * stops the whole fetch, keeping any groups already built.
		 */
		@Override
		protected Void doInBackground(Void... params)
		{
			String result, result_sub;
			String menu_id, menu_name;
			JSONObject jobj;
			JSONArray jarray;
			try
			{
				result = WebService.aboutus_main(getString(R.string.app_id));

				if (result != null)
				{

					JSONObject jobject = new JSONObject(result);

					// An "info" object carries an error message, while an "info" array holds the
					// menus.
					if (jobject.optJSONObject("info") != null)
					{
						jobj = jobject.getJSONObject("info");
						error = jobj.getString("error");
					}
					else
					{
						jarray = jobject.getJSONArray("info");
						int length = jarray.length();

						for (int i = 0; i < length; i++)
						{
							JSONObject menu_detail = jarray.getJSONObject(i);
							// Now store the objects in our class objects

							MenuDetail dd = new MenuDetail();
							dd.setMenu_id(menu_detail.getString("id"));
							dd.setMenu_name(menu_detail.getString("menu_name"));

							menu_name = menu_detail.getString("menu_name");
							menu_id = menu_detail.getString("id");

							// One extra request is made per top-level menu, keyed by its id.
							result_sub = WebService.aboutus_sub(getString(R.string.app_id), menu_id);

							if (result_sub != null)
							{

								try
								{
									JSONObject jobject_sub = new JSONObject(result_sub);
									JSONArray jarray_sub = jobject_sub.getJSONArray("info");
									int length_sub = jarray_sub.length();
									for (int j = 0; j < length_sub; j++)
									{
										JSONObject sub_menu_detail = jarray_sub.getJSONObject(j);
										SubMenuDetail sub = new SubMenuDetail();

										sub.setSub_menu_id((sub_menu_detail.getString("id")));
										sub.setSub_menu_name(sub_menu_detail.getString("title"));
										sub.setSub_menu_description(sub_menu_detail.getString("description"));
										sub.setSub_menu_images(sub_menu_detail.getString("images"));

										// Groups are keyed by menu_name, not id, so two menus with
										// the same name merge, and a menu with no sub-items never
										// gets a group.
										addProduct(menu_name, sub);

										// Each sub-item triggers a progress update carrying its
										// parent menu; onProgressUpdate ignores that value and
										// only refreshes the adapter.
										publishProgress(dd);

									}

								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(MenuDetail... d)
		{
			listAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPostExecute(Void v)
		{
			// Copying the groups here, on the UI thread, is what makes them visible; error stays
			// empty unless the server sent an error object.
			menuList.addAll(loadedMenuList);
			listAdapter.notifyDataSetChanged();
			expandAll();
			progressBar1.setVisibility(View.INVISIBLE);

			if (!TextUtils.isEmpty(error))
			{
				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			}
		}
	}

}
