/*
 * Singleton view filter that accepts a node only when it is non-null and reports itself editable.
 */
package app.screenshot2;

import app.accessibility.ViewNode;

public final class FlaggedFilter implements ViewsFilter {
    public final static FlaggedFilter INSTANCE = new FlaggedFilter();

    private FlaggedFilter() {
        super();
    }

    @Override
    public boolean matches(ViewNode input) {
        if (input != null) return input.isEditable();
        else return false;
    }
}
