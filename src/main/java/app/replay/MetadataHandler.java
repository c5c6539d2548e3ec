/*
 * Declares operations on SRSessionMetadata records: listing, filtering by properties, inserting,
 * removing by key, and updating status by uuid, singly or in bulk.
 */
package app.replay;

import java.util.List;

public interface MetadataHandler {

    List<SRSessionMetadata> getItems();

    void remove(String key);

    void updateStatus(String uuid, String status);

    void updateStatuses(List<String> uuids, String from, String to);

    List<SRSessionMetadata> filter(String... properties);

    void insert(SRSessionMetadata metadata);
}
