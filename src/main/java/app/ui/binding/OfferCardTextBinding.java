/*
 * Wraps a layout made of a single TextView, either inflated here or passed in, and exposes that
 * view through both getRoot and tvText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mx.youfix.client.R;

/**
 * View binding for the <code>R.layout.item_offer_card_text_component</code> layout,
 * whose root is the single text view.
 */
@SuppressWarnings("ConstantConditions")
public final class OfferCardTextBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvText;

  private OfferCardTextBinding(TextView rootView, TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferCardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards, so the result is always the
    // layout's own root. When attachToParent is true, parent must not be null.
    View view = inflater.inflate(R.layout.item_offer_card_text_component, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static OfferCardTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so rootView and tvText refer to one object. A root that is
    // not a TextView fails here with ClassCastException.
    TextView textView = (TextView) rootView;

    return new OfferCardTextBinding((TextView) rootView, textView);
  }
}
