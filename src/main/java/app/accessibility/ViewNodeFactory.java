/*
 * Turns an untyped root view object into a ViewNode.
 */
package app.accessibility;

public interface ViewNodeFactory {
    ViewNode createNode(Object rootView);
}
