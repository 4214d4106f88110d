/*
 * Binds a searchable language list: a ConstraintLayout root with a search input, a toolbar, a
 * progress bar and a RecyclerView, plus two included layouts for the connection error and
 * empty-result states. The two included layouts are found as plain views and then wrapped by
 * ConnectionErrorBinding.bind and EmptyStateBinding.bind, so callers reach their inner views
 * through the nested bindings. bind throws at the first missing id, checking them in field order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class LanguageSearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConnectionErrorBinding connectionError;

  public final AppCompatEditText searchInput;

  public final EmptyStateBinding nothingFound;

  public final ProgressBar progress;

  public final RecyclerView list;

  /**
   * A plain androidx.appcompat Toolbar, unlike the MaterialToolbar used by the other bindings in
   * this package.
   */
  public final Toolbar toolbar;

  private LanguageSearchBinding(ConstraintLayout rootView, ConnectionErrorBinding connectionError,
      AppCompatEditText searchInput, EmptyStateBinding nothingFound, ProgressBar progress,
      RecyclerView list, Toolbar toolbar) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.searchInput = searchInput;
    this.nothingFound = nothingFound;
    this.progress = progress;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if connectionError exists but etSearch does not, id holds R.id.etSearch when the
   * break fires, and the message names that resource; nothing after it is looked up.
   */
  public static LanguageSearchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.connectionError;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, so it runs before the etSearch
      // check. The same happens for nothingFound below.
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

      id = R.id.etSearch;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.nothingFound;
      View nothingFound = ViewBindings.findChildViewById(rootView, id);
      if (nothingFound == null) {
        break missingId;
      }
      EmptyStateBinding binding_nothingFound = EmptyStateBinding.bind(nothingFound);

      id = R.id.pbListLoading;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only once all six lookups have passed.
      return new LanguageSearchBinding((ConstraintLayout) rootView, binding_connectionError,
          searchInput, binding_nothingFound, progress, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
