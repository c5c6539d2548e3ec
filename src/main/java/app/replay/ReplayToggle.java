/*
 * Declares a single setter that switches recording on or off.
 */
package app.replay;

public interface ReplayToggle {

    void setRecording(boolean recording);
}
