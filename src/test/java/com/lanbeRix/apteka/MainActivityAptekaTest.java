package com.lanbeRix.apteka;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import placesearch.PlaceSearchServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAptekaTest {
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		server = PlaceSearchServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void opensOnline() throws Exception {
		MainActivityApteka activity = Robolectric.buildActivity(MainActivityApteka.class).setup().get();
		long end = System.currentTimeMillis() + 20000;
		while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		ListView lv = (ListView) activity.findViewById(R.id.listView);
		System.out.println("names " + activity.names + " " + activity.distances);
		activity.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("rows " + lv.getChildCount() + " count " + lv.getCount());
	}
}
