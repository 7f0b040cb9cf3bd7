/*
 * Stand-in for Google Play services' map, a renderer that lives in another app and is not
 * served in this form: markers and info windows are plain views in the map's view.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new target, a new zoom (not NaN), or both. */
public final class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
