/*
 * A single-method contract for anything that can return a Content.
 */
package app.async;

public interface Provider {
    Content getContent();
}
