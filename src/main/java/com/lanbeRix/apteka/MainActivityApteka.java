/*
 * Shows nearby pharmacies on a map and in a list that the menu button reveals by sliding the map
 * aside. onCreate measures the screen and sizes the buttons. If ConnectionDetector reports a
 * connection, it centres the map on the last known location and starts LoadDataFromWeb, which
 * queries the place search built by GiveMeURL and fills pointsList, names and distances on the
 * main thread. When loading ends, AddPointsToMap draws one marker per point, titled with its list
 * index. The info window and click handlers use that index to find the point and open InfoActivity
 * with its title and description.
 */
package com.lanbeRix.apteka;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityApteka extends FragmentActivity implements
		LocationListener {
	/**
	 * These keys name fields in the place search JSON; they are also the keys of each point map
	 * and the extra names sent to InfoActivity.
	 */
	private static final String TAG_ID = "id";
	private static final String TAG_TITLE = "title";
	private static final String TAG_LOCATION = "location";
	private static final String TAG_LAT = "lat";
	private static final String TAG_LON = "lon";
	private static final String TAG_PLACES = "places";
	private static final String TAG_DISTANCE = "distance";
	private static final String TAG_DESCRIPTION = "description";
	private static final String WIKIMAPIA_KEY = "YOUR_WIKIMAPIA_KEY";
	AdView adView;
	Button but, butTarget, butInfo;
	GoogleMap map;
	NearAdapter mAdapter;
	/**
	 * names and distances back the list adapter, and pointsList holds each place's full details;
	 * all three stay index-aligned, so position i in the list and the marker titled "i" refer to
	 * the same place.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> distances = new ArrayList<String>();
	ArrayList<HashMap<String, String>> pointsList = new ArrayList<HashMap<String, String>>();
	JSONArray places = null;
	RelativeLayout rlNear, rlHeadNear, rlHeadMap;
	/**
	 * True while the map is slid aside and the list is showing; the menu button flips it on each
	 * press.
	 */
	boolean nearShow = false;
	RelativeLayout rlMap, rlMain, lvLayout;
	ListView lv;
	Location location;
	/**
	 * The marker for the user's own position; it has no title, so the click listener must keep it
	 * from opening an info window.
	 */
	Marker userLocMarker;
	private ProgressDialog progressDialog;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	Typeface fontBlack;
	Typeface fontNormal;
	/**
	 * Screen width in pixels, set by getScreenSize; it stays 0 if getRealSize throws.
	 */
	int width;
	LatLng userLocation;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_activity_apteka);
		// Must run before initializeLayout, which sizes the buttons from width.
		getScreenSize();
		initializeLayout();
		// The menu and info buttons work offline too; the target button is wired only when online.
		ClickMe(but);
		ClickMe(butInfo);

		cd = new ConnectionDetector(getApplicationContext());

		isInternetPresent = cd.isConnectingToInternet();
		// Offline, the map, list adapter and ads are never set up, so map and mAdapter stay null.
		if (!isInternetPresent) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.InternetProble), Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
		} else {
			ClickMe(butTarget);
			try {
				// A failure here is only logged; setup goes on and the getMap check below decides
				// whether the map is usable.
				MapsInitializer.initialize(this);
			} catch (GooglePlayServicesNotAvailableException e) {
				Log.i("Map is not initialized", "BAAAAAD");

			}
			// getMap returns null when the map cannot be created; every map step is then skipped
			// and map stays null for later null checks.
			if (((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap() != null) {
				map = ((SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map)).getMap();
				// Getting LocationManager object from System Service
				// LOCATION_SERVICE
				LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);

				// Creating a criteria object to retrieve provider
				Criteria criteria = new Criteria();

				// Getting the name of the best provider
				String provider = service.getBestProvider(criteria, false);

				// Getting the last known location
				location = service.getLastKnownLocation(provider);
				// Fixed fallback coordinates for when there is no last known location; in that
				// case the location settings screen is also opened.
				userLocation = new LatLng(53, 27);
				if (location != null) {
					userLocation = new LatLng(location.getLatitude(),
							location.getLongitude());
				} else {
					Intent myintent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(myintent);
				}
				GiveMeURL(location);

				map.moveCamera(CameraUpdateFactory.newLatLng(userLocation));
				map.animateCamera(CameraUpdateFactory.zoomTo(15));
				map.setMyLocationEnabled(false);
				map.getUiSettings().setZoomControlsEnabled(false);
				map.getUiSettings().setCompassEnabled(false);
				map.setOnMarkerClickListener(new OnMarkerClickListener() {

					@Override
					public boolean onMarkerClick(Marker marker) {
						boolean click = false;
						// Returning true for the user marker consumes the click, so neither the
						// info window nor the default camera move happens. Returning false for a
						// place lets the default handling run after showInfoWindow.
						if (!marker.equals(userLocMarker)) {

							marker.showInfoWindow();
						} else
							click = true;
						return click;
					}
				});
				InfoWindowAdapter infoAdapter = new InfoWindowAdapter() {

					@Override
					public View getInfoWindow(Marker marker) {

						// Returning null keeps the default window frame, and the map then calls
						// getInfoContents for the inside.
						return null;
					}

					@Override
					public View getInfoContents(Marker marker) {

						View v = getLayoutInflater().inflate(
								R.layout.info_window, null);
						TextView tvW = (TextView) v.findViewById(R.id.textViewW);
						TextView tvC = (TextView) v.findViewById(R.id.textViewC);
						tvW.setTypeface(fontBlack);
						tvC.setTypeface(fontNormal);
						// The title is the pointsList index that AddPointsToMap wrote as a string;
						// the user marker never reaches here because its clicks are consumed.
						HashMap<String, String> point = pointsList.get(Integer
								.valueOf(marker.getTitle()));
						tvW.setText(point.get(TAG_TITLE));
						tvC.setText(point.get(TAG_DESCRIPTION));

						return v;
					}
				};
				map.setInfoWindowAdapter(infoAdapter);
				map.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

					@Override
					public void onInfoWindowClick(Marker marker) {
						HashMap<String, String> point = pointsList.get(Integer
								.valueOf(marker.getTitle()));
						Intent intent = new Intent(MainActivityApteka.this,
								InfoActivity.class);
						intent.putExtra(TAG_TITLE, point.get(TAG_TITLE));
						intent.putExtra(TAG_DESCRIPTION,
								point.get(TAG_DESCRIPTION));
						startActivity(intent);
					}
				});
			}

			mAdapter = new NearAdapter(this, names, distances);
			lv.setAdapter(mAdapter);
			// The list position can index pointsList directly because names and pointsList grow
			// together.
			lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					HashMap<String, String> point = pointsList.get(position);
					Intent intent = new Intent(MainActivityApteka.this,
							InfoActivity.class);
					intent.putExtra(TAG_TITLE, point.get(TAG_TITLE));
					intent.putExtra(TAG_DESCRIPTION, point.get(TAG_DESCRIPTION));
					startActivity(intent);
				}
			});
			// The non-cancelable progress dialog shown by the task blocks the screen until
			// onPostExecute dismisses it.
			new LoadDataFromWeb().execute();
			mAdapter.notifyDataSetChanged();
			// adView is built in initializeLayout but is only attached and loaded when online.
			rlMain.addView(adView);
			adView.loadAd(new AdRequest());

		}

	}

	private void initializeLayout() {
		lv = (ListView) findViewById(R.id.listView);
		rlNear = (RelativeLayout) findViewById(R.id.rlNear);
		rlMap = (RelativeLayout) findViewById(R.id.rlMap);
		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		rlHeadNear = (RelativeLayout) findViewById(R.id.relativelayoutNearHead);
		rlHeadMap = (RelativeLayout) findViewById(R.id.relativelayoutWithButtonMap);
		lvLayout = (RelativeLayout) findViewById(R.id.lvLayout);
		but = (Button) findViewById(R.id.button1);
		butTarget = (Button) findViewById(R.id.button2);
		butInfo = (Button) findViewById(R.id.button3);
		fontBlack = Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf");
		fontNormal = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
		// width / 8 is integer division before Math.round, so a 720 px screen gives 90 and a 1085
		// px screen gives 135.
		int butSize = Math.round(width / 8);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				butSize, butSize);
		RelativeLayout.LayoutParams paramsT = new RelativeLayout.LayoutParams(
				butSize, butSize);
		RelativeLayout.LayoutParams paramsAdMob = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the ad banner to the bottom-right corner of rlMain.
		paramsAdMob.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsAdMob.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The target button sits at the right, vertically centred; the info and menu buttons share
		// params with no placement rules.
		paramsT.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsT.addRule(RelativeLayout.CENTER_VERTICAL);

		butInfo.setLayoutParams(params);
		but.setLayoutParams(params);
		butTarget.setLayoutParams(paramsT);

		RelativeLayout.LayoutParams paramsHead = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, butSize);
		rlHeadNear.setLayoutParams(paramsHead);
		adView = new AdView(this, AdSize.BANNER,
				"YOUR_ADMOB_PUBLISHER_ID");
		adView.setLayoutParams(paramsAdMob);
	}

	@Override
	protected void onStart() {

		super.onStart();
		// The analytics session spans onStart to onStop, so button events logged in between belong
		// to it.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {

		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onDestroy() {
		// The target button's location updates end with the screen.
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		// A load still running would otherwise dismiss this dialog after its window is gone.
		if (progressDialog != null)
			progressDialog.dismiss();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	public void ClickMe(Button button) {
		button.setOnClickListener(new Button.OnClickListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onClick(View v) {
				// One listener class serves all three buttons and branches on the clicked view's
				// id.
				switch (v.getId()) {
				case R.id.button3:
					FlurryAgent.logEvent("Info_Button_Clicked");
					Intent intent = new Intent(MainActivityApteka.this,
							AboutActivity.class);
					startActivity(intent);
					break;
				case R.id.button2:
					FlurryAgent.logEvent("Location_Button_Clicked");
					// Getting LocationManager object from System Service
					// LOCATION_SERVICE
					LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);

					// Creating a criteria object to retrieve provider
					Criteria criteria = new Criteria();

					// Getting the name of the best provider
					String provider = service.getBestProvider(criteria, false);
					// Updates are requested at most every 400 ms and every 1 m of movement. The
					// marker below is placed only from the last known location read on each press.
					service.requestLocationUpdates(provider, 400, 1,
							MainActivityApteka.this);
					// Getting the last known location
					location = service.getLastKnownLocation(provider);

					// map is null when it could not be created.
					if (location != null && map != null) {
						userLocation = new LatLng(location.getLatitude(),
								location.getLongitude());
						// Replaces the old user marker rather than adding a second one. Before the
						// first load ends there is none yet.
						if (userLocMarker != null)
							userLocMarker.remove();
						userLocMarker = map.addMarker(new MarkerOptions()
								.position(userLocation).icon(
										BitmapDescriptorFactory
												.fromAsset("location.png")));
						map.moveCamera(CameraUpdateFactory
								.newLatLng(userLocation));
						map.animateCamera(CameraUpdateFactory.zoomTo(15));
					}
					break;
				case R.id.button1:
					FlurryAgent.logEvent("Menu_Button_Clicked");
					ObjectAnimator animationAppear;
					// Offset example: width 720 and a 90 px button give 720 - 90 - 22 = 608. The
					// map, its header and the button slide back from 608 to 0 over 300 ms.
					if (nearShow) {
						rlMap.invalidate();
						animationAppear = ObjectAnimator
								.ofFloat(rlMap,
										"translationX",
										width - but.getWidth()
												- Math.round(but.getWidth() / 4),
										0);
						animationAppear.setDuration(300L).start();
						animationAppear = ObjectAnimator
								.ofFloat(rlHeadMap,
										"translationX",
										width - but.getWidth()
												- Math.round(but.getWidth() / 4),
										0);
						animationAppear.setDuration(300L).start();
						animationAppear = ObjectAnimator
								.ofFloat(but,
										"translationX",
										width - but.getWidth()
												- Math.round(but.getWidth() / 4),
										0);
						animationAppear.setDuration(300L).start();
						rlMap.setVisibility(View.VISIBLE);
						rlHeadMap.setVisibility(View.VISIBLE);
						nearShow = false;
					} else {
						// The button, header and map slide right from 0 to the same offset; the
						// map and header are then hidden so the list beneath them shows.
						animationAppear = ObjectAnimator
								.ofFloat(but,
										"translationX",
										0, width - but.getWidth()
										- Math.round(but.getWidth() / 4));
						animationAppear.setDuration(300L).start();
						animationAppear = ObjectAnimator
								.ofFloat(
										rlHeadMap,
										"translationX",
										0, width - but.getWidth()
										- Math.round(but.getWidth() / 4));
						animationAppear.setDuration(300L).start();
						animationAppear = ObjectAnimator
								.ofFloat(
										rlMap,
										"translationX",
										0, width - but.getWidth()
										- Math.round(but.getWidth() / 4));
						animationAppear.setDuration(300L).start();
						nearShow = true;
						rlMap.setVisibility(View.INVISIBLE);
						rlHeadMap.setVisibility(View.INVISIBLE);
						rlNear.requestLayout();
						// mAdapter is set up only online; offline the list stays empty.
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}

					}
					break;

				default:
					break;
				}

			}
		});

	}

	/**
	 * map.clear removes every marker, including an earlier user marker, so nothing from a previous
	 * load remains. Each place gets its pointsList index as title, and the user marker is added
	 * last at userLocation. This must run after all points are added, because the title indices
	 * depend on it.
	 */
	private void AddPointsToMap() {

		if (map != null) {
			map.clear();
			int pointsSize = pointsList.size();
			for (int i = 0; i < pointsSize; i++) {
				HashMap<String, String> point = pointsList.get(i);
				// lat and lon were stored as strings when parsed, so they are converted here.
				double lat = Double.parseDouble(point.get(TAG_LAT));
				double lon = Double.parseDouble(point.get(TAG_LON));
				map.addMarker(new MarkerOptions()
						.position(new LatLng(lat, lon))
						.title(String.valueOf(i))
						.icon(BitmapDescriptorFactory
								.fromAsset("markers.png")));

			}
			userLocMarker = map.addMarker(new MarkerOptions()
					.position(userLocation).icon(
							BitmapDescriptorFactory.fromAsset("location.png")));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	class LoadDataFromWeb extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// Kept in a field so onPostExecute and onDestroy can dismiss it; being non-cancelable,
			// it stays until one of them does.
			progressDialog = new ProgressDialog(MainActivityApteka.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(getResources().getString(
					R.string.loading_alert));
			progressDialog.setMessage(getResources().getString(
					R.string.loading_alert_message));
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(false);
			progressDialog.show();
		}

		@SuppressWarnings("unused")
		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			// Getting the JSON from URL
			JSONObject json = jParser
					.getJSONFromUrl(GiveMeURL(MainActivityApteka.this.location));
			try {

				places = json.getJSONArray(TAG_PLACES);
				Log.i("Нашел точек", places.length() + "");
				for (int i = 0; i < places.length(); i++) {
					JSONObject c = places.getJSONObject(i);
					String id = c.getString(TAG_ID);
					String title = c.getString(TAG_TITLE);
					String distance = c.getString(TAG_DISTANCE);
					// A missing description is replaced by the no_description string. Any other
					// missing key throws JSONException, which ends the loop and keeps the places
					// added before it.
					String description = getResources().getString(
							R.string.no_description);
					if (c.has(TAG_DESCRIPTION))
						description = c.getString(TAG_DESCRIPTION);
					JSONObject location = c.getJSONObject(TAG_LOCATION);
					String lat = location.getString(TAG_LAT);
					String lon = location.getString(TAG_LON);
					HashMap<String, String> point = new HashMap<String, String>();
					point.put(TAG_ID, id);
					point.put(TAG_TITLE, title);
					point.put(TAG_DISTANCE, distance);
					point.put(TAG_DESCRIPTION, description);
					point.put(TAG_LAT, lat);
					point.put(TAG_LON, lon);
					// All three lists must grow together so that one index refers to the same
					// place in each. The adapter shows them, so they grow on the main thread and
					// it is told at once.
					runOnUiThread(new Runnable() {
						// These posts queue on the main thread ahead of onPostExecute, so every
						// point is in pointsList before AddPointsToMap reads it.
						public void run() {
							pointsList.add(point);
							names.add(title);
							distances.add(distance);
							mAdapter.notifyDataSetChanged();
						}
					});

				}

			} catch (JSONException e) {
				// Places parsed before the error stay in the lists and are still drawn by
				// onPostExecute.
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Draws the markers first, then releases the screen.
			AddPointsToMap();
			progressDialog.dismiss();
		}

	}

	public void onBackPressed() {
		// Back asks for confirmation instead of closing. Because the dialog is not cancelable,
		// only Yes, which finishes the activity, or No dismisses it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.alert_dialog_exit, null);
		TextView tvExit = (TextView) promptsView
				.findViewById(R.id.textViewAlertExit);
		tvExit.setTypeface(fontNormal);
		alertDialogBuilder.setCancelable(false).setView(promptsView)
				.setPositiveButton(getString(R.string.Yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton(getString(R.string.No),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * getRealSize needs API 17. Older devices read the display metrics.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void getScreenSize() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Point size = new Point();
			try {
				this.getWindowManager().getDefaultDisplay().getRealSize(size);
				width = size.x;
			} catch (NoSuchMethodError e) {
				Log.i("error", "it can't work");
			}
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			width = metrics.widthPixels;
		}
	}

	/**
	 * Builds the place search query from the locale and position. For example, a de_DE locale at
	 * 52.5, 13.4 gives q=apotheke&lat=52.5&lon=13.4, then language=de&page=1&count=50 after the
	 * format parameters.
	 */
	public String GiveMeURL(Location loc) {

		String country = Locale.getDefault().getCountry();
		String url = "http://api.wikimapia.org/?key=";
		url = url.concat(WIKIMAPIA_KEY).concat("&function=place.search&q=")
				.concat(getName(country)).concat("&lat=");
		// Fixed fallback coordinates used when loc is null.
		String lat = "44.33";
		String lon = "33.22";
		if (loc != null) {
			lat = String.valueOf(loc.getLatitude());
			lon = String.valueOf(loc.getLongitude());
		}
		url = url.concat(lat).concat("&lon=").concat(lon)
				.concat("&format=json&pack=&language=").concat(Locale.getDefault().getLanguage())
				.concat("&page=1&count=50");

		return url;
	}

	/**
	 * Maps an ISO country code to the search term. The codes are distinct, so at most one branch
	 * changes out; any other country, including an empty code, keeps the default term.
	 */
	private String getName(String country) {
		String out = "аптека";
		if (country.equals("US") || country.equals("GB"))
			out = "pharmacy";
		if (country.equals("DE"))
			out = "apotheke";
		if (country.equals("IT"))
			out = "farmacia";
		if (country.equals("FR"))
			out = "pharmacie";
		if (country.equals("MX"))
			out = "farmacia";
		if (country.equals("ES"))
			out = "farmacia";

		return out;
	}
}
