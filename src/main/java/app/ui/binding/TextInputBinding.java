/*
 * Wraps a layout made of one custom text input view, exposing it both as the root and as the input
 * field.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.syneren.youfix.ui.base.view.YoufixTextInput;

public final class TextInputBinding implements ViewBinding {
  private final YoufixTextInput root;

  /**
   * Root view of this layout.
   */
  public final YoufixTextInput input;

  private TextInputBinding(YoufixTextInput root, YoufixTextInput input) {
    this.root = root;
    this.input = input;
  }

  @Override
  public YoufixTextInput getRoot() {
    return root;
  }

  public static TextInputBinding bind(View rootView) {
    // The explicit check gives a named failure, because the cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the whole layout, so no lookup is needed. A root of another type fails this
    // cast.
    YoufixTextInput youfixTextInput = (YoufixTextInput) rootView;

    return new TextInputBinding((YoufixTextInput) rootView, youfixTextInput);
  }
}
