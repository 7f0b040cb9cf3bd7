/*
 * Holds the app's maps-receive permission name as a string constant.
 */
package com.lanbeRix.apteka;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.lanbeRix.apteka.permission.MAPS_RECEIVE";
    }
}
