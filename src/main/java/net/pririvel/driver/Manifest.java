/*
 * Exposes the app's own permission name as a compile-time string constant.
 */
package net.pririvel.driver;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "net.pririvel.driver.permission.C2D_MESSAGE";
    }
}
