/*
 * Static helpers that dismiss the soft keyboard through the system InputMethodManager, either for
 * whichever view currently has focus in an activity or for a view the caller passes in.
 */
package app.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        View viewWithFocus = activity.getCurrentFocus();
        // With no focused view there is no window token to hand over, so nothing is hidden.
        if (viewWithFocus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(viewWithFocus.getWindowToken(), 0);
            }
        }
    }


    public static void hideKeyboardForView(Activity activity, View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
