package com.zensaro.companion.slider2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaro.companion.slider2.R;
import com.zensaro.companion.slider2.view.FlingAwareRecyclerView;
import com.zensaro.companion.slider2.view.display.RangeDisplayView;

/**
 * Binds the range slider views inside the caller's parent, which serves as the root. getRoot
 * returns that parent, not a new view.
 */
public final class ViewRangeSlider2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlingAwareRecyclerView recyclerView;

  @NonNull
  public final View overlay;

  @NonNull
  public final RangeDisplayView rangeDisplay;

  private ViewRangeSlider2Binding(@NonNull View rootView,
      @NonNull FlingAwareRecyclerView recyclerView, @NonNull View overlay,
      @NonNull RangeDisplayView rangeDisplay) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.overlay = overlay;
    this.rangeDisplay = rangeDisplay;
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
  public static ViewRangeSlider2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children are attached to parent at inflate time, so bind searches the whole parent.
    // Another view there with a matching ID could be bound in place of the inflated one.
    inflater.inflate(R.layout.e, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRangeSlider2Binding bind(@NonNull View rootView) {
    // The first absent ID ends the block with id still set to it, and the exception names that
    // resource.
    int id;
    missingId: {
      id = R.id.c;
      FlingAwareRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.d;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.l;
      RangeDisplayView rangeDisplay = rootView.findViewById(id);
      if (rangeDisplay == null) {
        break missingId;
      }

      return new ViewRangeSlider2Binding(rootView, recyclerView, overlay, rangeDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
