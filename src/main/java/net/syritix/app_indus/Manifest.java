/*
 * Exposes the C2D_MESSAGE permission name, a string under the hotels core package namespace.
 */
package net.syritix.app_indus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "net.syritix.hotels.core.permission.C2D_MESSAGE";
    }
}
