/*
 * Declares an empty final class with no fields or methods.
 */
package com.zensaro.connectivity.di;

public final class HiltWrapper_CommonConnectivityModule {
}
