package app.lifecycle2;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Knows the activity on screen and keeps the user's steps: the screens shown (activities and
 * fragments) and the taps on them, oldest first, at most {@link #MAX_STEPS}.
 */
public final class ActivityMonitor {
    public static final int MAX_STEPS = 100;
    public static final ActivityMonitor instance = new ActivityMonitor();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private final List<JSONObject> steps = new ArrayList<>();
    private final List<WeakReference<Fragment>> fragments = new ArrayList<>();

    private ActivityMonitor() {
    }

    public static ActivityMonitor getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** Makes [activity] the current one; a newly shown activity is recorded as a step. */
    public void setCurrentActivity(Activity activity) {
        Activity previous = currentActivity.get();
        currentActivity = new WeakReference<>(activity);
        if (activity != null && activity != previous) {
            addStep("activity_displayed", activity.getClass().getSimpleName(), null);
        }
    }

    public Context getCurrentContext() {
        return currentActivity.get();
    }

    public void onFragmentAttached(Fragment fragment) {
        addStep("fragment_attached", fragment.getClass().getSimpleName(), null);
    }

    public void onFragmentDetached(Fragment fragment) {
        addStep("fragment_detached", fragment.getClass().getSimpleName(), null);
    }

    public void onFragmentPaused(Fragment fragment) {
        addStep("fragment_paused", fragment.getClass().getSimpleName(), null);
    }

    public void onFragmentResumed(Fragment fragment) {
        addStep("fragment_resumed", fragment.getClass().getSimpleName(), null);
    }

    public void onFragmentStarted(Fragment fragment) {
        addStep("fragment_started", fragment.getClass().getSimpleName(), null);
    }

    public void onFragmentStopped(Fragment fragment) {
        addStep("fragment_stopped", fragment.getClass().getSimpleName(), null);
    }

    public void onFragmentViewCreated(Fragment fragment) {
        addStep("fragment_view_created", fragment.getClass().getSimpleName(), null);
    }

    /** A finger lifted on the screen is recorded as a tap at that point of the current screen. */
    public void onTouchEvent(MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            Activity activity = currentActivity.get();
            addStep("tap", activity == null ? null : activity.getClass().getSimpleName(),
                    (int) event.getX() + "," + (int) event.getY());
        }
    }

    /** Keeps a fragment whose view was created while the SDK runs, until it is detached. */
    public void addFragment(Fragment fragment) {
        synchronized (fragments) {
            fragments.add(new WeakReference<>(fragment));
        }
    }

    public void removeFragment(Fragment fragment) {
        synchronized (fragments) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment kept = fragments.get(i).get();
                if (kept == null || kept == fragment) fragments.remove(i);
            }
        }
    }

    /** The fragments on screen, oldest first. */
    public List<Fragment> getFragments() {
        List<Fragment> result = new ArrayList<>();
        synchronized (fragments) {
            for (WeakReference<Fragment> ref : fragments) {
                Fragment fragment = ref.get();
                if (fragment != null) result.add(fragment);
            }
        }
        return result;
    }

    /**
     * Records one step: what happened, on which screen, with an optional detail. The step also
     * goes to the SDK's user steps (and session replay).
     */
    public synchronized void addStep(String type, String screen, String detail) {
        UserStepsReporter.getInstance().reportStep(type, detail, screen);
        try {
            JSONObject step = new JSONObject();
            step.put("type", type);
            step.put("screen", screen);
            step.put("detail", detail);
            step.put("timestamp", System.currentTimeMillis());
            steps.add(step);
            if (steps.size() > MAX_STEPS) {
                steps.remove(0);
            }
        } catch (Exception ignored) {
            // A step that can't be written is not kept
        }
    }

    /** The steps so far as a JSON array text. */
    public synchronized String getUserSteps() {
        return new JSONArray(steps).toString();
    }

    public synchronized int getStepCount() {
        return steps.size();
    }

    public synchronized void clearSteps() {
        steps.clear();
    }
}
