/*
 * Lets callers decide how an AnrView is built for a Context.
 */
package app.anr4;

import android.content.Context;

public interface AnrViewFactory {
    AnrView createAnrView(Context context);
}
