/*
 * Wraps a layout whose root is a single text view, exposing that one view both as the root and as
 * the text field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import mx.youfix.client.R;

public final class OfferCardTitleBinding implements ViewBinding {
  private final TextView root;

  /**
   * Root view of this layout.
   */
  public final TextView text;

  private OfferCardTitleBinding(TextView root, TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return root;
  }

  public static OfferCardTitleBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so no child lookup is needed. A root that is not a TextView fails
    // this cast.
    TextView textView = (TextView) rootView;

    return new OfferCardTitleBinding((TextView) rootView, textView);
  }

  public static OfferCardTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the new layout root rather than
    // parent, then adds it by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_offer_card_component_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
