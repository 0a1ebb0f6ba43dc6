/*
 * Holds the app's custom permission names as string constants for code that refers to them.
 */
package com.dev.xiang_gang.app;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dev.xiang_gang.app.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.dev.xiang_gang.app.permission.MAPS_RECEIVE";
    }
}
