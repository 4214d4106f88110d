/*
 * Binds the item_executor_subcategory row, a ConstraintLayout holding a check box and a text view.
 * inflate creates the row and passes it to bind, which resolves both children by id or throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * View binding for the {@code item_executor_subcategory} layout.
 */
public final class SubcategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox directionMark;

  @NonNull
  public final TextView direction;

  private SubcategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox directionMark, @NonNull TextView direction) {
    this.rootView = rootView;
    this.directionMark = directionMark;
    this.direction = direction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbDirectionMark;
      CheckBox directionMark = ViewBindings.findChildViewById(rootView, id);
      if (directionMark == null) {
        break missingId;
      }

      id = R.id.ctvDirection;
      TextView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      return new SubcategoryItemBinding((ConstraintLayout) rootView, directionMark, direction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SubcategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when attachToParent is true, so parent only supplies
    // fitting layout params and the view is then added by hand. Passing true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_executor_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached. If the layout lacks either id, the
    // exception is thrown after the row may already have been added to parent.
    return bind(root);
  }
}
