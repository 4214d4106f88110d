/*
 * Holds four sort-choice RadioButtons (nearest, price ascending, price descending, rating) under a
 * LinearLayout root. bind finds them in that order and returns a binding only if all four exist;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Only keeps references; it sets no checked state and registers no listeners, so selection
 * handling is left to callers.
 */
public final class SortOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton nearestOption;

  @NonNull
  public final RadioButton priceAscOption;

  @NonNull
  public final RadioButton priceDescOption;

  @NonNull
  public final RadioButton ratingOption;

  private SortOptionsBinding(@NonNull final LinearLayout rootView,
      @NonNull final RadioButton nearestOption, @NonNull final RadioButton priceAscOption,
      @NonNull final RadioButton priceDescOption, @NonNull final RadioButton ratingOption) {
    this.rootView = rootView;
    this.nearestOption = nearestOption;
    this.priceAscOption = priceAscOption;
    this.priceDescOption = priceDescOption;
    this.ratingOption = ratingOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortOptionsBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // E.g. a layout lacking rbPriceDesc stops after rbNearest and rbPriceAsc are found and reports
    // rbPriceDesc; rbRating is never checked.
    missingId: {
      id = R.id.rbNearest;
      final RadioButton nearestOption = ViewBindings.findChildViewById(rootView, id);
      if (nearestOption == null) {
        break missingId;
      }

      id = R.id.rbPriceAsc;
      final RadioButton priceAscOption = ViewBindings.findChildViewById(rootView, id);
      if (priceAscOption == null) {
        break missingId;
      }

      id = R.id.rbPriceDesc;
      final RadioButton priceDescOption = ViewBindings.findChildViewById(rootView, id);
      if (priceDescOption == null) {
        break missingId;
      }

      id = R.id.rbRating;
      final RadioButton ratingOption = ViewBindings.findChildViewById(rootView, id);
      if (ratingOption == null) {
        break missingId;
      }

      // The cast runs only after all four buttons are found, so a root of another type throws
      // ClassCastException here.
      return new SortOptionsBinding((LinearLayout) rootView, nearestOption, priceAscOption,
          priceDescOption, ratingOption);
    }
    // id keeps the value set just before the failing lookup, so the message names that view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
