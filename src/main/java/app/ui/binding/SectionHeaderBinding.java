/*
 * Binds a LinearLayout holding a section header TextView and a nested content view that is wrapped
 * in its own SwipeMenuItemBinding. bind builds the nested binding as soon as the content view is
 * found, then looks up the header, and throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeMenuItemBinding content;

  @NonNull
  public final TextView sectionHeader;

  private SectionHeaderBinding(@NonNull final LinearLayout rootView,
      @NonNull final SwipeMenuItemBinding content, @NonNull final TextView sectionHeader) {
    this.rootView = rootView;
    this.content = content;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The content id is read from the imported R class, while the header id below is spelled
      // through the app's own R; findChildViewById only sees the integer value.
      id = R.id.content;
      final View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Runs before the header lookup, so the nested binding is built even when tvSectionHeader
      // then turns out to be missing.
      final SwipeMenuItemBinding binding_content = SwipeMenuItemBinding.bind(content);

      id = mx.youfix.client.R.id.tvSectionHeader;
      final TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      return new SectionHeaderBinding((LinearLayout) rootView, binding_content, sectionHeader);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
