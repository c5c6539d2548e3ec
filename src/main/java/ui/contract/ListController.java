/*
 * Operations for managing a list of SdkEvent items; the raw types leave element types unchecked.
 */
package ui.contract;

import java.util.Collection;
import java.util.List;

import app.events.SdkEvent;

public interface ListController {
    List getItems();

    void addItem(SdkEvent event);

    void reset();

    void addAll(Collection items);

    void setItems(List events);

    void clearItems();
}
