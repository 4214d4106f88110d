/*
 * Gives typed access to the views of the offer-creation start layout, so a fragment needs no
 * lookups of its own. inflate builds R.layout.fragment_start_offer_creation and passes its root to
 * bind. bind finds each required child by id, casts the root to LinearLayout and builds the
 * binding, and getRoot hands that root back. If a child is missing, bind throws a
 * NullPointerException carrying that id's resource name, so the layout and this class must declare
 * the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the offer creation start screen: toolbar, the search field and its icon, the all-categories link and the my-tasks button.
 */
public final class FragmentStartOfferCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMyTasks;

  @NonNull
  public final ImageView ivLinsa;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSeeAllCategories;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has found its view.
   */
  private FragmentStartOfferCreationBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnMyTasks, @NonNull ImageView ivLinsa, @NonNull Toolbar toolbar, @NonNull TextView tvSearch, @NonNull TextView tvSeeAllCategories) {
    this.rootView = rootView;
    this.btnMyTasks = btnMyTasks;
    this.ivLinsa = ivLinsa;
    this.toolbar = toolbar;
    this.tvSearch = tvSearch;
    this.tvSeeAllCategories = tvSeeAllCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartOfferCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartOfferCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // params; addView below attaches the root when asked. With attachToParent true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_start_offer_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartOfferCreationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, which skips the return and reaches the throw. Lookups run btnMyTasks, ivLinsa, toolbar,
    // tvSearch, tvSeeAllCategories, so only the first missing one is reported.
    missingId: {
      id = R.id.btnMyTasks;
      MaterialButton btnMyTasks = ViewBindings.findChildViewById(rootView, id);
      if (btnMyTasks == null) {
        break missingId;
      }

      id = R.id.ivLinsa;
      ImageView ivLinsa = ViewBindings.findChildViewById(rootView, id);
      if (ivLinsa == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSeeAllCategories;
      TextView tvSeeAllCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllCategories == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentStartOfferCreationBinding((LinearLayout) rootView, btnMyTasks, ivLinsa, toolbar, tvSearch, tvSeeAllCategories);
    }
    // getResourceName gives the full package:type/entry form, for example
    // "mx.youfix.client:id/tvSearch" when tvSearch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
