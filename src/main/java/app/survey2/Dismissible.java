/*
 * A contract for an object that keeps a dismissed flag, written by setDismissed and read by
 * isDismissed.
 */
package app.survey2;

public interface Dismissible {
    void setDismissed(boolean dismissed);

    boolean isDismissed();
}
