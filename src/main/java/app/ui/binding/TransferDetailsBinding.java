/*
 * Collects the view tree of layout bottom_sheet_transfer_details, rooted at a NestedScrollView,
 * into public final fields: Groups, Guidelines, a Barrier, icons, a RecyclerView, text labels and
 * separator views. Both inflate overloads create the tree from that layout and finish in bind.
 * bind alone wraps a root that is already inflated. It searches for each ID in a fixed order and
 * throws a NullPointerException naming the first one missing. Otherwise it casts the root and
 * fills the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class TransferDetailsBinding implements ViewBinding {
  /**
   * The root given to bind, cast to NestedScrollView and returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A ConstraintLayout Barrier found under barrier. It must be present even though callers may
   * never touch it.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The three Groups come from gComment, gDocument and gError.
   */
  @NonNull
  public final Group commentGroup;

  @NonNull
  public final Group documentGroup;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView anchorIcon;

  @NonNull
  public final ImageView documentArrow;

  @NonNull
  public final ImageView icon;

  /**
   * Found under rvTransfers. bind only stores the reference and sets no adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView transfersList;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView document;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView errorTitle;

  /**
   * Filled from tvId. Inside bind the int local already uses the name id, so this view travels as
   * id_ until the constructor stores it here.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView paymentSource;

  @NonNull
  public final TextView paymentSourceTitle;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView transfersTitle;

  @NonNull
  public final TextView type;

  /**
   * The three separators come from vCommentSeparator, vErrorSeparator and vPaymentSourceSeparator
   * as plain Views.
   */
  @NonNull
  public final View commentSeparator;

  @NonNull
  public final View errorSeparator;

  @NonNull
  public final View paymentSourceSeparator;

  /**
   * Private and unchecked: it copies references that bind has already checked for null. Most
   * parameters are TextViews, so argument order in bind must match this list exactly.
   */
  private TransferDetailsBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier,
      @NonNull Group commentGroup, @NonNull Group documentGroup, @NonNull Group errorGroup,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ImageView anchorIcon, @NonNull ImageView documentArrow, @NonNull ImageView icon,
      @NonNull RecyclerView transfersList, @NonNull TextView amount, @NonNull TextView comment,
      @NonNull TextView commentTitle, @NonNull TextView date, @NonNull TextView document,
      @NonNull TextView error, @NonNull TextView errorTitle, @NonNull TextView id,
      @NonNull TextView paymentSource, @NonNull TextView paymentSourceTitle,
      @NonNull TextView status, @NonNull TextView title, @NonNull TextView transfersTitle,
      @NonNull TextView type, @NonNull View commentSeparator, @NonNull View errorSeparator,
      @NonNull View paymentSourceSeparator) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.commentGroup = commentGroup;
    this.documentGroup = documentGroup;
    this.errorGroup = errorGroup;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.anchorIcon = anchorIcon;
    this.documentArrow = documentArrow;
    this.icon = icon;
    this.transfersList = transfersList;
    this.amount = amount;
    this.comment = comment;
    this.commentTitle = commentTitle;
    this.date = date;
    this.document = document;
    this.error = error;
    this.errorTitle = errorTitle;
    this.id = id;
    this.paymentSource = paymentSource;
    this.paymentSourceTitle = paymentSourceTitle;
    this.status = status;
    this.title = title;
    this.transfersTitle = transfersTitle;
    this.type = type;
    this.commentSeparator = commentSeparator;
    this.errorSeparator = errorSeparator;
    this.paymentSourceSeparator = paymentSourceSeparator;
  }

  /**
   * Returns the root bind received, narrowed to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the returned tree is attached to nothing and its root gets no
   * layout parameters from a parent.
   */
  @NonNull
  public static TransferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static TransferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than
    // parent, which bind needs to cast to NestedScrollView. parent, when given, still lets the
    // inflater build the root's layout parameters.
    View root = inflater.inflate(R.layout.bottom_sheet_transfer_details, parent, false);
    if (attachToParent) {
      // Adding the root by hand after inflating gives the same placement as inflating attached,
      // while keeping the root as the value passed to bind.
      parent.addView(root);
    }
    // bind runs after addView, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView with every ID below beneath it. The first one not found
   * ends the method with an exception.
   */
  @NonNull
  public static TransferDetailsBinding bind(@NonNull View rootView) {
    // Set before each search so that after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches the children of rootView and their subtrees and returns null on
      // no match, which triggers the break.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.gComment;
      Group commentGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentGroup == null) {
        break missingId;
      }

      id = R.id.gDocument;
      Group documentGroup = ViewBindings.findChildViewById(rootView, id);
      if (documentGroup == null) {
        break missingId;
      }

      id = R.id.gError;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivAnchor;
      ImageView anchorIcon = ViewBindings.findChildViewById(rootView, id);
      if (anchorIcon == null) {
        break missingId;
      }

      id = R.id.ivDocumentArrow;
      ImageView documentArrow = ViewBindings.findChildViewById(rootView, id);
      if (documentArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rvTransfers;
      RecyclerView transfersList = ViewBindings.findChildViewById(rootView, id);
      if (transfersList == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvDocument;
      TextView document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.tvId;
      // Named id_ because id is the int local. The constructor stores it in the field named id.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.tvPaymentSource;
      TextView paymentSource = ViewBindings.findChildViewById(rootView, id);
      if (paymentSource == null) {
        break missingId;
      }

      id = R.id.tvPaymentSourceTitle;
      TextView paymentSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSourceTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTransfersTitle;
      TextView transfersTitle = ViewBindings.findChildViewById(rootView, id);
      if (transfersTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.vCommentSeparator;
      View commentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (commentSeparator == null) {
        break missingId;
      }

      id = R.id.vErrorSeparator;
      View errorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (errorSeparator == null) {
        break missingId;
      }

      id = R.id.vPaymentSourceSeparator;
      View paymentSourceSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentSourceSeparator == null) {
        break missingId;
      }

      // Runs only after all searches succeed. The cast to NestedScrollView throws
      // ClassCastException for any other root type.
      return new TransferDetailsBinding((NestedScrollView) rootView, barrier, commentGroup,
          documentGroup, errorGroup, endGuideline, startGuideline, anchorIcon, documentArrow, icon,
          transfersList, amount, comment, commentTitle, date, document, error, errorTitle, id_,
          paymentSource, paymentSourceTitle, status, title, transfersTitle, type, commentSeparator,
          errorSeparator, paymentSourceSeparator);
    }
    // getResourceName gives the full resource name of the failed ID, so the message identifies
    // which view is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
