/*
 * Stateless singleton feature whose only construction path is INSTANCE, and whose behaviour all
 * comes from BaseFeature.
 */
package app.dorvatra;

import core.extension.BaseFeature;

public final class ComposeDefaultFeature extends BaseFeature {
    public static final ComposeDefaultFeature INSTANCE = new ComposeDefaultFeature();

    private ComposeDefaultFeature() {
    }
}
