package com.zensaro.companion.slider2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaro.companion.slider2.R;
import com.zensaro.companion.slider2.view.FlingAwareRecyclerView;
import com.zensaro.companion.slider2.view.display.TimeDisplayLayout;

/**
 * Binds the timer slider's list, overlay and time display, all found under the caller's parent.
 */
public final class ViewTimerSlider2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlingAwareRecyclerView recyclerView;

  @NonNull
  public final View overlay;

  @NonNull
  public final TimeDisplayLayout timeDisplay;

  private ViewTimerSlider2Binding(@NonNull View rootView,
      @NonNull FlingAwareRecyclerView recyclerView, @NonNull View overlay,
      @NonNull TimeDisplayLayout timeDisplay) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.overlay = overlay;
    this.timeDisplay = timeDisplay;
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
  public static ViewTimerSlider2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // There is no attach flag here. The layout is always attached to parent, and bind(parent) then
    // finds the new views by ID.
    inflater.inflate(R.layout.i, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTimerSlider2Binding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order list, overlay, display, so a layout missing several views reports
    // only the first in that order.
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

      id = R.id.o;
      // A view with this ID that is not a TimeDisplayLayout throws ClassCastException rather than
      // the missing-ID message.
      TimeDisplayLayout timeDisplay = rootView.findViewById(id);
      if (timeDisplay == null) {
        break missingId;
      }

      return new ViewTimerSlider2Binding(rootView, recyclerView, overlay, timeDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
