/*
 * Gives typed access to a row layout with a LinearLayout root, a CheckBox and a separator view.
 * bind resolves the checkbox first and the separator second, and constructs the row only when both
 * exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;

public final class CheckboxRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final View vSeparator;

  private CheckboxRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The checkbox ID comes from the imported R class, while the separator ID below uses a fully
      // qualified R class; both are plain int resource IDs.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = mx.youfix.client.R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      return new CheckboxRowBinding((LinearLayout) rootView, checkbox, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
