/*
 * Holds typed references to the views of a screen whose root is a CoordinatorLayout: an app bar
 * with a toolbar, a scrolling content area with a name input inside a text field layout, an add
 * button, a progress bar, a RecyclerView of languages and a plain stub view. Callers pass an
 * already inflated root to bind. It looks up each child by id in a fixed order and either returns
 * an instance with every field non-null or throws. The constructor is private, so bind is the only
 * way to get an instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class AddLanguageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrowed CoordinatorLayout type
   * instead of a plain View.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final MaterialButton addButton;

  public final ConstraintLayout content;

  public final AppCompatEditText nameInput;

  public final NestedScrollView scrollContent;

  public final ProgressBar progress;

  public final RecyclerView languagesList;

  public final TextInputLayout nameLayout;

  public final MaterialToolbar toolbar;

  public final View stub;

  private AddLanguageBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      MaterialButton addButton, ConstraintLayout content, AppCompatEditText nameInput,
      NestedScrollView scrollContent, ProgressBar progress, RecyclerView languagesList,
      TextInputLayout nameLayout, MaterialToolbar toolbar, View stub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.addButton = addButton;
    this.content = content;
    this.nameInput = nameInput;
    this.scrollContent = scrollContent;
    this.progress = progress;
    this.languagesList = languagesList;
    this.nameLayout = nameLayout;
    this.toolbar = toolbar;
    this.stub = stub;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: every listed id must be found under rootView, and rootView must itself be a
   * CoordinatorLayout. The cast comes only after all ten lookups succeed, so a root of the wrong
   * type fails with ClassCastException rather than with the missing-view message.
   */
  public static AddLanguageBinding bind(View rootView) {
    // Records the id of the lookup in progress, so that on failure the throw below names exactly
    // that view.
    int id;
    // Any break out of this labeled block skips the return and lands on the throw. Only a run in
    // which every lookup is non-null reaches the constructor call.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAddNewLanguage;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.etNewLanguageName;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvLanguages;
      RecyclerView languagesList = ViewBindings.findChildViewById(rootView, id);
      if (languagesList == null) {
        break missingId;
      }

      id = R.id.tilNewLanguageName;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      return new AddLanguageBinding((CoordinatorLayout) rootView, appBar, addButton, content,
          nameInput, scrollContent, progress, languagesList, nameLayout, toolbar, stub);
    }
    // Example: if appBar and btnAddNewLanguage are found but clContent is not, id still holds
    // R.id.clContent, and the message ends with that resource's name in package:id/clContent form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
