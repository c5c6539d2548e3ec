/*
 * Holds its view through a weak reference and fetches the color scheme from SettingsManager once,
 * at construction.
 */
package ui.base;

import java.lang.ref.WeakReference;

import settings.SettingsManager;

public abstract class BasePresenter implements PresenterProvider {
    protected WeakReference viewRef;
    protected theme.ColorScheme presenter;

    public BasePresenter(ViewHost view) {
        viewRef = new WeakReference(view);
        presenter = SettingsManager.getInstance().getColorScheme();
    }

    @Override
    public theme.ColorScheme getPresenter() {
        return presenter;
    }

    public void clearView() {
        // This leaves viewRef null rather than an empty reference.
        viewRef = null;
    }
}
