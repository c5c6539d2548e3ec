package com.instabug.library.invocation;

/**
 * Reordering constants changes ordinal(), so keep the order wherever ordinals are stored.
 */
public enum InstabugInvocationEvent {
    NONE,
    SHAKE,
    FLOATING_BUTTON,
    SCREENSHOT,
    TWO_FINGER_SWIPE_LEFT,
    THREE_FINGER_SWIPE_LEFT
}
