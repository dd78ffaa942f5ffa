/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package com.welnorio.nineapps.new9apps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.welnorio.nineapps.new9apps.permission.C2D_MESSAGE";
    }
}
