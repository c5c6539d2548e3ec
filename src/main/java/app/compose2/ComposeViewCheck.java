package app.compose2;

import android.view.View;

import androidx.compose.ui.node.Owner;

/**
 * Checks whether a view hosts a node tree ({@link Owner}).
 */
public abstract class ComposeViewCheck {
    /**
     * Only views passing this check can go to ComposeNodeWrapper(View), which throws
     * ClassCastException for any other view.
     */
    public static boolean isComposeView(View view) {
        return view instanceof Owner;
    }
}
