/*
 * Binds the warranty create-or-update form to typed view references: app bar and toolbar, a scroll
 * container with its content column, a description text, a comment field and a send button. bind
 * is the only way to build an instance. It checks the eight ids in a fixed order and hands the
 * found views to the private constructor, or throws naming the first absent one. The root is kept
 * privately and returned by getRoot.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_create_or_update_warranty.
 */
public final class FragmentCreateOrUpdateWarrantyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView descriptionText;

  /**
   * The wrapper layout and the editable field inside it are separate required lookups, so both ids
   * must exist in the layout.
   */
  @NonNull
  public final TextInputLayout commentLayout;

  /**
   * Typed as AppCompatEditText, so the view with this id must be that class or a subclass, or the
   * assignment from the lookup fails at runtime.
   */
  @NonNull
  public final AppCompatEditText commentInput;

  @NonNull
  public final MaterialButton sendButton;

  private FragmentCreateOrUpdateWarrantyBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull NestedScrollView contentScroll, @NonNull LinearLayout content, @NonNull TextView descriptionText, @NonNull TextInputLayout commentLayout, @NonNull AppCompatEditText commentInput, @NonNull MaterialButton sendButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.contentScroll = contentScroll;
    this.content = content;
    this.descriptionText = descriptionText;
    this.commentLayout = commentLayout;
    this.commentInput = commentInput;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOrUpdateWarrantyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the id that just failed for the
    // message below; views later in the order are never searched.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.commentInput;
      AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.sendButton;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, even after all eight children were
      // found.
      return new FragmentCreateOrUpdateWarrantyBinding((LinearLayout) rootView, appBar, toolbar, contentScroll, content, descriptionText, commentLayout, commentInput, sendButton);
    }
    // Builds the message from the failing id's resource name, giving a NullPointerException rather
    // than a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
