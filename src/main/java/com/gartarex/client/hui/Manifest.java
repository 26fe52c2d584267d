/*
 * Declares one constant holding a location-service permission name, grouped inside a nested
 * permission class.
 */
package com.gartarex.client.hui;

public final class Manifest {
    public static final class permission {
        /** Location Service */
        public static final java.lang.String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
