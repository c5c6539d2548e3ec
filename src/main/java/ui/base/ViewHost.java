package ui.base;

/**
 * Implemented by each view in order to expose its hosting activity or fragment.
 */
public interface ViewHost {

    /**
     * Gets the hosting object, a fragment or an activity.
     *
     * @return the hosting object
     */
    Object getHostingElement();

    /**
     * Finishes the screen that hosts the view.
     */
    void finishHost();
}
