/*
 * Binds a document-editing screen: toolbar, a scroll view, a nested content binding and a submit
 * button under a LinearLayout root. inflate creates the tree detached, attaches it if requested,
 * and passes the root to bind. bind resolves the four children in order, builds the nested binding
 * from the content view, and throws with the first missing id's name. Callers reach the form's own
 * views through layoutContent.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_edit_user_docs; layoutContent is the nested form.
 */
public final class FragmentEditUserDocsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds what LayoutEditUserDocsContentBinding.bind returned for the view found under
   * R.id.layoutContent. It is reached from here rather than searched from the root again.
   */
  @NonNull
  public final LayoutEditUserDocsContentBinding layoutContent;

  @NonNull
  public final MaterialButton btnSubmit;

  private FragmentEditUserDocsBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull NestedScrollView scrollView, @NonNull LayoutEditUserDocsContentBinding layoutContent, @NonNull MaterialButton btnSubmit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.layoutContent = layoutContent;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditUserDocsBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root; a non-null parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_edit_user_docs, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditUserDocsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      // The nested bind runs before btnSubmit is looked up, so it sees the content view even if
      // the submit button later turns out to be missing.
      LayoutEditUserDocsContentBinding binding_layoutContent = LayoutEditUserDocsContentBinding.bind(layoutContent);

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentEditUserDocsBinding((LinearLayout) rootView, toolbar, scrollView, binding_layoutContent, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
