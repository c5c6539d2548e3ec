/*
 * Wraps a given DataStore together with the metadata channel that MetadataHandler returns for
 * "common".
 */
package app.settings;

import metadata.Channel;
import metadata.MetadataHandler;

import storage.DataStore;

public final class CommonStore {

    private final DataStore store;
    private final Channel commonChannel = MetadataHandler.get("common");

    public CommonStore(DataStore store) {
        this.store = store;
    }

}
