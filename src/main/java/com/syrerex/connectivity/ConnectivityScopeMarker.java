/*
 * Empty final class with no fields, methods or behavior of its own.
 */
package com.syrerex.connectivity;

public final class ConnectivityScopeMarker {
}
