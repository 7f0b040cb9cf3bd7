/*
 * Stand-in for Google Play services' map, a renderer that lives in another app and is not
 * served in this form: markers and info windows are plain views in the map's view.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer {
	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
	}
}
