/*
 * Defines a node in a view tree that reports its state, bounds, children and hit tests, and can
 * build a user step for a gesture. The nested defaults class offers hit and inclusion checks built
 * on those queries.
 */
package app.accessibility;

import android.content.Context;
import android.graphics.Rect;

import java.util.concurrent.Future;

import app.usersteps.UserStep;

public interface ViewNode {
    boolean hitTest(float pointX, float pointY);

    boolean isClickable();

    boolean containsPoint(float x, float y);

    boolean isHidden();

    boolean isPressed();

    Rect getBounds();

    UserStep buildText(String gesture, Context context);

    boolean isExpanded();

    boolean isSelected();

    int getType();

    boolean isCheckable();

    boolean isChecked();

    boolean isEditable();

    boolean isFocused();

    boolean isVisible();

    Future getPendingTask();

    boolean isInteractive();

    boolean isScrollable();

    float getElevation();
    
    ViewNode getChildAt(int i);
    
    int getChildCount();

    boolean matchesState(int[] stateSet);

    // Static helpers for ViewNode.
    abstract class ViewNodeDefaults {
        /**
         * Returns true for every node, even null, because the argument is never read.
         */
        public static boolean isIncluded(ViewNode node) {
            return true;
        }

        public static boolean isHit(ViewNode node, float pointX, float pointY) {
            // Short-circuit order means hitTest runs only on a node that is not hidden and is
            // visible.
            return !node.isHidden() && node.isVisible() && node.hitTest(pointX, pointY);
        }
    }
}
