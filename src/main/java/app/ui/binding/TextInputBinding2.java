/*
 * Binds a layout whose root is a TextInputLayout and exposes that root twice, as getRoot and as
 * textInputLayout, together with the AppCompatEditText found beneath it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

/**
 * View binding for a layout whose root is a {@link TextInputLayout} holding the
 * <code>etInput</code> edit text.
 */
public final class TextInputBinding2 implements ViewBinding {
  private final TextInputLayout rootView;

  public final AppCompatEditText etInput;

  public final TextInputLayout textInputLayout;

  private TextInputBinding2(TextInputLayout rootView, AppCompatEditText etInput,
      TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding2 bind(@NonNull View rootView) {
    // Only one child is required, so the error path always names R.id.etInput instead of tracking
    // the current ID in a variable.
    AppCompatEditText etInput;
    missingId: {
      etInput = ViewBindings.findChildViewById(rootView, R.id.etInput);
      if (etInput == null) {
        break missingId;
      }

      // This is the same object as the root. A root of another type fails this cast with
      // ClassCastException before any binding is built.
      TextInputLayout textInputLayout = (TextInputLayout) rootView;

      return new TextInputBinding2((TextInputLayout) rootView, etInput, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(R.id.etInput);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
