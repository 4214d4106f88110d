/*
 * Collects a LinearLayout's toolbar and two nested sub-layouts into public fields. bind looks up
 * each ID in a fixed order and passes the two sub-layout views to their own bind methods. The
 * first missing ID ends the search with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

public final class ClientExecutorBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Built by ClientLogoBinding.bind from the view with ID vClient, so the field name does not
   * match the ID.
   */
  @NonNull
  public final ClientLogoBinding clientInfo;

  /**
   * Built by ExecutorItemBinding.bind from the view with ID vExecutor.
   */
  @NonNull
  public final ExecutorItemBinding executorInfo;

  private ClientExecutorBinding2(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull ClientLogoBinding clientInfo, @NonNull ExecutorItemBinding executorInfo) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.clientInfo = clientInfo;
    this.executorInfo = executorInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientExecutorBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vClient;
      View vClient = ViewBindings.findChildViewById(rootView, id);
      if (vClient == null) {
        break missingId;
      }
      ClientLogoBinding clientInfo = ClientLogoBinding.bind(vClient);

      // The assignment inside the argument runs before the search, so if vExecutor is absent, id
      // already holds it and the message names vExecutor.
      View vExecutor = ViewBindings.findChildViewById(rootView, id = R.id.vExecutor);
      if (vExecutor == null) {
        break missingId;
      }
      ExecutorItemBinding executorInfo = ExecutorItemBinding.bind(vExecutor);

      return new ClientExecutorBinding2((LinearLayout) rootView, toolbar, clientInfo, executorInfo);
    }
    // id still holds the ID whose lookup failed. The label missingId and this String share a name
    // but live in separate Java namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
