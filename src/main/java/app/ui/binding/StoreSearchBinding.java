/*
 * Gives typed access to a search screen whose root is a LinearLayout: a cancel button, a query
 * field, a text input layout, an anchor image and a RecyclerView list. bind looks up the five ids
 * in order and builds the instance only if all are found. Otherwise it throws naming the first
 * missing id. Nothing here inflates views or configures the list, so callers must pass an already
 * inflated tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class StoreSearchBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final MaterialButton cancelButton;

  /**
   * Found by its own id, independently of searchLayout, so both must be present in the tree for
   * bind to succeed.
   */
  @androidx.annotation.NonNull
  public final TextInputEditText queryInput;

  @androidx.annotation.NonNull
  public final ImageView anchorImage;

  /**
   * bind sets neither an adapter nor a layout manager on this list.
   */
  @androidx.annotation.NonNull
  public final RecyclerView storesList;

  @androidx.annotation.NonNull
  public final TextInputLayout searchLayout;

  private StoreSearchBinding(@androidx.annotation.NonNull final LinearLayout rootView,
      @androidx.annotation.NonNull final MaterialButton cancelButton,
      @androidx.annotation.NonNull final TextInputEditText queryInput,
      @androidx.annotation.NonNull final ImageView anchorImage,
      @androidx.annotation.NonNull final RecyclerView storesList,
      @androidx.annotation.NonNull final TextInputLayout searchLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.queryInput = queryInput;
    this.anchorImage = anchorImage;
    this.storesList = storesList;
    this.searchLayout = searchLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static StoreSearchBinding bind(@androidx.annotation.NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      final MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.et_query;
      final TextInputEditText queryInput = ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = R.id.ivAnchor;
      final ImageView anchorImage = ViewBindings.findChildViewById(rootView, id);
      if (anchorImage == null) {
        break missingId;
      }

      id = R.id.rvStores;
      final RecyclerView storesList = ViewBindings.findChildViewById(rootView, id);
      if (storesList == null) {
        break missingId;
      }

      id = R.id.tilSearch;
      final TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, and the five children are passed in
      // constructor parameter order.
      return new StoreSearchBinding((LinearLayout) rootView, cancelButton, queryInput, anchorImage,
          storesList, searchLayout);
    }
    // For example, without rvStores the message ends in :id/rvStores, and tilSearch is never
    // checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
