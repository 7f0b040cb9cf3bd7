/*
 * Stand-in for Google Play services' map, a renderer that lives in another app and is not
 * served in this form: markers and info windows are plain views in the map's view.
 */
package com.google.android.gms.maps;

public final class UiSettings {
	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
