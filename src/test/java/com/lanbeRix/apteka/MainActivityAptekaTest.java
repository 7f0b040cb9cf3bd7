/*
 * Robolectric tests of the main screen. Each test runs against a local place-search HTTP server
 * that is started before it and stopped after it, with location permissions granted. Most tests
 * launch through the launcher intent via StartApp and pump the main looper until the loading
 * dialog closes; holdLoad instead captures the load task, so a test can run it on a thread of its
 * choice. The assertions cover the list and the map's marker views, the slide-out menu, the target
 * button's location handling, info windows, the exit dialog and the search URL.
 */
package com.lanbeRix.apteka;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import placesearch.PlaceSearchServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAptekaTest {
	private HttpServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// A fresh server is started for each test, because failedLoadEndsWithEmptyList stops it
		// before the launch.
		server = PlaceSearchServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private MainActivityApteka loaded() throws Exception {
		MainActivityApteka activity = StartApp.launch();
		StartApp.awaitLoad();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOnlineWithSizedButtonsAdAndLoadingDialog() throws Exception {
		MainActivityApteka activity = StartApp.launch();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.loading_alert), shadowOf(loading).getTitle());
		// The three top buttons are each sized to an eighth of the activity's width field; for
		// example, a width of 480 gives 60 px.
		int size = activity.width / 8;
		assertTrue(size > 0);
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3 })
			assertEquals(size, activity.findViewById(id).getLayoutParams().width);
		ViewGroup rlMain = (ViewGroup) activity.findViewById(R.id.rlMain);
		// The ad banner is expected to be the last child added to rlMain.
		assertTrue(rlMain.getChildAt(rlMain.getChildCount() - 1) instanceof AdView);
		StartApp.awaitLoad();
		assertFalse(loading.isShowing());
	}

	@Test
	public void opensOfflineToSettings() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionDetector reports offline. The activity then shows a
		// toast and opens the system settings, and it skips the map, the list adapter and the
		// loading dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivityApteka activity = StartApp.launch();
		assertEquals(app.getString(R.string.InternetProble), ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertNull(activity.map);
		assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
		assertNull(ShadowDialog.getLatestDialog());
		View menu = activity.findViewById(R.id.button1);
		menu.performClick();
		// One second of looper time lets the menu's slide animation finish before its end state is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlMap).getVisibility());
		assertTrue(menu.getTranslationX() > 0);
		menu.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlMap).getVisibility());
		assertEquals(0f, menu.getTranslationX(), 0);
	}

	/** Holds back the load task until the test runs it. */
	private static List<Runnable> holdLoad() {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// The AsyncTask's runnable is added to the list instead of being run, so load.get(0) is
		// the held load.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		return tasks;
	}

	@Test
	public void loadsNearbyPlacesIntoListAndMap() throws Exception {
		List<Runnable> load = holdLoad();
		MainActivityApteka activity = StartApp.launch();
		// Runs the background part on another thread. Its result is handed to the main looper,
		// which has not been idled yet, so names stays empty until awaitLoad pumps the looper.
		Thread background = new Thread(load.get(0));
		background.start();
		background.join();
		assertTrue(activity.names.isEmpty());
		StartApp.awaitLoad();
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// The seven places from the server fill the list, and the first row's distance is shown
		// with a trailing space, as "262 m ".
		assertEquals(7, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Аптека №1", ((TextView) row.findViewById(R.id.textView_name)).getText().toString());
		assertEquals("262 m ", ((TextView) row.findViewById(R.id.textView_distance)).getText().toString());
		// The third place has no description, so the app's no_description text stands in for it.
		assertEquals(app.getString(R.string.no_description), activity.pointsList.get(2).get("description"));

		List<View> markers = StartApp.markerViews(activity);
		// There are eight marker views: the seven places in list order, then the user's marker at
		// index 7.
		assertEquals(8, markers.size());
		Marker third = (Marker) markers.get(2).getTag();
		// The third marker's title is "2", its index in the list.
		assertEquals("2", third.getTitle());
		assertEquals(44.3352, third.getPosition().latitude, 1e-9);
		Marker user = (Marker) markers.get(7).getTag();
		assertSame(activity.userLocMarker, user);
		assertEquals(53, user.getPosition().latitude, 1e-9);
	}

	@Test
	public void menuButtonTogglesMapAndList() throws Exception {
		MainActivityApteka activity = loaded();
		View menu = activity.findViewById(R.id.button1);
		ListView list = (ListView) activity.findViewById(R.id.listView);
		menu.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After one click, the menu button has slid right and the map and its buttons are hidden;
		// the list keeps its seven rows.
		assertTrue(menu.getTranslationX() > 0);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlMap).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.relativelayoutWithButtonMap).getVisibility());
		assertEquals(7, list.getCount());
		menu.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlMap).getVisibility());
		assertEquals(0f, activity.findViewById(R.id.rlMap).getTranslationX(), 0);
	}

	/** Gives the location service a last known fix at 44.331, 33.22. */
	private LocationManager userAt44331() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(44.331);
		here.setLongitude(33.22);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		return lm;
	}

	@Test
	public void targetButtonMovesUserMarkerAndCamera() throws Exception {
		MainActivityApteka activity = loaded();
		LocationManager lm = userAt44331();
		Marker old = activity.userLocMarker;
		// With a last known GPS fix set, the target button replaces the user's marker with a new
		// one at that fix. It also centres the camera there and starts location updates.
		activity.findViewById(R.id.button2).performClick();

		List<View> markers = StartApp.markerViews(activity);
		assertEquals(8, markers.size());
		// The old user marker's view is gone from the map, while the count stays at eight.
		assertNull(findView(markers, old));
		LatLng at = activity.userLocMarker.getPosition();
		assertEquals(44.331, at.latitude, 1e-9);
		assertEquals(33.22, activity.map.getCameraPosition().target.longitude, 1e-9);
		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void targetButtonBeforeTheLoadEndsAndUpdatesEndAtDestroy() throws Exception {
		List<Runnable> load = holdLoad();
		ActivityController<MainActivityApteka> controller = Robolectric.buildActivity(MainActivityApteka.class).setup();
		LocationManager lm = userAt44331();
		controller.get().findViewById(R.id.button2).performClick();
		assertEquals(44.331, controller.get().userLocMarker.getPosition().latitude, 1e-9);
		// Runs the held load on the test thread after the target button has already placed the
		// user at 44.331. The load must leave that position as it is and still end with eight
		// markers.
		load.get(0).run();
		StartApp.awaitLoad();
		assertEquals(44.331, controller.get().userLocMarker.getPosition().latitude, 1e-9);
		assertEquals(8, StartApp.markerViews(controller.get()).size());
		// Destroying the activity must remove every location listener it registered.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	/**
	 * Matches a marker to its view by identity on the view's tag; gives null when no marker view
	 * carries that Marker.
	 */
	private static View findView(List<View> markers, Marker marker) {
		for (View view : markers)
			if (view.getTag() == marker)
				return view;
		return null;
	}

	@Test
	public void markerTapShowsInfoWindowButNotForTheUser() throws Exception {
		MainActivityApteka activity = loaded();
		ViewGroup map = (ViewGroup) StartApp.markerViews(activity).get(0).getParent();
		// The user's marker opens no info window, so textViewW is absent.
		findView(StartApp.markerViews(activity), activity.userLocMarker).performClick();
		assertNull(map.findViewById(R.id.textViewW));
		StartApp.markerViews(activity).get(2).performClick();
		// The window shows the place's name and description, not the marker's title "2", so the
		// adapter maps each marker back to its place.
		assertEquals("Социальная аптека", ((TextView) map.findViewById(R.id.textViewW)).getText().toString());
		assertEquals(app.getString(R.string.no_description),
				((TextView) map.findViewById(R.id.textViewC)).getText().toString());
	}

	@Test
	public void infoWindowAndListRowOpenThePlace() throws Exception {
		MainActivityApteka activity = loaded();
		StartApp.markerViews(activity).get(1).performClick();
		// The info window is added to the same map view as the markers; tapping the window's root
		// opens InfoActivity for that place.
		ViewGroup map = (ViewGroup) StartApp.markerViews(activity).get(0).getParent();
		((View) map.findViewById(R.id.textViewW).getParent()).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Аптека «Здоровье»", intent.getStringExtra("title"));
		assertEquals("8:00–22:00, пр. Победы, 5", intent.getStringExtra("description"));

		ListView list = (ListView) activity.findViewById(R.id.listView);
		// Row position 3 opens the fourth place.
		list.performItemClick(null, 3, 3);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Аптека на набережной", intent.getStringExtra("title"));
	}

	@Test
	public void infoButtonOpensAbout() throws Exception {
		MainActivityApteka activity = loaded();
		activity.findViewById(R.id.button3).performClick();
		assertEquals(AboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		MainActivityApteka activity = loaded();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog.findViewById(R.id.textViewAlertExit));
		// AlertDialog buttons reach their listener through a posted message, so the looper is
		// idled before the check. The negative button keeps the activity open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		// The positive button finishes the activity.
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void urlSearchesTheCountrysWordNearTheFallbackPoint() {
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			// A bare instance with no location builds the URL around the fallback point 44.33,
			// 33.22. The search word comes from the default locale; for example, Germany gives
			// apotheke and language=de.
			String url = new MainActivityApteka().GiveMeURL(null);
			assertTrue(url, url.contains("&q=apotheke&lat=44.33&lon=33.22&"));
			assertTrue(url, url.contains("&language=de&"));
			Locale.setDefault(Locale.US);
			assertTrue(new MainActivityApteka().GiveMeURL(null).contains("&q=pharmacy&"));
			Locale.setDefault(new Locale("es", "ES"));
			assertTrue(new MainActivityApteka().GiveMeURL(null).contains("&q=farmacia&"));
			Locale.setDefault(new Locale("ru", "RU"));
			assertTrue(new MainActivityApteka().GiveMeURL(null).contains("&q=аптека&"));
		} finally {
			// Restores the JVM-wide default locale, so later tests are not affected.
			Locale.setDefault(before);
		}
	}

	@Test
	public void failedLoadEndsWithEmptyList() throws Exception {
		// With the server down, the fetch fails and JSONParser gives an empty object. The load
		// must still close its dialog and leave an empty list, with only the user's marker on the
		// map.
		server.stop(0);
		MainActivityApteka activity = loaded();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals(1, StartApp.markerViews(activity).size());
	}
}
