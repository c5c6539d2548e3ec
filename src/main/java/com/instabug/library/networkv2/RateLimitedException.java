package com.instabug.library.networkv2;

/**
 * The backend refused a request because the app sent too many (HTTP 429); no request of that kind
 * should be sent for [period] seconds.
 */
public class RateLimitedException extends RuntimeException {
    private final int period;

    public RateLimitedException(int period) {
        super("Rate limited for " + period + " seconds");
        this.period = period;
    }

    public int getPeriod() {
        return period;
    }
}
