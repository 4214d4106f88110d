/*
 * Wraps a layout that is a single `TextView`. `bind` does no lookups: it casts the root and stores
 * the same object as both `rootView` and `textView`.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SingleTextBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in both fields, so null input is rejected here
    // first with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws `ClassCastException` if the root is any view type other than `TextView`.
    TextView textView = (TextView) rootView;

    return new SingleTextBinding((TextView) rootView, textView);
  }
}
