/*
 * Holds typed references to a complaints screen rooted in a CoordinatorLayout: an app bar, a
 * toolbar, a RecyclerView of complaints, a progress bar, a send button and a plain stub view. bind
 * takes an already inflated root and looks up six required children by id in order. It either
 * returns the holder or throws a NullPointerException naming the first id not found. The root is
 * also exposed as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ComplaintsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView complaintsList;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed only as View, so bind accepts any view type carrying R.id.vStub.
   */
  @NonNull
  public final View stub;

  private ComplaintsListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton sendButton, @NonNull CoordinatorLayout content,
      @NonNull ProgressBar loadingBar, @NonNull RecyclerView complaintsList,
      @NonNull MaterialToolbar toolbar, @NonNull View stub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.sendButton = sendButton;
    this.content = content;
    this.loadingBar = loadingBar;
    this.complaintsList = complaintsList;
    this.toolbar = toolbar;
    this.stub = stub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintsListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. With both
      // btnSend and rvComplaints missing, the message names btnSend, because its break comes
      // first.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Taken from the root by a cast placed between the lookups, so it cannot be missing. A root
      // that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      id = R.id.pbLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rvComplaints;
      RecyclerView complaintsList = ViewBindings.findChildViewById(rootView, id);
      if (complaintsList == null) {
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

      return new ComplaintsListBinding((CoordinatorLayout) rootView, appBar, sendButton, content,
          loadingBar, complaintsList, toolbar, stub);
    }
    // Only reached through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
