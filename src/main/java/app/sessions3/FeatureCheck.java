/*
 * Declares a single on/off check for a feature.
 */
package app.sessions3;

public interface FeatureCheck {
    boolean isEnabled();
}
