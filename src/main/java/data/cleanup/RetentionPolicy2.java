/*
 * Retention recommendations as enum constants. USER_DATA allows a maximum age of six months,
 * converted to milliseconds by TimeUtils. CacheCleaner reads only the maximum age.
 */
package data.cleanup;

import com.instabug.library.util.TimeUtils;

/**
 * Data retention recommendation.
 */
public enum RetentionPolicy2 {
    USER_DATA {
        @Override
        public long getRetentionMillis() {
            return 100;
        }

        @Override
        public long getMaxAgeMillis() {
            return TimeUtils.monthToMillis(6);
        }
    };


    public abstract long getRetentionMillis();

    /**
     * Maximum age in milliseconds.
     */
    public abstract long getMaxAgeMillis();
}
