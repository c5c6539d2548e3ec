/*
 * Binds a layout with a ConstraintLayout root and three labels, giving callers a typed field for
 * each. inflate builds the layout detached, adds it to parent if asked, then defers to bind. bind
 * looks up the labels in order and stops at the first one missing.
 */
package com.zensaro.companion.slider2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zensaro.companion.slider2.R;
import com.zensaro.companion.slider2.fonts.JuneTextView;

public final class ViewPercentageLabel2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JuneTextView firstLabel;

  @NonNull
  public final JuneTextView secondLabel;

  @NonNull
  public final JuneTextView thirdLabel;

  private ViewPercentageLabel2Binding(@NonNull ConstraintLayout rootView,
      @NonNull JuneTextView firstLabel, @NonNull JuneTextView secondLabel,
      @NonNull JuneTextView thirdLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPercentageLabel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the new root itself and not parent.
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPercentageLabel2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order, and the first absent label breaks out with id still holding
    // its ID. Later labels are then not searched, so only the first missing one is reported.
    missingId: {
      id = R.id.e;
      JuneTextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.j;
      JuneTextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.k;
      JuneTextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The root is cast here, so bind throws ClassCastException if it is given a root that is not
      // a ConstraintLayout.
      return new ViewPercentageLabel2Binding((ConstraintLayout) rootView, firstLabel, secondLabel,
          thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
