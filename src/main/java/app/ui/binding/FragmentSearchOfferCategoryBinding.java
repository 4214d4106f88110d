/*
 * Inflates fragment_search_offer_category and binds its five required children. Both inflate
 * overloads end in bind, which either returns a binding with every field set or throws, naming the
 * first missing view. The layout root must be a LinearLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the offer category search screen: toolbar, the search field, the list of categories or hints, and the state text and progress shown instead of it.
 */
public final class FragmentSearchOfferCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvState;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private FragmentSearchOfferCategoryBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ProgressBar progress, @NonNull RecyclerView rvCategories, @NonNull Toolbar toolbar, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.progress = progress;
    this.rvCategories = rvCategories;
    this.toolbar = toolbar;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchOfferCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand for inflating without a parent; the caller then adds the root wherever it wants
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchOfferCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added with addView afterwards. That
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_offer_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchOfferCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in order, from etSearch to tvState. A null result breaks out with id on that
    // view and skips the rest.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException.
      return new FragmentSearchOfferCategoryBinding((LinearLayout) rootView, etSearch, progress, rvCategories, toolbar, tvState);
    }
    // The id is turned into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
