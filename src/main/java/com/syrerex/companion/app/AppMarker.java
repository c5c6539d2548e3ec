/*
 * An abstract class with only a public no-argument constructor and no other members.
 */
package com.syrerex.companion.app;

public abstract class AppMarker {
    public AppMarker() {
    }
}
