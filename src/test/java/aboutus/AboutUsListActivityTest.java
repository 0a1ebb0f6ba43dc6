/*
 * Checks the About Us screen against the sample web service. Its menus and their pages load into
 * an expandable list, and tapping a page opens that page's detail screen. The list's rows change
 * only after the loaded data is delivered on the main thread.
 */
package aboutus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class AboutUsListActivityTest extends AppTestCase {

	@Test
	public void showsTheMenusWithTheirPagesAndAPageTapped() {
		AboutUsListActivity screen = start(AboutUsListActivity.class, "About Us");
		// The second aboutus_sub request asked for the pages of menu 2.
		assertEquals("2", server.calls("aboutus_sub").get(1).get("menu_id"));
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.Menu_list_view);
		ExpandableListAdapter menus = list.getExpandableListAdapter();
		assertEquals(2, menus.getGroupCount());
		assertEquals("Our Team", ((MenuDetail) menus.getGroup(1)).getMenu_name());
		assertEquals(2, menus.getChildrenCount(0));
		// Two pages under the first menu and one under the second make five rows once the two
		// headers are added.
		assertEquals(1, menus.getChildrenCount(1));

		// rows: Our Story, Since 1985, Awards, Our Team, Our Chefs (all menus open)
		shadowOf(list).populateItems();
		assertEquals("Awards", ((TextView) list.getChildAt(2).findViewById(R.id.sub_menu_text_view)).getText().toString());
		// Flat position 2 is the first menu's second page; the intent this starts is then used to
		// launch the detail screen.
		list.performItemClick(list.getChildAt(2), 2, 0);
		AboutUsDetail page = start(AboutUsDetail.class, next(screen));
		assertEquals("Awards", ((TextView) page.findViewById(R.id.mytext)).getText().toString());
		assertEquals("Listed in the city's street food guide.",
				((TextView) page.findViewById(R.id.menu_detail_description_text_view)).getText().toString());
	}

	@Test
	public void theMenusReachTheListOnlyWithANotification() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutUsListActivity.class)
				.putExtra("screenname", "About Us");
		// Uses create() rather than start, which would idle the looper, so the task's results are
		// still queued when the counts are compared.
		AboutUsListActivity screen = Robolectric.buildActivity(AboutUsListActivity.class, intent).create().get();
		// the menus have loaded; the list has been told nothing yet, so its rows must not have changed
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.Menu_list_view);
		// If the adapter had changed without notifying the list, the list's row count would differ
		// from the adapter's.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		idle();
		assertEquals(5, list.getCount());
	}
}
