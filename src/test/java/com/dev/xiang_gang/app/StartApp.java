package com.dev.xiang_gang.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app from its launcher under Robolectric on the replacement web
 * service and prints what the home screen shows:
 * mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		// Prints the server address so the run can be followed against it.
		System.out.println("Web service replacement at " + server.url());
		Activity home = SplashScreenTest.home();
		System.out.println("Home screen: " + home.getClass().getSimpleName() + " (layout "
				+ new SavedPreferences(home).get_home_id() + ")");
		ViewGroup tiles = (ViewGroup) home.findViewById(R.id.menu_linear_layout);
		for (int i = 0; i < tiles.getChildCount(); i++)
			System.out.println("  tile: " + text(tiles.getChildAt(i)));
	}

	/** The shown text of a tile (its visible label). */
	private static String text(View view) {
		// Hidden TextViews count as empty so only the visible label prints. Groups join their
		// children depth first with no separator.
		if (view instanceof TextView)
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
		String text = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text += text(((ViewGroup) view).getChildAt(i));
		return text;
	}
}
