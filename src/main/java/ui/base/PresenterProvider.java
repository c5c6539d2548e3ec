package ui.base;

/**
 * Presenter contract that exposes the color scheme to its view.
 */
public interface PresenterProvider {

    /**
     * BasePresenter returns the color scheme it read when constructed.
     */
    theme.ColorScheme getPresenter();
}
