/*
 * Same two permission constants as the common package's Manifest, with identical string values.
 */
package com.rentevo.zombiegunner.global;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.rentevo.zombiegunner.global.permission.C2D_MESSAGE";

    }

    public static final class permission_group
    {
        public static final String NETWORK = "android.permission-group.NETWORK";

    }
}
