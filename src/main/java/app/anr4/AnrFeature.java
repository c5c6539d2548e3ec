package app.anr4;

public interface AnrFeature {

    boolean isAnrAvailable();

    /**
     * @return {@code true} if ANR capturing is enabled, otherwise returns {@code false}.
     */
    boolean isEnabled();

    /**
     * Sets whether ANR capturing is enabled.
     *
     * @param enabled the new enabled value.
     */
    void setEnabled(boolean enabled);

    /**
     * A separate query from isEnabled and isAnrAvailable; callers check each on its own.
     */
    boolean isAnrSupported();
}
