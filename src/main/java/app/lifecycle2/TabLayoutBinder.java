/*
 * Attaches a TabSelectionListener to each TabLayout found under a resumed activity's window or
 * fragment's view, and undoes this when the same class pauses. Resume calls walk the view tree
 * with findTabLayouts. They skip layouts that isBound already finds, then store each new
 * layout-listener pair under the owner's class name in bindings. Pause calls remove that name's
 * list and work through it. The map is the only shared state between the two paths.
 */
package app.lifecycle2;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.feedback.TabSelectionListener;
import app.platform.WeakPair;

public class TabLayoutBinder {
    // Keyed by activity or fragment class name; each entry pairs a tab layout with its listener.
    private final Map bindings = new HashMap();

    private View findDecorView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private View findFragmentView(Fragment fragment) {
        return fragment.Z1();
    }

    /**
     * Returns a one-element list when the view itself is a TabLayout, a possibly empty list for
     * any ViewGroup, and null for any other view. A TabLayout's own children are never searched.
     * Example: a decor view holding a LinearLayout with two TabLayouts yields both, in child
     * order.
     */
    private List findTabLayouts(View view) {
        ArrayList tabLayouts = new ArrayList();
        if (view instanceof TabLayout) {
            tabLayouts.add((TabLayout) view);
            return tabLayouts;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof TabLayout) {
                    tabLayouts.add((TabLayout) childAt);
                } else if (childAt instanceof ViewGroup) {
                    List nestedTabLayouts = findTabLayouts(childAt);
                    if (nestedTabLayouts != null) {
                        tabLayouts.addAll(nestedTabLayouts);
                    }
                }
            }
            return tabLayouts;
        } else {
            return null;
        }
    }

    /**
     * Scans the lists of every class name, so a layout recorded while one screen was resumed is
     * not bound again by another screen. Entries whose weak reference has been cleared never
     * match.
     */
    private boolean isBound(TabLayout tabLayout) {
        Iterator it = this.bindings.values().iterator();
        while (it.hasNext()) {
            for (WeakPair weakPair : (List<WeakPair>) it.next()) {
                TabLayout boundLayout = (TabLayout) ((WeakReference) weakPair.first).get();
                if (boundLayout != null && boundLayout.equals(tabLayout)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Detaches listeners and removes the class's list from the map.
     */
    private void unbindTabLayouts(String className) {
        // Removing the list up front means a later resume of the same class finds nothing in
        // isBound and binds again from scratch.
        List list = (List) this.bindings.remove(className);
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Pair pair = (WeakPair) it.next();
                Object first = pair.first;
                if (first != null && pair.second != null) {
                    TabLayout tabLayout = (TabLayout) ((WeakReference) first).get();
                    TabSelectionListener listener = (TabSelectionListener) ((WeakReference) pair.second).get();
                    if (tabLayout != null && listener != null) {
                        tabLayout.G(listener);
                    }
                }
            }
        }
    }

    /**
     * The key is the class name, not the instance, so pausing any instance of an activity class
     * clears every pair stored under that name.
     */
    void onActivityPaused(Activity activity) {
        unbindTabLayouts(activity.getClass().getName());
    }

    void onActivityResumed(Activity activity) {
        List tabLayouts = findTabLayouts(findDecorView(activity));
        if (tabLayouts != null && tabLayouts.size() > 0) {
            bindTabLayouts(tabLayouts, activity.getClass().getName());
        }
    }

    void onFragmentPaused(Fragment fragment) {
        unbindTabLayouts(fragment.getClass().getName());
    }

    void onFragmentResumed(Fragment fragment) {
        View fragmentView = findFragmentView(fragment);
        // findFragmentView may yield null, and then nothing is bound.
        if (fragmentView != null) {
            List tabLayouts = findTabLayouts(fragmentView);
            if (tabLayouts != null && tabLayouts.size() > 0) {
                bindTabLayouts(tabLayouts, fragment.getClass().getName());
            }
        }
    }

    private void bindTabLayouts(List list, String className) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TabLayout tabLayout = (TabLayout) it.next();
            if (!isBound(tabLayout)) {
                // The listener gets the class's simple name, so "app.ui.HomeFragment" gives
                // "HomeFragment". A name with no dot keeps the whole string, because lastIndexOf
                // returns -1 and the substring starts at 0.
                String simpleName = className.substring(className.lastIndexOf(".") + 1);
                TabSelectionListener listener = new TabSelectionListener(simpleName);
                tabLayout.g(listener);
                // The first binding for a class creates its list and later ones append to it, so
                // one class name can own several pairs.
                List list2 = (List) this.bindings.get(className);
                if (list2 == null) {
                    ArrayList pairs = new ArrayList();
                    pairs.add(new WeakPair(tabLayout, listener));
                    this.bindings.put(className, pairs);
                } else {
                    list2.add(new WeakPair(tabLayout, listener));
                }
            }
        }
    }
}
