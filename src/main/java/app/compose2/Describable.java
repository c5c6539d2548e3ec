/*
 * Appends a self-description to a StringBuilder and returns a builder.
 */
package app.compose2;

public interface Describable {
    StringBuilder appendTo(StringBuilder sb);
}
