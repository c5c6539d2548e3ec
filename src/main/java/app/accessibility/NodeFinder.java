/*
 * Takes a root view, an x/y point and an event-type string, and returns an untyped target object.
 */
package app.accessibility;

import android.view.View;

public interface NodeFinder {
    Object findTarget(View rootView, float x, float y, String eventType);
}
