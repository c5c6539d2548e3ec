/*
 * Holds SRSessionMetadata entries that are added as pairs or in bulk, removed by key, filtered by
 * properties, and given a listener.
 */
package app.replay;

import java.util.List;

public interface MetadataHandler {

    List<SRSessionMetadata> getItems();

    void remove(String key);

    void addPair(String id, String property);

    void addAll(List<String> items, String id, String elementType);

    List<SRSessionMetadata> filter(String... properties);

    void setListener(SRSessionMetadata listener);
}
