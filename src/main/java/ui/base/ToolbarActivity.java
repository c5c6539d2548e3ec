package ui.base;

import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;

import com.instabug.library.R;

import settings.SettingsManager;

/**
 * A base activity which has a toolbar shown at top, and a sub content.
 */
public abstract class ToolbarActivity extends ElementNames {

    protected Toolbar toolbar;

    /**
     * Finds the toolbar, sets its background color, makes it the support action bar and sets
     * the close navigation icon.
     */
    private void setupToolbar() {
        // The layout may have no toolbar; then the toolbar setup is skipped and the content still
        // inflates.
        toolbar = findViewById(R.id.instabug_toolbar);

        if (toolbar != null) {
            toolbar.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationIcon(R.drawable.ibg_core_ic_close);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.instabug_toolbar_activity;
    }

    @Override
    protected void onCreateContent() {
        // The toolbar is set up first, so onContentInflated sees the toolbar already installed as
        // the action bar.
        setupToolbar();

        ViewStub stub = findViewById(R.id.instabug_content);
        stub.setLayoutResource(getContentLayoutId());
        // Inflating replaces the stub in the layout, so a second call would no longer find it
        // here.
        stub.inflate();
        onContentInflated();
    }

    /**
     * Returns the layout resource id for the content of the activity.
     *
     * @return layout id
     */
    protected abstract int getContentLayoutId();

    /**
     * Called after the toolbar is set up and the content view stub is inflated.
     */
    protected abstract void onContentInflated();
}
