/*
 * Forwards FragmentManager lifecycle callbacks to the shared ActivityMonitor, one monitor handler
 * per override. The single-letter overrides b, e, f, i, k and l call, in that order, the attached,
 * detached, paused, resumed, started and stopped handlers, and onFragmentViewCreated calls the
 * view-created handler; the context, view and bundle arguments reach only super.
 */
package app.lifecycle2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void b(FragmentManager fragmentManager, Fragment fragment, Context context) {
        // Each override calls super first and then forwards only the fragment; getInstance is
        // dereferenced without a null check, so a null monitor raises NullPointerException here.
        super.b(fragmentManager, fragment, context);
        ActivityMonitor.getInstance().onFragmentAttached(fragment);
    }

    @Override
    public void e(FragmentManager fragmentManager, Fragment fragment) {
        super.e(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentDetached(fragment);
    }

    @Override
    public void f(FragmentManager fragmentManager, Fragment fragment) {
        super.f(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentPaused(fragment);
    }

    @Override
    public void i(FragmentManager fragmentManager, Fragment fragment) {
        super.i(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentResumed(fragment);
    }

    @Override
    public void k(FragmentManager fragmentManager, Fragment fragment) {
        super.k(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentStarted(fragment);
    }

    @Override
    public void l(FragmentManager fragmentManager, Fragment fragment) {
        super.l(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentStopped(fragment);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle bundle) {
        super.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
        ActivityMonitor.getInstance().onFragmentViewCreated(fragment);
    }
}
