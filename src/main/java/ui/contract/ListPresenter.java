/*
 * Presenter-side counterpart of ListController, with the same SdkEvent list operations and raw
 * types.
 */
package ui.contract;

import java.util.Collection;
import java.util.List;

import app.events.SdkEvent;

public interface ListPresenter {
    List getItems();

    void reset();

    void addItem(SdkEvent eventObject);

    void addAll(Collection list);

    void setItems(List events);

    void clearItems();
}
