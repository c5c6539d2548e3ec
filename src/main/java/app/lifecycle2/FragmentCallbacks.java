/*
 * Forwards fragment lifecycle events from a FragmentManager to the ActivityMonitor singleton once
 * an instance is registered with that manager. Each of the seven overrides calls the superclass
 * version first. It then passes only the fragment to the ActivityMonitor method of the same name.
 * The manager, context, view and saved state are dropped. ActivityMonitor.getInstance must return
 * a non-null monitor before the first event arrives.
 */
package app.lifecycle2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment, Context context) {
        super.onFragmentAttached(fragmentManager, fragment, context);
        // The context the fragment is attached to is not forwarded, so only the fragment reaches
        // the monitor.
        ActivityMonitor.getInstance().onFragmentAttached(fragment);
    }

    @Override
    public void onFragmentDetached(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentDetached(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentDetached(fragment);
    }

    @Override
    public void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentPaused(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentPaused(fragment);
    }

    @Override
    public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentResumed(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentResumed(fragment);
    }

    @Override
    public void onFragmentStarted(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentStarted(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentStarted(fragment);
    }

    @Override
    public void onFragmentStopped(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentStopped(fragmentManager, fragment);
        ActivityMonitor.getInstance().onFragmentStopped(fragment);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle bundle) {
        super.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
        // The created view and the saved-state bundle are not forwarded, so the monitor sees only
        // the fragment.
        ActivityMonitor.getInstance().onFragmentViewCreated(fragment);
    }
}
