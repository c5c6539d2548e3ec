/*
 * Receives user actions that can act as triggers: shakes, touch events, floating-button clicks,
 * two- and three-finger swipes, screenshots and swipes reported by finger count and direction.
 */
package triggers;

import android.view.MotionEvent;

public interface TriggerListener {
    void onShake();
    void onTouchEvent(MotionEvent ev);

    void onFloatingButtonClick();

    void onTwoFingerSwipe();
    void onThreeFingerSwipe();
    void onScreenshot();
    boolean onSwipeDetected(int fingers, int direction);

}
