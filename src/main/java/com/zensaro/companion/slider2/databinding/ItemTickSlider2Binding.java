/*
 * Holds typed references to a row layout's LinearLayout root, a label and a content view, so
 * callers look them up only once. inflate creates the layout and hands its root to bind, and bind
 * resolves each child by ID and throws if one is absent.
 */
package com.zensaro.companion.slider2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaro.companion.slider2.R;
import com.zensaro.companion.slider2.fonts.JuneTextView;

public final class ItemTickSlider2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final JuneTextView label;

  @NonNull
  public final View contentView;

  private ItemTickSlider2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull JuneTextView label, @NonNull View contentView) {
    this.rootView = rootView;
    this.layout = layout;
    this.label = label;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTickSlider2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes parent supply only layout params, and the root is added to parent by
    // hand below when asked.
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTickSlider2Binding bind(@NonNull View rootView) {
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    // Each lookup stores its ID before searching, so a break leaves the missing ID ready for the
    // message below.
    missingId: {
      id = R.id.g;
      JuneTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.n;
      View contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      return new ItemTickSlider2Binding((LinearLayout) rootView, layout, label, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
