/*
 * Inflates bottom_sheet_offer_recommendation and gathers its five required child views into final
 * fields. Both inflate overloads end in bind, which either finds every view or throws. A binding
 * therefore never holds a missing view. The layout root must be a LinearLayout, because bind casts
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the offer recommendations sheet: its header, the list of recommendations in a scroll view and the two buttons.
 */
public final class BottomSheetOfferRecommendationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDoNotShowAnyMore;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private: only bind builds one, and only after every view has been found.
   */
  private BottomSheetOfferRecommendationBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDoNotShowAnyMore, @NonNull MaterialButton btnOk, @NonNull NestedScrollView nsvContent, @NonNull RecyclerView rvItems, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnDoNotShowAnyMore = btnDoNotShowAnyMore;
    this.btnOk = btnOk;
    this.nsvContent = nsvContent;
    this.rvItems = rvItems;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOfferRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOfferRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added by hand afterwards. When
    // attachToParent is true, parent must be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.bottom_sheet_offer_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOfferRecommendationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to it, which skips the remaining lookups. Only
    // the first missing view in this order is reported.
    missingId: {
      id = R.id.btnDoNotShowAnyMore;
      MaterialButton btnDoNotShowAnyMore = ViewBindings.findChildViewById(rootView, id);
      if (btnDoNotShowAnyMore == null) {
        break missingId;
      }

      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though all
      // five views were found.
      return new BottomSheetOfferRecommendationBinding((LinearLayout) rootView, btnDoNotShowAnyMore, btnOk, nsvContent, rvItems, tvHeader);
    }
    // Reached only through a break; getResourceName turns the id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
