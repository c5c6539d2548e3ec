/*
 * A replay toggle that can also attach another toggle as its listener.
 */
package app.replay;

public interface ReplayListener extends ReplayToggle {

    void attachListener(ReplayToggle listener);
}
