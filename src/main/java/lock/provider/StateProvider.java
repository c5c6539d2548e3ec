/*
 * Declares a single accessor that returns a StateHolder.
 */
package lock.provider;

public interface StateProvider {
    StateHolder getStateHolder();
}
