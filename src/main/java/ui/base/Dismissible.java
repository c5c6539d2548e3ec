package ui.base;

/**
 * Implemented by views that report whether they may be dismissed.
 */
public interface Dismissible {
    /**
     * Return true if the view is dismissible, otherwise false.
     *
     * @return true if the view is dismissible, otherwise false
     */
    boolean isDismissible();
}
