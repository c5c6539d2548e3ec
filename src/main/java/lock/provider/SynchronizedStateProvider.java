/*
 * Implements StateProvider by returning null from getStateHolder while holding a private lock.
 */
package lock.provider;

public final class SynchronizedStateProvider implements StateProvider {

    private final Object lock = new Object();

    @Override
    public StateHolder getStateHolder() {
        synchronized (lock) {
            return null;
        }
    }
}
