/*
 * Binds one language row: a ConstraintLayout root with a selection checkbox, a name text and a
 * shimmer container from the facebook shimmer library. A binding is returned only when all three
 * are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import mx.youfix.client.R;

public final class LanguageItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox languageSelected;

  public final ShimmerFrameLayout shimmer;

  public final TextView languageName;

  private LanguageItemBinding(ConstraintLayout rootView, CheckBox languageSelected,
      ShimmerFrameLayout shimmer, TextView languageName) {
    this.rootView = rootView;
    this.languageSelected = languageSelected;
    this.shimmer = shimmer;
    this.languageName = languageName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up cbIsLangSelected, shValue and tvLangName in that order. The first lookup that returns
   * null breaks out of the labeled block with id still set to it, and the throw reports that id's
   * resource name.
   */
  public static LanguageItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cbIsLangSelected;
      CheckBox languageSelected = ViewBindings.findChildViewById(rootView, id);
      if (languageSelected == null) {
        break missingId;
      }

      id = R.id.shValue;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvLangName;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all three lookups succeed.
      return new LanguageItemBinding((ConstraintLayout) rootView, languageSelected, shimmer,
          languageName);
    }
    // getResourceName turns the integer id back into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
