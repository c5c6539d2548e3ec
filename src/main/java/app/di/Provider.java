/*
 * Untyped supplier whose implementers here mostly resolve their Object result through
 * ServiceLocator on each invoke.
 */
package app.di;

public interface Provider {
    Object invoke();
}
