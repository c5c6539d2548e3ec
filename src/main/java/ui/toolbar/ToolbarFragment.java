/*
 * Provides a base screen with a toolbar above a content area. onViewReady binds the toolbar views
 * and click handlers and themes the toolbar. It then inflates the subclass layout into a ViewStub,
 * lets the subclass bind it, sets the title and styles the background. The right button hides the
 * keyboard and calls onBackRequested, and the left button calls onCloseClicked. On SDK levels
 * above UPSIDE_DOWN_CAKE, padding is applied to the toolbar and the inflated content, and a status
 * bar filler is sized from the top inset.
 */
package ui.toolbar;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import activity.BaseActivity;

import ui.base.BaseFragment;

import com.instabug.bug.R;

import common.UnitValue;

import graphics.Insets;

import app.insets.WindowInsetsPadding;

import model.ColorScheme;

import app.platform.KeyboardUtils;
import app.platform.TextStyler;

import settings.SettingsManager;

import app.screenshot.state.ErrorReporter;

/**
 * Fragment which implements behaviour and routings for all toolbar-containing
 * screen presenters
 */
public abstract class ToolbarFragment extends BaseFragment {

    /**
     * Both toolbar buttons are looked up in initViews and stay null if the layout has no such id;
     * click listeners are attached only to buttons that are found.
     */
    @Nullable
    protected ImageButton rightButton;
    @Nullable
    protected ImageButton leftButton;
    /**
     * applyToolbarInsets and applyToolbarTheme both skip a null toolbar view.
     */
    @Nullable
    private View toolbarView;
    @Nullable
    private TextView titleView;

    /**
     * applyToolbarTheme and applyToolbarInsets read toolbarView and titleView, so all lookups must
     * come before those two calls.
     */
    private void initViews() {
        rightButton = (ImageButton) findRootViewById(R.id.instabug_btn_toolbar_right);
        toolbarView = findRootViewById(R.id.instabug_toolbar);
        titleView = (TextView) findRootViewById(R.id.instabug_fragment_title);
        if (rightButton != null) {
            rightButton.setOnClickListener(this::onRightButtonClicked);
        }
        leftButton = (ImageButton) findRootViewById(R.id.instabug_btn_toolbar_left);
        if (leftButton != null) {
            leftButton.setOnClickListener(this::onLeftButtonClicked);
        }
        applyToolbarTheme();
        applyToolbarInsets(toolbarView);
    }

    /**
     * Makes the filler visible, sets its height to the top status bar inset and paints it with the
     * theme color. A top of 63 gives a height of 63 px, and a negative top is clamped to 0 by
     * Math.max. The UnitValue.INSTANCE result is what the lambda in applyWindowInsets hands back
     * to WindowInsetsPadding.
     */
    private static UnitValue applyStatusBarInset(View statusBarFiller, Insets statusBarInsets) {
        statusBarFiller.setVisibility(View.VISIBLE);
        statusBarFiller.getLayoutParams().height = Math.max(statusBarInsets.top, 0);
        statusBarFiller.setBackgroundColor(SettingsManager.getInstance().getThemeColor());
        return UnitValue.INSTANCE;
    }

    private void applyWindowInsets(View rootView) {
        // On SDK levels at or below UPSIDE_DOWN_CAKE, no padding listener is attached and the
        // filler is left as the layout defines it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            final View statusBarFiller = findRootViewById(R.id.status_bar_filler);
            // Both the filler and the inflated content are required; if either is missing, no
            // listener is attached.
            if (statusBarFiller != null && rootView != null) {
                // The lambda captures statusBarFiller, so each inset dispatch resizes the same
                // view.
                WindowInsetsPadding.applyPaddingWithListener(
                        rootView,
                        true,
                        false,
                        true,
                        true,
                        insets -> applyStatusBarInset(statusBarFiller, (Insets) insets));
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.instabug_fragment_toolbar;
    }

    /**
     * Call this method from subclass to change specified fragment's title
     * dynamically.
     *
     * @param title new title
     */
    protected void setTitle(String title) {
        // Calls made while rootView is null are ignored.
        if (rootView == null) return;
        // Looks the title view up again instead of using titleView, so it does not depend on
        // initViews having run.
        final TextView title1 = (TextView) findRootViewById(R.id.instabug_fragment_title);
        if (title1 != null)
            title1.setText(title);
    }

    @Override
    protected void onViewReady(View view, @Nullable Bundle savedInstanceState) {
        // The toolbar views are bound first so that the theme and title steps below can find them.
        initViews();
        // Initialize content layout
        final ViewStub contentStub = (ViewStub) findRootViewById(R.id.instabug_content);
        if (contentStub != null) {
            // The layout id and the inflate listener must be set before inflate(); otherwise the
            // subclass layout would not be used and onContentInflated would not fire.
            contentStub.setLayoutResource(getContentLayoutId());
            contentStub.setOnInflateListener(this::onContentInflated);
            // A ViewStub can be inflated only once because it replaces itself in its parent. If
            // the stub is missing, inflation is skipped but onContentViewCreated still runs.
            contentStub.inflate();
        }
        // Runs after inflation so the subclass can find its content views under view.
        onContentViewCreated(view, savedInstanceState);
        // Set title
        setTitle(getFragmentTitle());

        // getThemeConfig may return null, and the value is passed to TextStyler unchanged.
        TextStyler.styleViewBackground(view, getThemeConfig());
    }

    abstract protected String getFragmentTitle();

    /**
     * Returns the layout resource inflated into the content area of the screen
     */
    abstract protected int getContentLayoutId();

    /**
     * Override to handle layout inflation, view binding and UI initialization
     * of your screen
     */
    abstract protected void onContentViewCreated(View rootView, @Nullable Bundle savedInstanceState);

    /**
     * Called when the right toolbar button is clicked
     */
    abstract protected void onBackRequested();


    /**
     * Applies default padding to the toolbar only on SDK levels above UPSIDE_DOWN_CAKE, and skips
     * a null toolbar.
     */
    private void applyToolbarInsets(@Nullable View view) {
        if (view == null) return;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowInsetsPadding.applyDefaultPadding(view, true, false, true, false);
        }
    }

    /**
     * This is the ViewStub inflate callback; window insets are wired to the newly inflated content
     * view, not the whole fragment root.
     */
    private void onContentInflated(ViewStub stub, View inflated) {
        applyWindowInsets(inflated);
    }

    /**
     * Hides the keyboard only when o0() yields a non-null value, and calls onBackRequested in
     * every case.
     */
    private void onRightButtonClicked(View target) {
        final androidx.fragment.app.d_2 activity = o0();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
        }
        onBackRequested();
    }


    /**
     * The toolbar color comes from ErrorReporter, while the title text style follows
     * getThemeConfig, which may be null.
     */
    private void applyToolbarTheme() {
        if (toolbarView != null)
            toolbarView.setBackgroundColor(ErrorReporter.getToolbarColor());
        TextStyler.styleTextViewSecondary(titleView, getThemeConfig());
    }

    /**
     * Returns presenter.getPresenter() when both presenter and that result are non-null, otherwise
     * null; callers pass the result on without checking it.
     */
    @Nullable
    protected ColorScheme getThemeConfig() {
        if (presenter != null && presenter.getPresenter() != null) {
            return presenter.getPresenter();
        }
        return null;
    }

    /**
     * The left button delegates to onCloseClicked, so a subclass that overrides onCloseClicked
     * also changes this button.
     */
    private void onLeftButtonClicked(View target) {
        onCloseClicked();
    }

    /**
     * Subclasses may override this. By default it hides the keyboard and calls onBackPressed on
     * the BaseActivity from o0(); when that is null it only logs a warning and the screen stays
     * open.
     */
    protected void onCloseClicked() {
        final BaseActivity activity = o0();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
            activity.onBackPressed();
        } else {
            Log.w("ToolbarFragment", "onCloseButtonClicked can't be executed due to null getActivity() reference");
        }
    }
}
