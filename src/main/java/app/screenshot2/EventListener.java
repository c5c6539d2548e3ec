/*
 * Callback that receives a ScreenshotCapturer through its single onEvent method.
 */
package app.screenshot2;

public interface EventListener {
    public void onEvent(ScreenshotCapturer capturer);
}
