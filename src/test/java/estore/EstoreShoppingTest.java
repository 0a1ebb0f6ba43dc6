/*
 * Walks the e-store from category list to product list, product description, cart, checkout and
 * the PayPal page, checking the screens, the requests the test server records and the cart held in
 * static fields of EstoreCategoryListActivity. Those static fields carry the cart between screens
 * and also between tests, so emptyCart resets them before each test. The helpers build shared
 * states in order: teaShop opens the first category, shownCartOfTwo adds both its products and
 * opens the cart, checkoutWithDelivery raises the tin to three and checks out with delivery, and
 * pay fills valid buyer details and returns the intent for the PayPal page.
 */
package estore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.dev.xiang_gang.app.AppTestCase;
import com.dev.xiang_gang.app.R;

public class EstoreShoppingTest extends AppTestCase {

	/**
	 * One delivery address is used throughout, so the same text can be compared in the cart, the
	 * checkout field and the order request.
	 */
	static final String ADDRESS = "1 Queen's Road Central";

	@Before
	public void emptyCart() {
		// Static cart state outlives each test in the same process; without this reset, lines,
		// counts and totals from an earlier test would leak into the next.
		EstoreCategoryListActivity.selected_cart_list.clear();
		EstoreCategoryListActivity.cart_count = 0;
		EstoreCategoryListActivity.cart_total = 0;
		EstoreCategoryListActivity.total_delivery_charge = 0;
		EstoreCategoryListActivity.is_delivery = false;
		EstoreCategoryListActivity.delivery_address = "";
	}

	@Test
	public void categoriesAreListedNarrowedBySearchAndOpened() {
		EstoreCategoryListActivity store = start(EstoreCategoryListActivity.class, "E-Store");
		assertEquals("E-Store", text(store, R.id.mytext));
		assertEquals(View.GONE, store.findViewById(R.id.badge_icon_text).getVisibility());
		assertEquals("2104", server.calls("estore_category").get(0).get("app_id"));
		ListView list = (ListView) store.findViewById(R.id.estore_category_list);
		// Two categories are listed at first; filtering through the adapter leaves the one
		// matching "Gift".
		assertEquals(2, list.getCount());
		((EstoreCategoryListAdapter) list.getAdapter()).filter("Gift");
		assertEquals(1, list.getCount());

		EditText search = (EditText) store.findViewById(R.id.estore_search_edit_text);
		// Typing in the search field filters as well, and case must not matter: "GIFT" still finds
		// "Gift Cards".
		search.setText("GIFT");
		shadowOf(list).populateItems();
		assertEquals(1, list.getCount());
		assertEquals("Gift Cards", text(list.getChildAt(0), R.id.estore_category_text_view));
		// Clearing the search brings back both categories.
		search.setText("");
		assertEquals(2, list.getCount());

		// Even with padded search text, tapping row 0 must open the tea category, with id "1" and
		// its name as extras.
		search.setText(" tea ");
		shadowOf(list).performItemClick(0);
		Intent products = next(store);
		assertEquals(EstoreCategoryProductListActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("1", products.getStringExtra("category_id"));
		assertEquals("Tea and Teaware", products.getStringExtra("cat_name"));
	}

	@Test
	public void productsWithTheWordErrorOrBlankNumbersAreListed() throws Exception {
		// The second string of each pair adds the word errors to a description or blanks a
		// quantity and a delivery charge; neither change may drop a product from the tea list.
		serve("dim sum recipes.", "dim sum recipes, free of errors.", "\"available_quantity\": \"50\", \"delivery_charge\": \"0\"",
				"\"available_quantity\": \"\", \"delivery_charge\": \"\"");
		assertEquals(2, ((ListView) teaShop().findViewById(R.id.product_grid_view)).getCount());
		EstoreCategoryListActivity store = start(EstoreCategoryListActivity.class, "E-Store");
		// Row 1 is the gift category, which must still list its one product.
		shadowOf((ListView) store.findViewById(R.id.estore_category_list)).performItemClick(1);
		EstoreCategoryProductListActivity gifts = start(EstoreCategoryProductListActivity.class, next(store));
		assertEquals(1, ((ListView) gifts.findViewById(R.id.product_grid_view)).getCount());
	}

	@Test
	public void theRowButtonAddsAProductOrOpensTheCartWhenItIsIn() {
		EstoreCategoryProductListActivity products = teaShop();
		assertEquals("Tea and Teaware", text(products, R.id.mytext));
		assertEquals("1", server.calls("estore_category_product").get(0).get("category_id"));
		ListView rows = (ListView) products.findViewById(R.id.product_grid_view);
		assertEquals(2, rows.getCount());
		assertEquals("Jasmine Tea Tin", text(rows.getChildAt(0), R.id.estore_category_product_name_text_view));
		// Prices show as a dollar sign, a space and two decimals.
		assertEquals("$ 10.00", text(rows.getChildAt(0), R.id.estore_category_product_price_text_view));

		// Adding from both row buttons makes two lines, a cart total of 10.00 + 5.5 = 15.5 and
		// delivery charges of 2.5 + 1.0 = 3.5; adding starts no screen.
		addBoth(rows);
		assertEquals("2", text(products, R.id.badge_icon_text));
		assertEquals(15.5, EstoreCategoryListActivity.cart_total, 1e-9);
		assertEquals(3.5, EstoreCategoryListActivity.total_delivery_charge, 1e-9);
		assertNull(next(products));

		// The button of a product already in the cart opens the cart instead and leaves the count
		// at two.
		rows.getChildAt(0).findViewById(R.id.add_to_cart_button).performClick();
		assertEquals(ShoppingCartActivity.class.getName(), next(products).getComponent().getClassName());
		assertEquals(2, EstoreCategoryListActivity.cart_count);
	}

	@Test
	public void theCartOutlivesARotationOfTheStore() {
		addBoth((ListView) teaShop().findViewById(R.id.product_grid_view));
		// setup runs the screen through create, start and resume; recreate then rebuilds it as a
		// rotation does, and the badge must still read two because the cart lives in static
		// fields.
		ActivityController<EstoreCategoryListActivity> store = Robolectric.buildActivity(EstoreCategoryListActivity.class).setup();
		store.recreate();
		assertEquals("2", text(store.get(), R.id.badge_icon_text));
		assertEquals(15.5, EstoreCategoryListActivity.cart_total, 1e-9);
	}

	@Test
	public void descriptionAddsToTheCartAndPurchaseAddsAndOpensIt() {
		EstoreCategoryProductListActivity products = teaShop();
		ListView rows = (ListView) products.findViewById(R.id.product_grid_view);
		// Tapping the row itself, not its button, opens the description screen for that product.
		shadowOf(rows).performItemClick(0);
		ProductDescriptionActivity tea = start(ProductDescriptionActivity.class, next(products));
		assertEquals("Tea and Teaware", text(tea, R.id.mytext));
		assertEquals("Jasmine Tea Tin", text(tea, R.id.product_name_text_view));
		assertEquals("$ 10.00", text(tea, R.id.product_price_text_view));
		WebView description = (WebView) tea.findViewById(R.id.product_description_text_view);
		// The description reaches the WebView as raw HTML through loadData, so its tags are kept.
		assertEquals("<p>Loose-leaf jasmine tea, <b>100 g</b>.</p>", shadowOf(description).getLastLoadData().data);
		Button add = (Button) tea.findViewById(R.id.add_to_cart_button);
		assertEquals("Add to Cart", add.getText().toString());
		// After adding, the button reads "Update Cart" and the badge shows one line; adding from
		// here starts no screen.
		add.performClick();
		assertEquals("Update Cart", add.getText().toString());
		assertEquals("1", text(tea, R.id.badge_icon_text));
		assertNull(next(tea));

		shadowOf(rows).performItemClick(1);
		ProductDescriptionActivity ebook = start(ProductDescriptionActivity.class, next(products));
		// Purchase adds the e-book and opens the cart in one step, bringing the count to two and
		// the total to 15.5.
		ebook.purchase_button_listener(null);
		assertEquals(ShoppingCartActivity.class.getName(), next(ebook).getComponent().getClassName());
		assertEquals(2, EstoreCategoryListActivity.cart_count);
		assertEquals(15.5, EstoreCategoryListActivity.cart_total, 1e-9);
		assertEquals("1", EstoreCategoryListActivity.selected_cart_list.get(1).getIs_digital_product());
	}

	@Test
	public void cartTotalsFollowQuantityDeliveryAndDeleteAndDeliveryNeedsAnAddress() {
		ShoppingCartActivity cart = cartOfTwo();
		ListView lines = (ListView) cart.findViewById(R.id.cart_list_view);
		// A line total is quantity times price as a double, so 1 × 10.00 shows as 10.0.
		assertEquals("10.0", text(lines.getChildAt(0), R.id.cart_total_text_view).trim());
		assertEquals("Grand Total(S$) 15.5", text(cart, R.id.grand_total_text_view));
		// The e-book's quantity field is disabled, so that line stays at one.
		assertFalse(qty(lines, 1).isEnabled());

		// Typing 3 alone updates the line to 3 × 10 = 30.0 and the grand total to 30 + 5.5 = 35.5.
		qty(lines, 0).setText("3");
		assertEquals("30.0", text(lines.getChildAt(0), R.id.cart_total_text_view));
		assertEquals("Grand Total(S$) 35.5", text(cart, R.id.grand_total_text_view));
		// Choosing delivery adds both delivery charges: 35.5 + 2.5 + 1.0 = 39, shown as 39.
		cart.findViewById(R.id.deliver_yes_radio_button).performClick();
		assertEquals("Grand Total(S$) 39", text(cart, R.id.grand_total_text_view));
		// Deleting the e-book removes its price and its delivery charge, 39 - 5.5 - 1.0 = 32.5,
		// and the count falls to one.
		lines.getChildAt(1).findViewById(R.id.cart_item_delete_button).performClick();
		assertEquals("Grand Total(S$) 32.5", text(cart, R.id.grand_total_text_view));
		assertEquals(1, EstoreCategoryListActivity.cart_count);

		EditText address = (EditText) cart.findViewById(R.id.address_edit_text);
		// With delivery chosen and no address, checkout puts an error on the address and starts
		// nothing.
		cart.findViewById(R.id.checkout_button).performClick();
		assertEquals("Address required for delivery", address.getError().toString());
		assertNull(next(cart));
		address.setText(ADDRESS);
		cart.findViewById(R.id.checkout_button).performClick();
		Intent checkout = next(cart);
		assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
		// The checkout intent carries the delivery choice under "Isdelivery" and the address under
		// "address".
		assertTrue(checkout.getBooleanExtra("Isdelivery", false));
		assertEquals(ADDRESS, checkout.getStringExtra("address"));
	}

	@Test
	public void aRowReboundToAnotherLineLeavesTheFirstLineAlone() {
		ShoppingCartActivity cart = cartOfTwo();
		ListView lines = (ListView) cart.findViewById(R.id.cart_list_view);
		qty(lines, 0).setText("3");
		lines.getAdapter().getView(1, lines.getChildAt(0), lines); // as a scroll recycles the tin's row for the e-book
		// The tin must keep its quantity of 3 after its row view is bound to the e-book, and the
		// grand total must stay at 35.5.
		assertEquals(3, EstoreCategoryListActivity.selected_cart_list.get(0).getSelected_quantity());
		assertEquals("Grand Total(S$) 35.5", text(cart, R.id.grand_total_text_view));
	}

	@Test
	public void deletingEveryLineShowsTheEmptyCart() {
		ShoppingCartActivity cart = cartOfTwo();
		ListView lines = (ListView) cart.findViewById(R.id.cart_list_view);
		lines.getChildAt(1).findViewById(R.id.cart_item_delete_button).performClick();
		// Row 1 is deleted before row 0 so the remaining index stays valid as the list shrinks.
		lines.getChildAt(0).findViewById(R.id.cart_item_delete_button).performClick();
		// With no lines left, the empty-cart layout shows, checkout is hidden, and count and total
		// return to zero.
		assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_cart_layout).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.checkout_button).getVisibility());
		assertEquals(0, EstoreCategoryListActivity.cart_count);
		assertEquals(0.0, EstoreCategoryListActivity.cart_total, 0);
	}

	@Test
	public void checkoutChecksTheBuyerThenRecordsTheOrderAndOpensPayPal() {
		CheckoutActivity checkout = checkoutWithDelivery();
		// Checkout repeats the cart's total of 39: three tins, the e-book and both delivery
		// charges.
		assertEquals("Grand Total(S$) 39", text(checkout, R.id.checkout_grand_total_text_view));
		ListView lines = (ListView) checkout.findViewById(R.id.checkout_final_list_view);
		shadowOf(lines).populateItems();
		assertEquals("3", text(lines.getChildAt(0), R.id.product_qty_checkout_text_view));
		assertEquals("30.0", text(lines.getChildAt(0), R.id.product_total_checkout_text_view));
		EditText email = (EditText) checkout.findViewById(R.id.buy_now_email_edit_text);
		EditText address = (EditText) checkout.findViewById(R.id.buy_now_address_edit_text);
		// The address typed in the cart is carried into the checkout field.
		assertEquals(ADDRESS, address.getText().toString());

		fill(checkout, "mei.chan@example");
		// A single space counts as no address.
		address.setText(" ");
		checkout.paypal_listener(null);
		assertEquals("Address required", address.getError().toString());
		address.setText(ADDRESS);
		// With the address fixed, the email without a dot after the @ is refused.
		checkout.paypal_listener(null);
		assertEquals("Valid Email Required", email.getError().toString());
		// No order request is sent while any field fails.
		assertTrue(server.calls("estoreMultiProductOrderInfo").isEmpty());

		fill(checkout, "mc@tea.house");
		checkout.paypal_listener(null);
		// Lets the order request finish before the PayPal intent is read.
		idle();
		Intent payPal = next(checkout);
		Map<String, String> order = server.calls("estoreMultiProductOrderInfo").get(0);
		// Product ids and quantities are comma-joined in cart order, tin first.
		assertEquals("12,15", order.get("product_ids"));
		assertEquals("3,1", order.get("quantities"));
		assertEquals("yes", order.get("delivery"));
		assertEquals(ADDRESS, order.get("address"));
		assertEquals("Mei Chan|mc@tea.house|+852 5555 0101",
				order.get("name") + "|" + order.get("email") + "|" + order.get("phone"));
		// Item names, prices, quantities and shipping charges are comma-joined (%2C once encoded)
		// in cart order; the tin's price keeps two decimals while the e-book's keeps its served
		// 5.5, and the order id follows the quantities.
		assertEquals("https://payments.example/paypal/paypal_multi_products.php?item_name=Jasmine+Tea+Tin%2CDim+Sum+Recipe+E-Book"
				+ "&item_price=10.00%2C5.5&quantity=3%2C1&order_id=1&shipping_charges=2.5%2C1.0"
				+ "&business_id=payments%40xianggang.example", payPal.getStringExtra("postData"));
	}

	@Test
	public void noPayPalPageWithoutAnOrder() {
		CheckoutActivity checkout = checkoutWithDelivery();
		// With the server stopped no order is recorded, and checkout must then start no PayPal
		// page.
		server.stop();
		assertNull(pay(checkout));
	}

	@Test
	public void editCartKeepsTheDeliveryForTheNextCheckout() {
		ActivityController<ShoppingCartActivity> shown = shownCartOfTwo();
		ShoppingCartActivity cart = shown.get();
		ListView lines = (ListView) cart.findViewById(R.id.cart_list_view);
		cart.findViewById(R.id.deliver_yes_radio_button).performClick();
		((EditText) cart.findViewById(R.id.address_edit_text)).setText(ADDRESS);
		cart.findViewById(R.id.checkout_button).performClick();
		// Pausing and stopping leaves the cart screen in the background as when checkout covers
		// it, so restart and resume later return to the same instance with its delivery choice and
		// address.
		shown.pause().stop();
		CheckoutActivity checkout = start(CheckoutActivity.class, next(cart));
		ArrayList<View> editCart = new ArrayList<View>();
		checkout.getWindow().getDecorView().findViewsWithText(editCart, "Edit Cart", View.FIND_VIEWS_WITH_TEXT);
		// The "Edit Cart" control is found by its text, and tapping it must finish checkout so the
		// cart is seen again.
		editCart.get(0).performClick();
		assertTrue(checkout.isFinishing());

		shown.restart().resume();
		lines.getChildAt(1).findViewById(R.id.cart_item_delete_button).performClick();
		// After deleting the e-book with delivery still on, the total is 10 + 2.5 = 12.5.
		assertEquals("Grand Total(S$) 12.5", text(cart, R.id.grand_total_text_view));
		cart.findViewById(R.id.checkout_button).performClick();
		CheckoutActivity again = start(CheckoutActivity.class, next(cart));
		assertEquals("Grand Total(S$) 12.5", text(again, R.id.checkout_grand_total_text_view));
		pay(again);
		// The second order still asks for delivery, so the choice made before "Edit Cart" was
		// kept.
		assertEquals("yes", server.calls("estoreMultiProductOrderInfo").get(0).get("delivery"));
	}

	@Test
	public void checkoutWaitsOnThePayPalPageAndTakesItsReturn() {
		CheckoutActivity checkout = checkoutWithDelivery();
		Intent payPal = pay(checkout);
		SSSWebView page = start(SSSWebView.class, payPal);
		// The PayPal screen loads the postData string as the address of its page.
		assertEquals(payPal.getStringExtra("postData"), shadowOf(page._webView).getLastLoadedUrl());
		// A cancelled result leaves checkout open, so the buyer can try again.
		shadowOf(checkout).receiveResult(payPal, Activity.RESULT_CANCELED, null);
		assertFalse(checkout.isFinishing());

		// When the page moves to its return address, the screen must finish with RESULT_OK.
		shadowOf(page._webView).getWebViewClient().shouldOverrideUrlLoading(page._webView, "https://www.google.com/?paid=1");
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		shadowOf(checkout).receiveResult(payPal, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertTrue(checkout.isFinishing());
		// A new checkout started from the same intent also finishes on RESULT_OK with no result
		// data.
		CheckoutActivity again = start(CheckoutActivity.class, checkout.getIntent());
		shadowOf(again).receiveResult(payPal, Activity.RESULT_OK, null);
		assertTrue(again.isFinishing());
	}

	@Test
	public void buyNowChecksTheBuyerThenRecordsTheOrderAndOpensPayPal() {
		ListView rows = (ListView) teaShop().findViewById(R.id.product_grid_view);
		// The buy-now screen is started directly with the e-book's product details as the
		// "itemDetail" extra.
		Intent intent = new Intent(rows.getContext(), BuyNowActivityDigital.class)
				.putExtra("itemDetail", (CategoryProductDetails) rows.getAdapter().getItem(1));
		BuyNowActivityDigital buy = start(BuyNowActivityDigital.class, intent);
		assertEquals("Dim Sum Recipe E-Book", text(buy, R.id.product_description));
		// The total for one e-book shows with two decimals.
		assertEquals("5.50", text(buy, R.id.total_amount));
		EditText name = (EditText) buy.findViewById(R.id.buy_now_name_edit_text);
		EditText email = (EditText) buy.findViewById(R.id.buy_now_email_edit_text);
		EditText contact = (EditText) buy.findViewById(R.id.buy_now_contact_no_edit_text);
		// With every field empty, the contact number error is the one checked.
		buy.findViewById(R.id.paypal_button).performClick();
		assertEquals("Contact No. required", contact.getError().toString());
		name.setText("Mei Chan");
		email.setText("mc@example");
		contact.setText("55550101");
		buy.findViewById(R.id.paypal_button).performClick();
		assertEquals("Valid Email Required", email.getError().toString());
		// No order request is sent while the email fails.
		assertTrue(server.calls("estoreProductOrderInfo").isEmpty());

		email.setText("mc@example.com");
		buy.findViewById(R.id.paypal_button).performClick();
		idle();
		Map<String, String> order = server.calls("estoreProductOrderInfo").get(0);
		// The single-product order records the product id, a quantity of 1, the name and the
		// phone.
		assertEquals("15|1|Mei Chan|55550101", order.get("product_id") + "|" + order.get("quantity") + "|"
				+ order.get("name") + "|" + order.get("phone"));
		// This page gets empty quantity and shipping_charges values and the unformatted price 5.5.
		assertEquals("https://www.shop-gateway.example/paypal/paypal.php?item_name=Dim+Sum+Recipe+E-Book&item_price=5.5"
				+ "&quantity=&order_id=1&shipping_charges=&business_id=payments%40xianggang.example",
				next(buy).getStringExtra("postData"));
	}

	/** The store's first category, "Tea and Teaware", opened from the categories screen. */
	private EstoreCategoryProductListActivity teaShop() {
		EstoreCategoryListActivity store = start(EstoreCategoryListActivity.class, "E-Store");
		shadowOf((ListView) store.findViewById(R.id.estore_category_list)).performItemClick(0);
		EstoreCategoryProductListActivity products = start(EstoreCategoryProductListActivity.class, next(store));
		// Rows must be laid out before callers read or tap them by position.
		shadowOf((ListView) products.findViewById(R.id.product_grid_view)).populateItems();
		return products;
	}

	private static void addBoth(ListView rows) {
		rows.getChildAt(0).findViewById(R.id.add_to_cart_button).performClick();
		rows.getChildAt(1).findViewById(R.id.add_to_cart_button).performClick();
	}

	/** The tea tin (10.00, delivery 2.50) and the e-book (digital, 5.5, delivery 1) added, the cart opened. */
	private ShoppingCartActivity cartOfTwo() {
		return shownCartOfTwo().get();
	}

	/** The same cart, with the controller of its screen's life cycle. */
	private ActivityController<ShoppingCartActivity> shownCartOfTwo() {
		EstoreCategoryProductListActivity products = teaShop();
		addBoth((ListView) products.findViewById(R.id.product_grid_view));
		// Tapping the cart area in the header opens the cart.
		products.findViewById(R.id.add_to_cart_layout).performClick();
		// Built through a controller so that tests can later pause, stop, restart and resume the
		// same cart screen.
		ActivityController<ShoppingCartActivity> shown = Robolectric.buildActivity(ShoppingCartActivity.class, next(products)).setup();
		idle();
		shadowOf((ListView) shown.get().findViewById(R.id.cart_list_view)).populateItems();
		return shown;
	}

	/** Three tins and the e-book, delivered to ADDRESS. */
	private CheckoutActivity checkoutWithDelivery() {
		ShoppingCartActivity cart = cartOfTwo();
		// Three tins give 30 + 5.5 + 3.5 of delivery = 39 at checkout.
		qty((ListView) cart.findViewById(R.id.cart_list_view), 0).setText("3");
		cart.findViewById(R.id.deliver_yes_radio_button).performClick();
		((EditText) cart.findViewById(R.id.address_edit_text)).setText(ADDRESS);
		cart.findViewById(R.id.checkout_button).performClick();
		return start(CheckoutActivity.class, next(cart));
	}

	private static void fill(CheckoutActivity checkout, String email) {
		((EditText) checkout.findViewById(R.id.buy_now_name_edit_text)).setText("Mei Chan");
		((EditText) checkout.findViewById(R.id.buy_now_email_edit_text)).setText(email);
		((EditText) checkout.findViewById(R.id.buy_now_phone_edit_text)).setText("+852 5555 0101");
	}

	/** Pays with good details; the PayPal page it opens. */
	private static Intent pay(CheckoutActivity checkout) {
		fill(checkout, "mei.chan@example.com");
		checkout.paypal_listener(null);
		idle();
		// Null when checkout started no PayPal page, as noPayPalPageWithoutAnOrder expects.
		return next(checkout);
	}

	private static EditText qty(ListView lines, int row) {
		// findViewById returns the view typed to the target, so no cast is needed.
		return lines.getChildAt(row).findViewById(R.id.cart_qty_edit_text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
