/*
 * Opens the food menu, taps a category to start its product list, then taps a product to start its
 * description, checking the texts shown and the requests the test server records. The helpers
 * chain in that order: category starts the product screen from the intent that the tap produced,
 * productList lays out its rows so they can be read by position, and description starts a
 * product's screen the same way. The tests cover a full path, a product without a price, served
 * text containing the word error, and a category with no products.
 */
package landemex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class MenuListActivityActivityTest extends AppTestCase {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the food menu and taps a category; gives the products screen it starts. */
	private static MenuProductListActivity category(int position) {
		// Each call starts a fresh food menu screen, so any category position can be opened.
		MenuListActivityActivity screen = start(MenuListActivityActivity.class, "Food Menu");
		ListView list = (ListView) screen.findViewById(R.id.menu_category_list);
		shadowOf(list).performItemClick(position);
		// The intent from the tap is handed to the new screen, so it receives the chosen category.
		return start(MenuProductListActivity.class, next(screen));
	}

	/** The products screen's list, with its rows laid out. */
	private static ListView productList(MenuProductListActivity products) {
		ListView list = (ListView) products.findViewById(R.id.menu_product_list);
		// Without populateItems the list has no row views, so getChildAt would return null.
		shadowOf(list).populateItems();
		return list;
	}

	/** Taps a product; gives the description screen it starts. */
	private static MenuProductDescActivity description(MenuProductListActivity products, ListView list, int position) {
		shadowOf(list).performItemClick(position);
		return start(MenuProductDescActivity.class, next(products));
	}

	@Test
	public void showsCategoriesTheirProductsAndAProductsDescription() {
		MenuListActivityActivity screen = start(MenuListActivityActivity.class, "Food Menu");
		assertEquals("Food Menu", text(screen, R.id.mytext));
		ListView list = (ListView) screen.findViewById(R.id.menu_category_list);
		shadowOf(list).populateItems();
		assertEquals(3, list.getCount());
		assertEquals("Noodles", text(list.getChildAt(1), R.id.menu_category_name));

		MenuProductListActivity products = category(0);
		assertEquals("1", server.calls("menu_product").get(0).get("menu_id"));
		assertEquals("Dim Sum", text(products, R.id.mytext));
		ListView productList = productList(products);
		assertEquals(2, productList.getCount());
		assertEquals("Siu Mai", text(productList.getChildAt(1), R.id.menu_product_name));
		// Prices show as a dollar sign, a space and two decimals.
		assertEquals("$ 4.00", text(productList.getChildAt(1), R.id.menu_product_price));

		MenuProductDescActivity desc = description(products, productList, 0);
		assertEquals("Har Gow", text(desc, R.id.product_desc_title_text_view));
		assertEquals("$ 4.50", text(desc, R.id.product_desc_price_text_view));
		assertEquals("Shrimp dumplings, four pieces", text(desc, R.id.product_desc_detail_text_view));
	}

	@Test
	public void aProductWithoutPriceShowsNone() {
		MenuProductListActivity products = category(1);
		ListView productList = productList(products);
		// A product with no price hides its price view in the list, and its description shows an
		// empty price.
		assertEquals(View.GONE, productList.getChildAt(0).findViewById(R.id.menu_product_price).getVisibility());

		MenuProductDescActivity desc = description(products, productList, 0);
		assertEquals("Wonton Noodle Soup", text(desc, R.id.product_desc_title_text_view));
		assertEquals("", text(desc, R.id.product_desc_price_text_view));
	}

	@Test
	public void textsWithTheWordErrorAndABlankPriceAreShown() throws Exception {
		// The second string of each pair adds the word error to a category name, or adds "errors"
		// to a product description and blanks its price; all three categories must still be
		// listed, and the blank price is hidden like a missing one.
		serve("\"Desserts\"", "\"Desserts, our trial and error\"", "Pork and shrimp dumplings\", \"price\": \"4.00\"",
				"Pork and shrimp dumplings, errors excepted\", \"price\": \"\"");
		MenuListActivityActivity screen = start(MenuListActivityActivity.class, "Food Menu");
		// getCount comes from the adapter, so no rows need to be laid out here.
		assertEquals(3, ((ListView) screen.findViewById(R.id.menu_category_list)).getCount());
		MenuProductListActivity products = category(0);
		ListView productList = productList(products);
		assertEquals(View.GONE, productList.getChildAt(1).findViewById(R.id.menu_product_price).getVisibility());
		MenuProductDescActivity desc = description(products, productList, 1);
		assertEquals("", text(desc, R.id.product_desc_price_text_view));
	}

	@Test
	public void aCategoryWithoutProductsShowsTheServersText() {
		MenuProductListActivity products = category(2);
		TextView empty = (TextView) products.findViewById(R.id.empty_text_view);
		assertEquals(View.VISIBLE, empty.getVisibility());
		// The empty view shows the text the server sent for a category with no products, and the
		// list stays empty.
		assertEquals("No record found", empty.getText().toString());
		assertEquals(0, ((ListView) products.findViewById(R.id.menu_product_list)).getCount());
	}
}
