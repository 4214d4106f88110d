/*
 * Gives typed access to a swipeable row whose root is a SwipeHorizontalMenuLayout. The row
 * combines a content view wrapped in LanguageItemBinding and a right-hand menu view wrapped in
 * SwipeDeleteBinding. bind finds each part by ID and wraps it in its nested binding before moving
 * on, so a missing menu view is reported after the content binding has already been built.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

import mx.youfix.client.R;

public final class SwipeMenuBinding implements ViewBinding {
  @NonNull
  private final SwipeHorizontalMenuLayout rootView;

  @NonNull
  public final LanguageItemBinding contentBinding;

  @NonNull
  public final SwipeDeleteBinding menuRightBinding;

  /**
   * The same object as rootView, exposed publicly under its own field.
   */
  @NonNull
  public final SwipeHorizontalMenuLayout swipeLayout;

  private SwipeMenuBinding(@NonNull SwipeHorizontalMenuLayout rootView,
      @NonNull LanguageItemBinding contentBinding, @NonNull SwipeDeleteBinding menuRightBinding,
      @NonNull SwipeHorizontalMenuLayout swipeLayout) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.menuRightBinding = menuRightBinding;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeHorizontalMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.smContentView;
      View smContentView = ViewBindings.findChildViewById(rootView, id);
      if (smContentView == null) {
        break missingId;
      }
      LanguageItemBinding binding_smContentView = LanguageItemBinding.bind(smContentView);

      id = R.id.smMenuViewRight;
      View smMenuViewRight = ViewBindings.findChildViewById(rootView, id);
      if (smMenuViewRight == null) {
        break missingId;
      }
      SwipeDeleteBinding binding_smMenuViewRight = SwipeDeleteBinding.bind(smMenuViewRight);

      // No lookup is done for the swipe layout because it is the root itself. The cast fails with
      // ClassCastException if the root is a different type.
      SwipeHorizontalMenuLayout swipeLayout = (SwipeHorizontalMenuLayout) rootView;

      return new SwipeMenuBinding((SwipeHorizontalMenuLayout) rootView, binding_smContentView,
          binding_smMenuViewRight, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
