/*
 * Gives typed access to the views of one force-match request row: the executor's avatar, seven
 * text views with the executor's details and the request, and a contact button. inflate builds
 * R.layout.item_force_match_request and hands its root to bind. bind casts the root to
 * LinearLayout and passes each child found by id to the constructor, and getRoot returns that
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.item_force_match_request.
 */
public final class ItemForceMatchRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView executorNameText;

  @NonNull
  public final TextView documentsValidatedText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView offersCountText;

  @NonNull
  public final TextView newExecutorText;

  @NonNull
  public final TextView reviewRequestText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final Button contactButton;

  /**
   * Private; bind fills it, so the argument order there must match this parameter list exactly.
   */
  private ItemForceMatchRequestBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView executorNameText, @NonNull TextView documentsValidatedText, @NonNull TextView ratingText, @NonNull TextView offersCountText, @NonNull TextView newExecutorText, @NonNull TextView reviewRequestText, @NonNull TextView rateText, @NonNull Button contactButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.executorNameText = executorNameText;
    this.documentsValidatedText = documentsValidatedText;
    this.ratingText = ratingText;
    this.offersCountText = offersCountText;
    this.newExecutorText = newExecutorText;
    this.reviewRequestText = reviewRequestText;
    this.rateText = rateText;
    this.contactButton = contactButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForceMatchRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so only the parent's layout params apply; the root is added by
    // hand below. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_force_match_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForceMatchRequestBinding bind(@NonNull View rootView) {
    // Each findChildViewById call takes its type from the constructor parameter in the same
    // position, so an id whose view has another class fails with ClassCastException at this call.
    // The root cast likewise requires a LinearLayout root.
    return new ItemForceMatchRequestBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.avatar),
        ViewBindings.findChildViewById(rootView, R.id.executorNameText),
        ViewBindings.findChildViewById(rootView, R.id.documentsValidatedText),
        ViewBindings.findChildViewById(rootView, R.id.ratingText),
        ViewBindings.findChildViewById(rootView, R.id.offersCountText),
        ViewBindings.findChildViewById(rootView, R.id.newExecutorText),
        ViewBindings.findChildViewById(rootView, R.id.reviewRequestText),
        ViewBindings.findChildViewById(rootView, R.id.rateText),
        ViewBindings.findChildViewById(rootView, R.id.contactButton));
  }
}
