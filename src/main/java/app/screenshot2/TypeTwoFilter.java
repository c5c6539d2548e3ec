/*
 * Singleton view filter accepting non-null nodes whose type has bit value 2 set; type 6 matches,
 * type 5 does not.
 */
package app.screenshot2;

import app.accessibility.ViewNode;

public final class TypeTwoFilter implements ViewsFilter {
    public final static TypeTwoFilter INSTANCE = new TypeTwoFilter();

    private TypeTwoFilter() {
        super();
    }

    @Override
    public boolean matches(ViewNode viewsNode) {
         return viewsNode != null && (viewsNode.getType() & 2) != 0;
    }
}
