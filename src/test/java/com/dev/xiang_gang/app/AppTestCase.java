package com.dev.xiang_gang.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import appserver.AppServer;

/**
 * Runs each test against a fresh replacement web service on a loopback port
 * (free at the run's first test, then taken again, as WebService.IMAGE_URL
 * keeps the address it first read), with the app's AsyncTasks run in place and
 * their results delivered by idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected AppServer server;
	/**
	 * This is zero before the run's first server starts. After that every test reuses the first
	 * port, so IMAGE_URL, fixed when its class loaded, still reaches the server.
	 */
	private static int port;

	@Before
	public void startServer() throws Exception {
		server = new AppServer(port, AppServer.DATA_FILE);
		// The port is taken from the server's URL, which holds the port actually bound.
		port = URI.create(server.url()).getPort();
		// The property is set before the screen makes any call, since post() reads it on each
		// request.
		System.setProperty("webservice.url", server.url());
		// AsyncTask work runs on the calling thread. Results reach the main thread only through
		// idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		// The server is stopped after each test, so the next one can bind the same port.
		server.stop();
	}

	/** Restarts the web service on its port with the sample data's texts swapped (text, new text, ...). */
	protected void serve(String... swaps) throws Exception {
		// Pairs are applied in order to every occurrence, so a later pair also sees text an
		// earlier one wrote. An odd count throws.
		String data = new String(Files.readAllBytes(Paths.get(AppServer.DATA_FILE)), StandardCharsets.UTF_8);
		for (int i = 0; i < swaps.length; i += 2)
			data = data.replace(swaps[i], swaps[i + 1]);
		Path file = Files.createTempFile("sample-app", ".json");
		file.toFile().deleteOnExit();
		Files.write(file, data.getBytes(StandardCharsets.UTF_8));
		// The old server must stop before the new one binds the same port.
		server.stop();
		server = new AppServer(port, file.toString());
	}

	/** Delivers what the main thread has been handed (AsyncTask results, posts). */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts a screen as the home screens do, with its "screenname". */
	protected static <T extends Activity> T start(Class<T> screen, String screenname) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("screenname", screenname);
		return start(screen, intent);
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Idling after setup() delivers the loaded data before the test looks at the screen.
		idle();
		return activity;
	}

	/** The next screen or intent the activity started. */
	protected static Intent next(Activity activity) {
		// Each call takes the next intent off the queue. It gives null when nothing more was
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Picks today plus days in the date picker the field opens; gives that day. */
	protected static Calendar pickDate(TextView field, int days) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// Adding days rolls into the next month or year as needed.
		day.add(Calendar.DAY_OF_MONTH, days);
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return day;
	}

	/** A day as the forms write it (yyyy-M-d). */
	protected static String written(Calendar day) {
		// MONTH counts from zero, hence the +1. There is no zero padding: month index 2 and day 5
		// are written "3" and "5".
		return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
	}
}
