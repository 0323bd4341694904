// Stand-in for Google Play services common (com.google.android.gms.common.ConnectionResult): the stand-in
// GoogleApiClient never fails, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
