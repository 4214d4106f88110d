/*
 * Holds typed references to a screen rooted in a LinearLayout with a toolbar and two included
 * sub-layouts. bind finds the toolbar and the two container views by id. It then binds each
 * container with its own binding class, so the result nests a ClientLogoBinding and an
 * ExecutorItemBinding inside this holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

public final class ClientExecutorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ClientLogoBinding client;

  @NonNull
  public final ExecutorItemBinding executor;

  private ClientExecutorBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull ClientLogoBinding client, @NonNull ExecutorItemBinding executor) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.client = client;
    this.executor = executor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientExecutorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only presence is checked here before the view is handed to ClientLogoBinding.bind. Any
      // exception from that call propagates out of this bind instead of reaching the message
      // below.
      id = R.id.vClient;
      View vClient = ViewBindings.findChildViewById(rootView, id);
      if (vClient == null) {
        break missingId;
      }
      ClientLogoBinding client = ClientLogoBinding.bind(vClient);

      id = R.id.vExecutor;
      View vExecutor = ViewBindings.findChildViewById(rootView, id);
      if (vExecutor == null) {
        break missingId;
      }
      // ExecutorItemBinding.bind casts vExecutor to ConstraintLayout and requires ivExecutorLogo
      // and tvExecutorTitle inside it, throwing its own NullPointerException if either is missing.
      ExecutorItemBinding executor = ExecutorItemBinding.bind(vExecutor);

      return new ClientExecutorBinding((LinearLayout) rootView, toolbar, client, executor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
