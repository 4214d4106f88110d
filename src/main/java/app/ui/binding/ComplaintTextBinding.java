/*
 * Wraps a text input item whose root is a TextInputLayout holding one AppCompatEditText. inflate
 * creates R.layout.item_complaint_text, optionally adds it to the parent, and passes it to bind.
 * bind requires the editText child and throws a NullPointerException naming R.id.editText when it
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class ComplaintTextBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  /**
   * Same object as the root view, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final TextInputLayout container;

  private ComplaintTextBinding(@NonNull TextInputLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull TextInputLayout container) {
    this.rootView = rootView;
    this.editText = editText;
    this.container = container;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; adding happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_complaint_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the editText check has
      // passed.
      TextInputLayout container = (TextInputLayout) rootView;

      return new ComplaintTextBinding((TextInputLayout) rootView, editText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
