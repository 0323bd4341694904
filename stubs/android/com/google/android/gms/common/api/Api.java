// Stand-in for Google Play services common (com.google.android.gms.common.api.Api): an API that a
// GoogleApiClient is built with.
package com.google.android.gms.common.api;

/**
 * Not generic, unlike the real Api<O>.
 */
public final class Api {
}
