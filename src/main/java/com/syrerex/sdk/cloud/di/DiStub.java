/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.syrerex.sdk.cloud.di;

public abstract class DiStub {
}
