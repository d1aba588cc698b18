// Stand-in for Play services' connection result: a failed connection handed to the callbacks.
package com.google.android.gms.common;

/**
 * Empty here, unlike Play services' ConnectionResult, which carries an error code.
 */
public class ConnectionResult {
}
