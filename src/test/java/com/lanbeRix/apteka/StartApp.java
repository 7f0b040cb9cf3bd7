package com.lanbeRix.apteka;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import placesearch.PlaceSearchServer;

/**
 * Starts the app as the phone's launcher does, with the place-search stand-in up, and prints the
 * nearby list and the map's markers. Not part of the default test run:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = PlaceSearchServer.start();
		try {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
					android.Manifest.permission.ACCESS_FINE_LOCATION,
					android.Manifest.permission.ACCESS_COARSE_LOCATION);
			MainActivityApteka activity = launch();
			awaitLoad();
			ListView list = (ListView) activity.findViewById(R.id.listView);
			System.out.println("Nearby list:");
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				System.out.println("  " + ((TextView) row.findViewById(R.id.textView_name)).getText()
						+ " | " + ((TextView) row.findViewById(R.id.textView_distance)).getText());
			}
			System.out.println("Map markers:");
			for (View view : markerViews(activity)) {
				Marker marker = (Marker) view.getTag();
				System.out.println("  " + (marker.getTitle() == null ? "you" : marker.getTitle())
						+ " at " + marker.getPosition().latitude + ", " + marker.getPosition().longitude);
			}
		} finally {
			server.stop(0);
		}
	}

	/** Creates, starts and resumes the activity that the launcher intent names. */
	static MainActivityApteka launch() throws ClassNotFoundException {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanbeRix.apteka");
		return (MainActivityApteka) Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class),
				intent).setup().get();
	}

	/** Runs the main looper until the loading dialog is gone. */
	static void awaitLoad() throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The views of the markers on the map, in the order they were added. */
	static List<View> markerViews(MainActivityApteka activity) {
		List<View> views = new ArrayList<View>();
		collectMarkers(activity.getSupportFragmentManager().findFragmentById(R.id.map).getView(), views);
		return views;
	}

	private static void collectMarkers(View view, List<View> views) {
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectMarkers(((ViewGroup) view).getChildAt(i), views);
		else if (view.getTag() instanceof Marker)
			views.add(view);
	}
}
