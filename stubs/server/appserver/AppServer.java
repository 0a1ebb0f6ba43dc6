package appserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement for the app builder's web service (the real one can't be had):
 * answers each method the app posts to /app/webservice/<method>/ from the
 * sample app's data file (sample-app.json beside this file), filtered by the
 * form fields sent, and keeps what the app sends (every call is recorded).
 * Serves the app's pictures from the uploads folder beside the data file at
 * /app/uploads/<path>.
 * Run by hand: java appserver.AppServer [port] [data file].
 */
public class AppServer {

	public static final String DATA_FILE = "stubs/server/sample-app.json";

	private final HttpServer http;
	private final Map<String, Object> apps;
	private final Path uploads;
	private final Map<String, List<Map<String, String>>> calls = new LinkedHashMap<>();

	public AppServer(int port, String dataFile) throws Exception {
		apps = Json.object(Json.parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		uploads = Paths.get(dataFile).resolveSibling("uploads");
		http.createContext("/app/webservice/", this::handle);
		http.createContext("/app/uploads/", this::upload);
		http.start();
	}

	public static void main(String[] args) throws Exception {
		AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : DATA_FILE);
		System.out.println("Web service replacement at " + server.url());
	}

	/** The base address the app's webservice.url property is to point at. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/webservice/";
	}

	public void stop() {
		http.stop(0);
	}

	/** The form fields of every call made to a method, in order. */
	public synchronized List<Map<String, String>> calls(String method) {
		return calls.getOrDefault(method, new ArrayList<>());
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		String method = path[path.length - 1];
		Map<String, String> fields = form(exchange.getRequestBody());
		byte[] body;
		int status = 200;
		try {
			Method handler = getClass().getDeclaredMethod(method, Map.class);
			Object answer;
			synchronized (this) {
				calls.computeIfAbsent(method, k -> new ArrayList<>()).add(fields);
				answer = handler.invoke(this, fields);
			}
			body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
		} catch (NoSuchMethodException e) {
			status = 404;
			body = ("no method " + method).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, status, body);
	}

	/** GET /app/uploads/<path>: that file of the uploads folder, or 404 when it is missing. */
	private void upload(HttpExchange exchange) throws java.io.IOException {
		Path file = uploads.resolve(exchange.getRequestURI().getPath().substring("/app/uploads/".length()));
		if (Files.isRegularFile(file))
			send(exchange, 200, Files.readAllBytes(file));
		else
			send(exchange, 404, ("no file " + file.getFileName()).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			data.write(buffer, 0, n);
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : data.toString("UTF-8").split("&"))
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return fields;
	}

	// ---- helpers shared by the methods

	/** The sample app's data for the app_id sent, or null for an unknown app. */
	private Map<String, Object> app(Map<String, String> p) {
		return Json.object(apps.get(p.get("app_id")));
	}

	/** A list of the app's data (an empty list for an unknown app or section). */
	@SuppressWarnings("unchecked")
	private List<Object> rows(Map<String, String> p, String section) {
		Map<String, Object> app = app(p);
		Object rows = app == null ? null : app.get(section);
		return rows instanceof List ? (List<Object>) rows : new ArrayList<>();
	}

	/** The rows whose field equals the value. */
	private static List<Object> where(List<Object> rows, String field, String value) {
		List<Object> found = new ArrayList<>();
		for (Object row : rows)
			if (String.valueOf(Json.object(row).get(field)).equals(value))
				found.add(row);
		return found;
	}

	private static Map<String, Object> info(Object value) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("info", value);
		return answer;
	}

	/** The service's answer when there is nothing to give: {"info":{"error":message}}. */
	private static Map<String, Object> error(String message) {
		Map<String, Object> error = new LinkedHashMap<>();
		error.put("error", message);
		return info(error);
	}

	/** A list answer, or the service's error answer when the list is empty. */
	private static Map<String, Object> listOrError(List<Object> rows) {
		return rows.isEmpty() ? error("No record found") : info(rows);
	}

	// ---- essential numbers

	Object getEssentialsNumber(Map<String, String> p) {
		return listOrError(rows(p, "essential_numbers"));
	}

	// ---- start, home screens, messages

	/** The app's modules: {"info":[{"title","module_image","identifier","type","sort_order"}]}. */
	Object utility(Map<String, String> p) {
		return listOrError(rows(p, "modules"));
	}

	/** The app's home layout (1, 2 or 3) and its Facebook and Twitter pages. */
	Object layoutInfo(Map<String, String> p) {
		Map<String, Object> app = app(p);
		if (app == null)
			return error("Unknown app");
		List<Object> layout = new ArrayList<>();
		layout.add(app.get("layout"));
		return info(layout);
	}

	/** Sets the app's home layout, as its owner does in the app builder. */
	public synchronized void setAppLayout(String appId, int layout) {
		Json.object(Json.object(apps.get(appId)).get("layout")).put("app_layout", (long) layout);
	}

	/** The outlets near which the app alerts its users. */
	Object pushNotification(Map<String, String> p) {
		return listOrError(rows(p, "push_outlets"));
	}

	/** The devices registered for push (key app_id/platform/device_id: reg_id). */
	private final Map<String, String> devices = new LinkedHashMap<>();
	/** The badge count of each device: the app's messages it has not opened yet. */
	private final Map<String, Long> badges = new LinkedHashMap<>();

	private static String device(Map<String, String> p) {
		return p.get("app_id") + "/" + p.get("platform") + "/" + p.get("device_id");
	}

	Object registerDevice(Map<String, String> p) {
		if (app(p) == null)
			return error("Unknown app");
		devices.put(device(p), p.get("reg_id"));
		badges.putIfAbsent(device(p), (long) rows(p, "messages").size());
		return info(badges.get(device(p)));
	}

	Object resetBadgeCount(Map<String, String> p) {
		if (app(p) == null)
			return error("Unknown app");
		badges.put(device(p), 0L);
		return info(0L);
	}

	/** The app's images of a type ("home" for the home slider, "gallery"). */
	Object getImageGallery(Map<String, String> p) {
		return listOrError(where(rows(p, "images"), "type", p.get("type")));
	}

	/** The app's push messages: {"info":[{"message","creation_date"}]}. */
	Object MessageData(Map<String, String> p) {
		return listOrError(rows(p, "messages"));
	}

	// ---- gallery, fan wall, events

	Object listFanwall(Map<String, String> p) {
		return listOrError(rows(p, "fanwall"));
	}

	Object getEvents(Map<String, String> p) {
		return listOrError(rows(p, "events"));
	}

	// ---- e-store

	/** The e-store orders taken, each the form sent plus its new "orderid". */
	private final List<Map<String, String>> estoreOrders = new ArrayList<>();

	Object estore_category(Map<String, String> p) {
		return listOrError(rows(p, "estore_categories"));
	}

	Object estore_category_product(Map<String, String> p) {
		return listOrError(where(rows(p, "estore_products"), "category_id", p.get("category_id")));
	}

	/** Records the order and answers its new id: {"info":{"orderid":"<id>"}}. */
	private Object estoreOrder(Map<String, String> p) {
		if (app(p) == null)
			return error("Unknown app");
		Map<String, String> order = new LinkedHashMap<>(p);
		order.put("orderid", String.valueOf(estoreOrders.size() + 1));
		estoreOrders.add(order);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("orderid", order.get("orderid"));
		return info(answer);
	}

	Object estoreProductOrderInfo(Map<String, String> p) {
		return estoreOrder(p);
	}

	Object estoreMultiProductOrderInfo(Map<String, String> p) {
		return estoreOrder(p);
	}

	/** The merchant's PayPal business id: {"info":"<id>"} ("" when the app has none). */
	Object paypalInfo(Map<String, String> p) {
		Map<String, Object> app = app(p);
		Object id = app == null ? null : app.get("paypal_business_id");
		return info(id == null ? "" : id);
	}

	// ---- content screens: menu, about us, PDFs, links, contact us, camera

	/** The food menu's categories: [{id, item_name, item_image}]. */
	Object menu_listing(Map<String, String> p) {
		return listOrError(rows(p, "menu"));
	}

	/** A category's products: [{id, product_name, description, price (optional), item_image, image}]. */
	Object menu_product(Map<String, String> p) {
		return listOrError(where(rows(p, "menu_products"), "menu_id", p.get("menu_id")));
	}

	/** The about us main menus: [{id, menu_name}]. */
	Object aboutus_main(Map<String, String> p) {
		return listOrError(rows(p, "aboutus"));
	}

	/** A main menu's pages: [{id, title, description, images}]. */
	Object aboutus_sub(Map<String, String> p) {
		return listOrError(where(rows(p, "aboutus_pages"), "menu_id", p.get("menu_id")));
	}

	/** The app's PDFs: [{title, pdf_file}]. */
	Object pdf_listing(Map<String, String> p) {
		return listOrError(rows(p, "pdfs"));
	}

	/** The app's links of the status asked ("yes": shown): [{link_text, website_link}]. */
	Object websiteInfo(Map<String, String> p) {
		return listOrError(where(rows(p, "websites"), "status", p.get("status")));
	}

	/** The outlets: [{id, outlet_name, address, country, zipcode, email, website_link, p_contact_no, ...}]. */
	Object getContactusData(Map<String, String> p) {
		return listOrError(rows(p, "contact_us"));
	}

	/** The merchant's addresses: [{email, alternate_email}]. */
	Object MerchantInfo(Map<String, String> p) {
		Map<String, Object> app = app(p);
		Object merchant = app == null ? null : app.get("merchant");
		List<Object> rows = new ArrayList<>();
		if (merchant != null)
			rows.add(merchant);
		return listOrError(rows);
	}

	// ---- forms and tools: feedback, newsletter, appointment, reservation

	/** The form submissions kept per app and form, and the newsletter addresses per app. */
	private final Map<String, List<Map<String, String>>> submissions = new LinkedHashMap<>();
	private final Map<String, List<String>> subscribers = new LinkedHashMap<>();

	/** Keeps a submission; its number among the app's submissions of that form. */
	private int keep(String form, Map<String, String> p) {
		List<Map<String, String>> kept = submissions.computeIfAbsent(form + "/" + p.get("app_id"), k -> new ArrayList<>());
		kept.add(p);
		return kept.size();
	}

	Object FeedbackData(Map<String, String> p) {
		if (app(p) == null)
			return error("Unknown app");
		int number = keep("feedback", p);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("success", "Thank you " + p.get("name") + ", " + app(p).get("name") + " has received your "
				+ p.get("smiley").toLowerCase() + " feedback (no. " + number + ").");
		return info(answer);
	}

	Object NewLetter(Map<String, String> p) {
		if (app(p) == null)
			return error("Unknown app");
		List<String> emails = subscribers.get(p.get("app_id"));
		if (emails == null) {
			emails = new ArrayList<>();
			for (Object row : rows(p, "newsletter_subscribers"))
				emails.add(String.valueOf(Json.object(row).get("email")).toLowerCase());
			subscribers.put(p.get("app_id"), emails);
		}
		String email = p.get("email").toLowerCase();
		if (emails.contains(email))
			return error("This address is already on the list");
		emails.add(email);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("success", p.get("email") + " subscribed");
		return info(answer);
	}

	Object AppointmentData(Map<String, String> p) {
		if (app(p) == null)
			return error("Unknown app");
		int number = keep("appointment", p);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("success", "Dear " + p.get("name") + ", your appointment on " + p.get("date") + " at " + p.get("time")
				+ " is booked (no. " + number + ").");
		return info(answer);
	}

	/** Answers with a top-level "success" (the screen reads it there). */
	Object reservation(Map<String, String> p) {
		if (app(p) == null)
			return error("Unknown app");
		int number = keep("reservation", p);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("success", "Table for " + p.get("persons") + " on " + p.get("date") + " at " + p.get("time")
				+ " requested successfully (no. " + number + ")");
		return answer;
	}

	// ---- loyalty and places: stamp cards, QR, check-in, real estate, around us

	/** Stars per device and stamp card ("device/card"), and when the last one was earned. */
	private final Map<String, Long> stars = new LinkedHashMap<>();
	private final Map<String, Long> lastStar = new LinkedHashMap<>();
	/** Check-ins per device and offer ("device/offer"), and when the last one was made. */
	private final Map<String, Long> checkIns = new LinkedHashMap<>();
	private final Map<String, Long> lastCheckIn = new LinkedHashMap<>();

	/** A number of hours (as the data gives it, "" = none) in milliseconds. */
	private static long hours(Object value) {
		String text = value == null ? "" : String.valueOf(value).trim();
		return text.isEmpty() ? 0 : (long) (Double.parseDouble(text) * 3600000);
	}

	/** A stamp card as the screens read it, with the given counter. */
	private static Map<String, Object> card(Map<String, Object> row, long counter) {
		Map<String, Object> card = new LinkedHashMap<>();
		for (String field : new String[] { "id", "secret_code", "promo_image", "max_num", "reward_desc" })
			card.put(field, row.get(field));
		card.put("counter", counter);
		return card;
	}

	/** The stamp cards of a type ("secret" or "qr"), each with the device's stars. */
	Object secretCode(Map<String, String> p) {
		List<Object> cards = new ArrayList<>();
		for (Object row : where(rows(p, "secret_codes"), "type", p.get("type"))) {
			Map<String, Object> card = Json.object(row);
			cards.add(card(card, stars.getOrDefault(p.get("device_id") + "/" + card.get("id"), 0L)));
		}
		return listOrError(cards);
	}

	/**
	 * reset "0" earns a star with the card's secret_code (typed, or within the scanned text of a "qr" card;
	 * refused otherwise): counter = the device's stars, or 201 when the card is full, 203 within the
	 * card's hours_between of the last star. reset "1" redeems a full card: 202 and the card starts again,
	 * 203 while it is not full.
	 */
	Object secretCodeUser(Map<String, String> p) {
		List<Object> found = where(rows(p, "secret_codes"), "id", p.get("id"));
		if (found.isEmpty())
			return error("No record found");
		Map<String, Object> card = Json.object(found.get(0));
		String key = p.get("device_id") + "/" + p.get("id");
		long have = stars.getOrDefault(key, 0L);
		long max = Long.parseLong(String.valueOf(card.get("max_num")));
		long now = System.currentTimeMillis();
		String code = p.getOrDefault("secret_code", "").trim();
		String secret = String.valueOf(card.get("secret_code"));
		long counter;
		if ("1".equals(p.get("reset"))) {
			counter = have < max ? 203 : 202;
			if (counter == 202)
				stars.put(key, 0L);
		} else if ("qr".equals(card.get("type")) ? !code.contains(secret) : !code.equals(secret))
			return error("Wrong secret code");
		else if (have >= max)
			counter = 201;
		else if (lastStar.containsKey(key) && now - lastStar.get(key) < hours(card.get("hours_between")))
			counter = 203;
		else {
			counter = have + 1;
			stars.put(key, counter);
			lastStar.put(key, now);
		}
		return info(card(card, counter));
	}

	/** The check-in offers, each with the device's check-ins. */
	Object checkin_data(Map<String, String> p) {
		List<Object> offers = new ArrayList<>();
		for (Object row : rows(p, "checkins")) {
			Map<String, Object> offer = new LinkedHashMap<>(Json.object(row));
			offer.put("counter", String.valueOf(checkIns.getOrDefault(p.get("device_id") + "/" + offer.get("id"), 0L)));
			offers.add(offer);
		}
		return listOrError(offers);
	}

	/**
	 * A check-in (no app_id is sent: the offer is looked up by id): check_in_counter = the device's
	 * check-ins, or 201 at the offer's check_in_limit, 203 within its check_in_difference hours.
	 */
	@SuppressWarnings("unchecked")
	Object counter(Map<String, String> p) {
		Map<String, Object> offer = null;
		for (Object app : apps.values())
			if (Json.object(app) != null && Json.object(app).get("checkins") instanceof List)
				for (Object row : where((List<Object>) Json.object(app).get("checkins"), "id", p.get("id")))
					offer = Json.object(row);
		if (offer == null)
			return error("No record found");
		String key = p.get("device_id") + "/" + p.get("id");
		long done = checkIns.getOrDefault(key, 0L);
		String limit = String.valueOf(offer.get("check_in_limit")).trim();
		long now = System.currentTimeMillis();
		long counter;
		if (!limit.isEmpty() && done >= Long.parseLong(limit))
			counter = 201;
		else if (lastCheckIn.containsKey(key) && now - lastCheckIn.get(key) < hours(offer.get("check_in_difference")))
			counter = 203;
		else {
			counter = done + 1;
			checkIns.put(key, counter);
			lastCheckIn.put(key, now);
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("check_in_counter", counter);
		return answer;
	}

	/** The outlets, where the check-in screen looks for the nearest one (the contact us data). */
	Object contactus_data(Map<String, String> p) {
		return listOrError(rows(p, "contact_us"));
	}

	/** The property categories: {"info":[[{"key":category}, ...]]}. */
	Object real_estate_listing(Map<String, String> p) {
		List<Object> keys = new ArrayList<>();
		for (Object row : rows(p, "real_estate_categories")) {
			Map<String, Object> key = new LinkedHashMap<>();
			key.put("key", row);
			keys.add(key);
		}
		List<Object> groups = new ArrayList<>();
		groups.add(keys);
		return info(groups);
	}

	/**
	 * The properties of a category (purpose = its category_id); category_type narrows them to one type,
	 * unless it is the category's own name (as the category list sends it).
	 */
	Object real_estate_sub_listing(Map<String, String> p) {
		List<Object> found = where(rows(p, "real_estate_properties"), "category_id", p.get("purpose"));
		if (where(rows(p, "real_estate_categories"), "category", p.get("category_type")).isEmpty())
			found = where(found, "category_type", p.get("category_type"));
		return listOrError(found);
	}

	Object real_estate_sub_listing_desc(Map<String, String> p) {
		List<Object> found = where(rows(p, "real_estate_properties"), "estate_id", p.get("estate_id"));
		return found.isEmpty() ? error("No record found") : info(found.get(0));
	}

	Object aroundUs_cat_listing(Map<String, String> p) {
		return listOrError(rows(p, "around_us_categories"));
	}

	/** The places of a category (menu_id). */
	Object aroundUs_listing(Map<String, String> p) {
		return listOrError(where(rows(p, "around_us_places"), "category_id", p.get("menu_id")));
	}
}
