/*
 * Binds the waiting state of the auto-verified documents review. inflate creates the layout and
 * forwards its root to bind, which requires the awaitText TextView and builds the binding only
 * when it is found. FragmentReviewAutoVerifiedDocsBinding.bind creates one of these for its
 * awaitView child, so a missing awaitText also makes that parent bind fail.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.layout_await_auto_verified_docs, shown while the recognised data is not ready.
 */
public final class LayoutAwaitAutoVerifiedDocsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView awaitText;

  private LayoutAwaitAutoVerifiedDocsBinding(@NonNull LinearLayout rootView, @NonNull TextView awaitText) {
    this.rootView = rootView;
    this.awaitText = awaitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAwaitAutoVerifiedDocsBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's own root, which bind needs; attaching
    // is done by hand after that. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_await_auto_verified_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAwaitAutoVerifiedDocsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.awaitText;
      TextView awaitText = ViewBindings.findChildViewById(rootView, id);
      if (awaitText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after awaitText is found, so a root of another type
      // throws ClassCastException here.
      return new LayoutAwaitAutoVerifiedDocsBinding((LinearLayout) rootView, awaitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
