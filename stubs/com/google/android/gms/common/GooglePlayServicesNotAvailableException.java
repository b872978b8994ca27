// Stand-in for Play services' GooglePlayServicesNotAvailableException (never thrown: the
// stand-ins are always available).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
