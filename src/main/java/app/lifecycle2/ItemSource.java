/*
 * Exposes a raw, untyped List of items through getItems.
 */
package app.lifecycle2;

import java.util.List;

public interface ItemSource {
    List getItems();
}
