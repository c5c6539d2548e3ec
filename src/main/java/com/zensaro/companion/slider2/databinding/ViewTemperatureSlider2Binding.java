package com.zensaro.companion.slider2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zensaro.companion.slider2.R;
import com.zensaro.companion.slider2.view.display.TemperatureDisplayView;

/**
 * Binds the temperature slider. Unlike the other slider bindings, the list is typed as a plain
 * RecyclerView, so any RecyclerView at this ID is accepted.
 */
public final class ViewTemperatureSlider2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View overlay;

  @NonNull
  public final TemperatureDisplayView temperatureDisplay;

  private ViewTemperatureSlider2Binding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView, @NonNull View overlay,
      @NonNull TemperatureDisplayView temperatureDisplay) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.overlay = overlay;
    this.temperatureDisplay = temperatureDisplay;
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
  public static ViewTemperatureSlider2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent and then binds parent, so the returned root is the caller's own view
    // group.
    inflater.inflate(R.layout.g, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTemperatureSlider2Binding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the failure message after the block names the ID
    // that was not found.
    int id;
    missingId: {
      id = R.id.c;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.d;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.m;
      TemperatureDisplayView temperatureDisplay = rootView.findViewById(id);
      if (temperatureDisplay == null) {
        break missingId;
      }

      return new ViewTemperatureSlider2Binding(rootView, recyclerView, overlay, temperatureDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
