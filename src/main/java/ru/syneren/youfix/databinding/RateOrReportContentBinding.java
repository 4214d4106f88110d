/*
 * Holds typed references to the eight child views of a rating form whose root is a LinearLayout:
 * two texts for the offer, the executor's photo and name, a rating label, a star bar, and a
 * comment field inside a TextInputLayout. The caller inflates the layout and passes its root to
 * bind. bind looks up each child by id in a fixed order and either returns a complete binding or
 * throws. There is no partial result, so every public field is non-null once an instance exists.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.willy.ratingbar.BaseRatingBar;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.rate_or_report_content: the offer and the contractor being rated, the stars and the comment.
 */
public final class RateOrReportContentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which ViewBinding requires; the child views are public
   * final fields that callers read directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView offerTitleText;

  @NonNull
  public final ImageView executorPhotoImage;

  @NonNull
  public final TextView executorNameText;

  @NonNull
  public final TextView rateLabelText;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final AppCompatEditText commentEdit;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private RateOrReportContentBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView offerTitleText, @NonNull ImageView executorPhotoImage, @NonNull TextView executorNameText, @NonNull TextView rateLabelText, @NonNull BaseRatingBar ratingBar, @NonNull TextInputLayout commentLayout, @NonNull AppCompatEditText commentEdit) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.offerTitleText = offerTitleText;
    this.executorPhotoImage = executorPhotoImage;
    this.executorNameText = executorNameText;
    this.rateLabelText = rateLabelText;
    this.ratingBar = ratingBar;
    this.commentLayout = commentLayout;
    this.commentEdit = commentEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateOrReportContentBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup fails and control leaves
    // the block, the error names exactly that view.
    int id;
    // The labelled block gives every missing view a single exit: any null lookup breaks out to the
    // throw below instead of repeating the error code eight times.
    missingId: {
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) break missingId;
      id = R.id.offerTitleText;
      TextView offerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (offerTitleText == null) break missingId;
      id = R.id.executorPhotoImage;
      ImageView executorPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (executorPhotoImage == null) break missingId;
      id = R.id.executorNameText;
      TextView executorNameText = ViewBindings.findChildViewById(rootView, id);
      if (executorNameText == null) break missingId;
      id = R.id.rateLabelText;
      TextView rateLabelText = ViewBindings.findChildViewById(rootView, id);
      if (rateLabelText == null) break missingId;
      id = R.id.ratingBar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) break missingId;
      id = R.id.commentLayout;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) break missingId;
      id = R.id.commentEdit;
      AppCompatEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) break missingId;
      // The cast assumes the root is a LinearLayout; a root of another type fails here with
      // ClassCastException even when all eight children were found.
      return new RateOrReportContentBinding((LinearLayout) rootView, nameText, offerTitleText, executorPhotoImage, executorNameText, rateLabelText, ratingBar, commentLayout, commentEdit);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message says which view the layout lacks.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
