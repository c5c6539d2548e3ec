/*
 * Resolves the fragment spans handler through ServiceLocator on each invoke, so callers get it
 * lazily and it may be null.
 */
package app.di;

import fragmentspans.FragmentSpansHandler;

public final class NetworkStoreProvider implements Provider {
    @Override
    public FragmentSpansHandler invoke() {
        return ServiceLocator.getNetworkStore();
    }
}
