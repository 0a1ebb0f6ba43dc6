/*
 * Sends each request as a URL-encoded form POST and returns the reply body as a UTF-8 string,
 * leaving all parsing to callers. Every public method is a thin wrapper: it names the remote
 * method and lists its fields as name, value pairs for post. post builds the body, opens the
 * connection, checks the status and reads the reply. The base address is read from the
 * webservice.url property on every call, but IMAGE_URL is fixed from it once, when the class
 * loads. Calls share no state.
 */
package com.dev.xiang_gang.app.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the app builder's web service: each method posts its arguments as
 * form fields to the service's address (the system property "webservice.url",
 * else SERVER_URL) + method name + "/" and returns the response body, or null
 * when the call fails.
 */
public class WebService {

	/**
	 * Used when webservice.url is unset; the remote method name and a slash are appended to it.
	 */
	static final String SERVER_URL = "https://appserver.example/app/webservice/";

	/**
	 * Worked out once at class load by turning the webservice/ part of the address into uploads/,
	 * so setting the property later leaves it unchanged.
	 */
	public static final String IMAGE_URL = System.getProperty("webservice.url", SERVER_URL).replace("webservice/",
			"uploads/");

	/**
	 * fields alternate name and value, and a null value is sent as empty. An odd count makes
	 * fields[i + 1] throw, which the catch turns into null like any other failure.
	 */
	private static String post(String method, String... fields) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				if (body.length() > 0)
					body.append('&');
				// Only values are encoded; names go in as written. For example, the pairs app_id 7
				// and name A B give app_id=7&name=A+B.
				body.append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
			}
			// For example, aboutus_sub with no property set posts to SERVER_URL followed by
			// aboutus_sub/.
			conn = (HttpURLConnection) new URL(System.getProperty("webservice.url", SERVER_URL) + method + "/").openConnection();
			// Waits up to 15 seconds to connect and 30 seconds for data; a timeout throws and the
			// method returns null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Collects the whole reply in 4 KB chunks and decodes it once, so multi-byte
			// characters split across chunks still decode correctly.
			for (int n; (n = in.read(buffer)) != -1;)
				data.write(buffer, 0, n);
			in.close();
			return data.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * The wrappers pass their fields in the order written, and the body keeps that order.
	 */
	public static String utility(String app_id) {
		return post("utility", "app_id", app_id);
	}

	public static String layoutInfo(String app_id) {
		return post("layoutInfo", "app_id", app_id);
	}

	public static String pushNotification(String app_id) {
		return post("pushNotification", "app_id", app_id);
	}

	public static String registerDevice(String app_id, String platform, String device_id, String reg_id) {
		return post("registerDevice", "app_id", app_id, "platform", platform, "device_id", device_id, "reg_id", reg_id);
	}

	public static String resetBadgeCount(String app_id, String platform, String device_id) {
		return post("resetBadgeCount", "app_id", app_id, "platform", platform, "device_id", device_id);
	}

	public static String MessageData(String app_id) {
		return post("MessageData", "app_id", app_id);
	}

	public static String getImageGallery(String app_id, String type) {
		return post("getImageGallery", "app_id", app_id, "type", type);
	}

	public static String getContactusData(String app_id) {
		return post("getContactusData", "app_id", app_id);
	}

	public static String contactus_data(String app_id) {
		return post("contactus_data", "app_id", app_id);
	}

	public static String listFanwall(String app_id) {
		return post("listFanwall", "app_id", app_id);
	}

	public static String getEvents(String app_id) {
		return post("getEvents", "app_id", app_id);
	}

	public static String websiteInfo(String app_id, String status) {
		return post("websiteInfo", "app_id", app_id, "status", status);
	}

	public static String getEssentialsNumber(String app_id) {
		return post("getEssentialsNumber", "app_id", app_id);
	}

	public static String aboutus_main(String app_id) {
		return post("aboutus_main", "app_id", app_id);
	}

	public static String aboutus_sub(String app_id, String menu_id) {
		return post("aboutus_sub", "app_id", app_id, "menu_id", menu_id);
	}

	public static String menu_listing(String app_id) {
		return post("menu_listing", "app_id", app_id);
	}

	/**
	 * Sends menu_id before app_id, the reverse of most wrappers.
	 */
	public static String menu_product(String menu_id, String app_id) {
		return post("menu_product", "menu_id", menu_id, "app_id", app_id);
	}

	public static String pdf_listing(String app_id) {
		return post("pdf_listing", "app_id", app_id);
	}

	public static String MerchantInfo(String app_id) {
		return post("MerchantInfo", "app_id", app_id);
	}

	/**
	 * Every value, the date included, is sent as the caller formatted it; nothing is checked or
	 * converted here.
	 */
	public static String FeedbackData(String date, String name, String email, String phone, String comment,
			String smiley, String app_id) {
		return post("FeedbackData", "date", date, "name", name, "email", email, "phone", phone, "comment", comment,
				"smiley", smiley, "app_id", app_id);
	}

	public static String NewLetter(String app_id, String name, String email) {
		return post("NewLetter", "app_id", app_id, "name", name, "email", email);
	}

	public static String AppointmentData(String date, String time, String subject, String name, String email,
			String contact, String remarks, String app_id) {
		return post("AppointmentData", "date", date, "time", time, "subject", subject, "name", name, "email", email,
				"contact", contact, "remarks", remarks, "app_id", app_id);
	}

	public static String reservation(String name, String email, String contact, String persons, String date,
			String time, String app_id) {
		return post("reservation", "name", name, "email", email, "contact", contact, "persons", persons, "date", date,
				"time", time, "app_id", app_id);
	}

	public static String estore_category(String app_id) {
		return post("estore_category", "app_id", app_id);
	}

	public static String estore_category_product(String app_id, String category_id) {
		return post("estore_category_product", "app_id", app_id, "category_id", category_id);
	}

	public static String estoreProductOrderInfo(String app_id, String status, String product_id, String quantity,
			String name, String delivery, String email, String phone, String paid, String address) {
		return post("estoreProductOrderInfo", "app_id", app_id, "status", status, "product_id", product_id,
				"quantity", quantity, "name", name, "delivery", delivery, "email", email, "phone", phone, "paid", paid,
				"address", address);
	}

	/**
	 * product_ids and quantities are single strings sent unchanged; any list format inside them is
	 * up to the caller.
	 */
	public static String estoreMultiProductOrderInfo(String app_id, String status, String product_ids,
			String quantities, String name, String delivery, String email, String phone, String paid, String address) {
		return post("estoreMultiProductOrderInfo", "app_id", app_id, "status", status, "product_ids", product_ids,
				"quantities", quantities, "name", name, "delivery", delivery, "email", email, "phone", phone, "paid",
				paid, "address", address);
	}

	public static String paypalInfo(String app_id) {
		return post("paypalInfo", "app_id", app_id);
	}

	public static String secretCode(String app_id, String type, String device_id) {
		return post("secretCode", "app_id", app_id, "type", type, "device_id", device_id);
	}

	/**
	 * Leaves out secret_code entirely, where the five-argument overload below adds it as the last
	 * field.
	 */
	public static String secretCodeUser(String id, String app_id, String device_id, String reset) {
		return post("secretCodeUser", "id", id, "app_id", app_id, "device_id", device_id, "reset", reset);
	}

	public static String secretCodeUser(String id, String app_id, String device_id, String reset, String secret_code) {
		return post("secretCodeUser", "id", id, "app_id", app_id, "device_id", device_id, "reset", reset,
				"secret_code", secret_code);
	}

	public static String checkin_data(String device_id, String app_id) {
		return post("checkin_data", "device_id", device_id, "app_id", app_id);
	}

	/**
	 * The only wrapper that sends no app_id.
	 */
	public static String counter(String id, String device_id, String reset) {
		return post("counter", "id", id, "device_id", device_id, "reset", reset);
	}

	public static String aroundUs_cat_listing(String app_id) {
		return post("aroundUs_cat_listing", "app_id", app_id);
	}

	public static String aroundUs_listing(String app_id, String menu_id) {
		return post("aroundUs_listing", "app_id", app_id, "menu_id", menu_id);
	}

	public static String real_estate_listing(String app_id) {
		return post("real_estate_listing", "app_id", app_id);
	}

	public static String real_estate_sub_listing(String app_id, String purpose, String category_type) {
		return post("real_estate_sub_listing", "app_id", app_id, "purpose", purpose, "category_type", category_type);
	}

	public static String real_estate_sub_listing_desc(String app_id, String estate_id) {
		return post("real_estate_sub_listing_desc", "app_id", app_id, "estate_id", estate_id);
	}
}
