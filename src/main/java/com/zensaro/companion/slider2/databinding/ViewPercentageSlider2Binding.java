/*
 * Binds a percentage display, a fling-aware recycler view and an overlay that are inflated
 * straight into a caller-supplied parent. inflate adds the layout's content to parent and then
 * binds parent itself, so parent becomes the binding's root. bind finds each view by ID in order
 * and throws, naming the first one it cannot find.
 */
package com.zensaro.companion.slider2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaro.companion.slider2.R;
import com.zensaro.companion.slider2.view.FlingAwareRecyclerView;
import com.zensaro.companion.slider2.view.display.PercentageDisplayView;

public final class ViewPercentageSlider2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PercentageDisplayView percentageDisplay;

  @NonNull
  public final FlingAwareRecyclerView recyclerView;

  @NonNull
  public final View overlay;

  private ViewPercentageSlider2Binding(@NonNull View rootView,
      @NonNull PercentageDisplayView percentageDisplay,
      @NonNull FlingAwareRecyclerView recyclerView, @NonNull View overlay) {
    this.rootView = rootView;
    this.percentageDisplay = percentageDisplay;
    this.recyclerView = recyclerView;
    this.overlay = overlay;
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
  public static ViewPercentageSlider2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected up front because there is no detached form here, and bind must
    // search parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the content to parent and returns parent, so
    // binding parent directly gives the same view tree.
    inflater.inflate(R.layout.c, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPercentageSlider2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being searched, so the error message names the view that
    // was missing.
    missingId: {
      id = R.id.a;
      PercentageDisplayView percentageDisplay = rootView.findViewById(id);
      if (percentageDisplay == null) {
        break missingId;
      }

      id = R.id.b;
      FlingAwareRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.d;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so any container that holds the three views can
      // be bound.
      return new ViewPercentageSlider2Binding(rootView, percentageDisplay, recyclerView, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
