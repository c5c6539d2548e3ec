/*
 * Singleton view filter accepting non-null nodes whose type has bit value 4 set, so type 5
 * matches.
 */
package app.screenshot2;

import app.accessibility.ViewNode;

public final class TypeFourFilter implements ViewsFilter {
    public final static TypeFourFilter INSTANCE = new TypeFourFilter();

    private TypeFourFilter() {
        super();
    }

    @Override
    public boolean matches(ViewNode input) {
        return input != null && (input.getType() & 4) != 0;
    }
}
