/*
 * Holds the app's C2DM signature permission name as a constant under Manifest.permission.
 */
package com.pelrorix.engine.android;

public final class Manifest {

    /**
     * C2DM signature permission
     */
    public static final class permission {

        public static final java.lang.String C2D_MESSAGE="com.bigfishgames.spdtgoogfree.permission.C2D_MESSAGE";
    }
}
