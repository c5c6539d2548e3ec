package ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that sets the layout given by getLayoutId, then lets the subclass build its
 * content in onCreateContent.
 */
public abstract class ElementNames extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onCreateContent();
    }

    protected abstract int getLayoutId();

    protected abstract void onCreateContent();
}
