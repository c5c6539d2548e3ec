/*
 * Screenshot source contract: start, stop, activity check, untyped event delivery.
 */
package app.capture;

public interface ScreenshotListener {

    void onStart();

    void onStop();

    boolean isActive();

    void onEvent(Object event);
}
