package com.zensaro.companion.slider2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaro.companion.slider2.R;
import com.zensaro.companion.slider2.fonts.JuneTextView;

/**
 * Binds the three temperature labels. The root is the parent passed to inflate, so it may be any
 * view type.
 */
public final class ViewTemperatureLabel2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final JuneTextView firstLabel;

  @NonNull
  public final JuneTextView secondLabel;

  @NonNull
  public final JuneTextView thirdLabel;

  private ViewTemperatureLabel2Binding(@NonNull View rootView, @NonNull JuneTextView firstLabel,
      @NonNull JuneTextView secondLabel, @NonNull JuneTextView thirdLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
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
  public static ViewTemperatureLabel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Null is rejected here with the parameter name, because otherwise bind(parent) would receive
    // null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.f, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTemperatureLabel2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing label, so later labels are not checked and only the first
    // missing ID is named.
    missingId: {
      id = R.id.f;
      // A view with this ID that is not a JuneTextView throws ClassCastException instead.
      JuneTextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.h;
      JuneTextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.i;
      JuneTextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      return new ViewTemperatureLabel2Binding(rootView, firstLabel, secondLabel, thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
