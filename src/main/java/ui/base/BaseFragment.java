package ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.platform.StringLocalizer;
import app.screenshot.state.ErrorReporter;

/**
 * Base fragment that inflates its layout, passes it to onViewReady, and finishes its activity
 * through ViewHost.
 */
public abstract class BaseFragment<P extends PresenterProvider> extends Fragment implements ViewHost {
    protected View rootView;
    public PresenterProvider presenter;

    protected theme.ColorScheme viewHelper = null;

    @Override
    public void onDestroyView() {
        // The view is dropped when the fragment's view is destroyed, so findRootViewById returns
        // null until onCreateView runs again.
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Returns the localized string for the given resource id.
     *
     * @param stringId the string resource id to be localized
     * @return localized string
     */
    protected String getLocalizedString(int stringId) {
        String userSetLocale = ErrorReporter.getLocale(getContext());
        return StringLocalizer.localize(userSetLocale, stringId, getContext());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Finds a view that was identified by the id attribute from the XML that was processed
     * earlier in the {@code onCreateView(LayoutInflater, ViewGroup, Bundle)} callback.
     *
     * @param id the view's id
     * @return The view if found or null otherwise.
     */
    protected View findRootViewById(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Returns the localized string for the given resource id, formatted with the given args.
     *
     * @param stringId    the string resource id to be localized
     * @param formatArgs  String.format() args.
     * @return localized String formatted
     */
    protected String getFormattedString(int stringId, Object... formatArgs) {
        String userSetLocale = ErrorReporter.getLocale(getContext());
        return StringLocalizer.localizeFormatted(userSetLocale, stringId, getContext(), formatArgs);
    }


    @Override
    public Fragment getHostingElement() {
        return this;
    }

    @Override
    public void finishHost() {
        // getActivity is null while the fragment is detached; in that case nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(getLayoutRes(), container, false);

        // The color scheme is copied only if presenter is set before this call; otherwise
        // viewHelper stays null.
        if (presenter != null)
            viewHelper = presenter.getPresenter();

        // Subclasses get the inflated view before it is returned and attached, after rootView and
        // viewHelper are set.
        onViewReady(rootView, savedInstanceState);

        return rootView;
    }

    /**
     * Gets fragment layout resource
     *
     * @return the layout resource id
     */
    protected abstract @LayoutRes
    int getLayoutRes();

    protected abstract void onViewReady(View rootView, @Nullable Bundle bundle);
}
