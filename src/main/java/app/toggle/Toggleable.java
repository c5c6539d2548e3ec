/*
 * Single switch that turns a feature on or off through setEnabled.
 */
package app.toggle;

public interface Toggleable {

    void setEnabled(boolean enable);
}
