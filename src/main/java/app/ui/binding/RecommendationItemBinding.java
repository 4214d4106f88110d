/*
 * Binds a ConstraintLayout row holding a recommendation icon and its description text. bind
 * returns a populated binding or throws a NullPointerException naming whichever of the two ids was
 * not found first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class RecommendationItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView icon;

  public final TextView description;

  private RecommendationItemBinding(ConstraintLayout root, ImageView icon, TextView description) {
    this.root = root;
    this.icon = icon;
    this.description = description;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The icon is checked before the description. If both are missing, only ivRecommendationIcon is
   * reported.
   */
  public static RecommendationItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivRecommendationIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvRecommendationDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new RecommendationItemBinding((ConstraintLayout) rootView, icon, description);
    }
    // id still holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
