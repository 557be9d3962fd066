/*
 * Stand-in for Google Play services' exception: the services need an update or repair.
 */
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
