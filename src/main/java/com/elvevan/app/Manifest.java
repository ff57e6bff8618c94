/*
 * Holds one permission name string as a constant that other code can reference.
 */
package com.elvevan.app;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.elvevan.app.permission.MIPUSH_RECEIVE";
    }
}
