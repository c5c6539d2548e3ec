package com.zensaro.companion.slider2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaro.companion.slider2.R;
import com.zensaro.companion.slider2.fonts.JuneTextView;

/**
 * Binds the timer labels. label only needs to be a TextView, while valueLabel must be a
 * JuneTextView.
 */
public final class ViewTimerLabel2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final JuneTextView valueLabel;

  private ViewTimerLabel2Binding(@NonNull View rootView, @NonNull TextView label,
      @NonNull JuneTextView valueLabel) {
    this.rootView = rootView;
    this.label = label;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into {@code parent} and binds the corresponding {@link ViewBinding} instance to it.
   *
   * @param inflater  The layout inflater used to inflate the new layout.
   * @param parent  The parent that will contain the new layout.
   * @return the newly-created {@link ViewBinding} instance associated with the new layout.
   */
  @NonNull
  public static ViewTimerLabel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Required because the layout's views are added to parent, and parent is what bind searches
    // and returns as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.h, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTimerLabel2Binding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still holding that ID, so the exception names
    // exactly one missing view.
    missingId: {
      id = R.id.j;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.k;
      JuneTextView valueLabel = rootView.findViewById(id);
      if (valueLabel == null) {
        break missingId;
      }

      return new ViewTimerLabel2Binding(rootView, label, valueLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
