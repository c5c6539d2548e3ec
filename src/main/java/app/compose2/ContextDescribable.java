/*
 * Appends text about a given NodeAdapter to a StringBuilder and returns a builder.
 */
package app.compose2;

public interface ContextDescribable {
    StringBuilder appendTo(NodeAdapter node, StringBuilder builder);
}
