/*
 * Stand-in for Google Play services' map, a renderer that lives in another app and is not
 * served in this form: markers and info windows are plain views in the map's view.
 */
package com.google.android.gms.maps.model;

/** A marker icon: the name of an image in the app's assets. */
public final class BitmapDescriptor {
	public final String assetName;

	BitmapDescriptor(String assetName) {
		this.assetName = assetName;
	}
}
