/*
 * Decides whether a NodeAdapter node passes a filter.
 */
package app.compose2;

public interface ComposeFilter {
    boolean accepts(NodeAdapter view);
}
