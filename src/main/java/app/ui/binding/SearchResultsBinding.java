/*
 * Binds a CoordinatorLayout search results screen: an app bar, a toolbar, a continue-search
 * button, description and sort TextViews, and a nested list section bound through
 * RefreshableListBinding. bind finds each child by id, binds the nested section as soon as its
 * view is found, and throws on the first child that is missing. The root is cast only when the
 * instance is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class SearchResultsBinding implements ViewBinding {
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton continueSearchButton;

  /**
   * Built from the view found under the content id rather than looked up directly, so its own
   * fields come from that nested bind.
   */
  @NonNull
  public final RefreshableListBinding contentBinding;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView sortText;

  private SearchResultsBinding(
      @NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBar,
      @NonNull MaterialButton continueSearchButton,
      @NonNull RefreshableListBinding contentBinding,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView descriptionText,
      @NonNull TextView sortText) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.continueSearchButton = continueSearchButton;
    this.contentBinding = contentBinding;
    this.toolbar = toolbar;
    this.descriptionText = descriptionText;
    this.sortText = sortText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View view) {
    int id;
    missingId: {
        id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.btnContinueSearch;
            MaterialButton continueSearchButton = ViewBindings.findChildViewById(view, id);
            if (continueSearchButton != null) {
                // This id is read from the com.appsflyer R class, not the app's own R, so the
                // layout's content view must carry that same id value.
                id = com.appsflyer.R.id.content;
                View content = ViewBindings.findChildViewById(view, id);
                if (content != null) {
                    // Runs before the toolbar and text lookups, so any exception from the nested
                    // bind propagates out of this method even if a toolbar or TextView is also
                    // missing.
                    RefreshableListBinding contentBinding = RefreshableListBinding.bind(content);
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        id = R.id.tvDescription;
                        TextView descriptionText = ViewBindings.findChildViewById(view, id);
                        if (descriptionText != null) {
                            id = R.id.tvSort;
                            TextView sortText = ViewBindings.findChildViewById(view, id);
                            if (sortText != null) {
                              return new SearchResultsBinding((CoordinatorLayout) view, appBar,
                                  continueSearchButton, contentBinding, toolbar, descriptionText,
                                  sortText);
                            }
                        }
                    }
                }
            }
        }

        break missingId;
    }
    // For example, with tvSort absent, id still equals R.id.tvSort here, so the message names
    // tvSort.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
