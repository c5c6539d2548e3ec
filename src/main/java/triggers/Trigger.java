package triggers;

/**
 * Reordering constants changes ordinal(), so keep the order wherever ordinals are stored.
 */
public enum Trigger {
    NONE,
    SHAKE,
    FLOATING_BUTTON,
    SCREENSHOT,
    TWO_FINGER_SWIPE_LEFT,
    THREE_FINGER_SWIPE_LEFT
}
