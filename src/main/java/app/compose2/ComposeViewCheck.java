package app.compose2;

import android.view.View;

import v2.q1_2;

/**
 * Checks whether a view hosts a node tree ({@link q1_2}).
 */
public abstract class ComposeViewCheck {
    /**
     * Only views passing this check can go to ComposeNodeWrapper(View), which casts to q1_2.
     */
    public static boolean isComposeView(View view) {
        return view instanceof q1_2;
    }
}
