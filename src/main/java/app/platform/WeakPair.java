/*
 * A Pair whose two values are held through weak references, so either get() may return null once
 * its value is collected.
 */
package app.platform;

import android.util.Pair;

import java.lang.ref.WeakReference;

/** @noinspection unused*/
public class WeakPair<F, S> extends Pair<WeakReference<F>, WeakReference<S>> {

    public WeakPair(F first, S second) {
        super(new WeakReference<F>(first), new WeakReference<S>(second));
    }

}
