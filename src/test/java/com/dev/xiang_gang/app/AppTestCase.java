package com.dev.xiang_gang.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import appserver.AppServer;

/**
 * Runs each test against a fresh replacement web service on a free loopback
 * port, with the app's AsyncTasks run in place and their results delivered by
 * idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = new AppServer(0, AppServer.DATA_FILE);
		System.setProperty("webservice.url", server.url());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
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
		idle();
		return activity;
	}

	/** The next screen or intent the activity started. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
