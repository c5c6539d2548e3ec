/*
 * Source of an untyped item list whose entries can be removed by integer ids.
 */
package app.screenshot2;

import java.util.List;

public interface IdListSource {
    void remove(int... ints);

    List getItems();
}
