/*
 * Base for tracked items bound to a FragmentManager, which is held only through a WeakReference so
 * the holder does not keep it reachable; a FragmentLifecycleTracker for this holder is built once
 * at construction.
 */
package app.lifecycle2;

import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public abstract class ManagerHolder implements TrackedItem, FragmentHost, NodeContainer {
    private final WeakReference managerRef;
    private final FragmentManager.FragmentLifecycleCallbacks callbacks;

    public ManagerHolder(FragmentManager fragmentManager) {
        this.managerRef = new WeakReference(fragmentManager);
        // With a null manager no tracker is created, so getLifecycleCallbacks returns null.
        this.callbacks = fragmentManager != null
                ? new FragmentLifecycleTracker(this)
                : null;
    }

    @Override
    public final FragmentManager.FragmentLifecycleCallbacks getLifecycleCallbacks() {
        return callbacks;
    }

    @Override
    public final FragmentManager getFragmentManager() {
        // Returns null if constructed with null or once the manager has been garbage-collected.
        return (FragmentManager) managerRef.get();
    }
}
