// Stand-in for Google Play services' ConnectionResult.
// Here it only holds the result codes the availability check returns.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    // Google Play services is not installed on the device.
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
