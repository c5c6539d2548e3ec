/*
 * Binds a layout made of one label view at its root, so the root and the label field are the same
 * object.
 */
package com.zensaro.companion.slider2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaro.companion.slider2.R;
import com.zensaro.companion.slider2.fonts.JuneTextView;

public final class ViewRangeLabel2Binding implements ViewBinding {
  @NonNull
  private final JuneTextView rootView;

  @NonNull
  public final JuneTextView label;

  private ViewRangeLabel2Binding(@NonNull JuneTextView rootView, @NonNull JuneTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public JuneTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRangeLabel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRangeLabel2Binding bind(@NonNull View rootView) {
    // This explicit check throws an NPE naming rootView, rather than failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is itself the label. A root of any other type
    // throws ClassCastException here.
    JuneTextView label = (JuneTextView) rootView;

    return new ViewRangeLabel2Binding((JuneTextView) rootView, label);
  }
}
