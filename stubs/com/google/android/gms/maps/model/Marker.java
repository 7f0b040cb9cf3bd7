/*
 * Stand-in for Google Play services' map, a renderer that lives in another app and is not
 * served in this form: markers and info windows are plain views in the map's view.
 */
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Consumer;

public final class Marker {
	private final MarkerOptions options;
	private final View view;
	private final Consumer<Marker> infoWindow;

	/** view is the marker's view in the map's view; infoWindow shows a marker's info window. */
	public Marker(MarkerOptions options, View view, Consumer<Marker> infoWindow) {
		this.options = options;
		this.view = view;
		this.infoWindow = infoWindow;
	}

	public String getTitle() {
		return options.getTitle();
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public void showInfoWindow() {
		infoWindow.accept(this);
	}

	public void remove() {
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
