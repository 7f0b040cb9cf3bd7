/*
 * Stand-in for Google Play services' map, a renderer that lives in another app and is not
 * served in this form: markers and info windows are plain views in the map's view.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;

public final class GoogleMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	final FrameLayout view;
	private final UiSettings uiSettings = new UiSettings();
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private View infoWindow;

	GoogleMap(Context context) {
		// Each marker's view is tagged with its Marker and laid out at its position, seen from
		// the camera: 256 px a world at zoom 0, doubled at each level. The info window stands on
		// top of its marker.
		view = new FrameLayout(context) {
			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
				double scale = 256 * Math.pow(2, zoom) / 360;
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (child == infoWindow)
						continue;
					LatLng position = ((Marker) child.getTag()).getPosition();
					int x = (int) ((right - left) / 2 + (position.longitude - target.longitude) * scale);
					int y = (int) ((bottom - top) / 2 - (position.latitude - target.latitude) * scale);
					place(child, x, y);
					if (infoWindow != null && infoWindow.getTag() == child.getTag())
						place(infoWindow, x, child.getTop());
				}
			}
		};
		view.setBackgroundColor(0xFFE8E4D8);
	}

	private static void place(View child, int x, int bottom) {
		int width = child.getMeasuredWidth();
		child.layout(x - width / 2, bottom - child.getMeasuredHeight(), x + width - width / 2, bottom);
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final CameraPosition getCameraPosition() {
		return new CameraPosition(target, zoom);
	}

	public final void moveCamera(CameraUpdate update) {
		if (update.target != null)
			target = update.target;
		if (!Float.isNaN(update.zoom))
			zoom = update.zoom;
		view.requestLayout();
	}

	/**
	 * Jumps straight to the new camera position, whereas the real map eases the camera there over
	 * time.
	 */
	public final void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/**
	 * Does nothing in this stub; the real map shows the device's location layer and a my-location
	 * button.
	 */
	public final void setMyLocationEnabled(boolean enabled) {
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final Marker addMarker(MarkerOptions options) {
		ImageView icon = new ImageView(view.getContext());
		try (InputStream in = view.getContext().getAssets().open(options.getIcon().assetName)) {
			icon.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		Marker marker = new Marker(options, icon, this::showInfoWindow);
		icon.setTag(marker);
		// Tapping a marker here only shows its info window; the real map, by default, also moves
		// the camera to the marker.
		icon.setOnClickListener(v -> {
			// As on the real map, a listener that does not consume the tap lets the window show.
			if (markerClickListener == null || !markerClickListener.onMarkerClick(marker))
				marker.showInfoWindow();
		});
		view.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return marker;
	}

	private void showInfoWindow(Marker marker) {
		if (infoWindow != null)
			view.removeView(infoWindow);
		infoWindow = null;
		// With no adapter, or when both adapter calls return null, no window shows here. The real
		// map falls back to its default window, which shows the marker's title.
		if (infoWindowAdapter == null)
			return;
		View window = infoWindowAdapter.getInfoWindow(marker);
		if (window == null)
			window = infoWindowAdapter.getInfoContents(marker);
		if (window == null)
			return;
		window.setTag(marker);
		window.setOnClickListener(v -> {
			if (infoWindowClickListener != null)
				infoWindowClickListener.onInfoWindowClick(marker);
		});
		view.addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		infoWindow = window;
	}

	public final void clear() {
		view.removeAllViews();
		infoWindow = null;
	}
}
