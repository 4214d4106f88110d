package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.willy.ratingbar.BaseRatingBar;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_force_match_rating: the force-match request being rated
 * (in the included content), the accept and reject buttons and the loading overlay.
 */
public final class FragmentForceMatchRatingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Content content;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final View progressBackground;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentForceMatchRatingBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.appBarLayout = find(rootView, R.id.appBarLayout);
    this.toolbar = find(rootView, R.id.toolbar);
    this.content = new Content(find(rootView, R.id.content));
    this.btnAccept = find(rootView, R.id.btnAccept);
    this.btnReject = find(rootView, R.id.btnReject);
    this.progressBackground = find(rootView, R.id.progressBackground);
    this.progressBar = find(rootView, R.id.progressBar);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceMatchRatingBinding bind(@NonNull View rootView) {
    return new FragmentForceMatchRatingBinding(rootView);
  }

  /** Throws with the missing view's id name, as generated bindings do. */
  @NonNull
  static <T extends View> T find(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /** The included request content: who asks, for which offer, and the rating form. */
  public static final class Content implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvExecutorName;

    @NonNull
    public final BaseRatingBar ratingBar;

    @NonNull
    public final TextInputLayout tilComment;

    @NonNull
    public final AppCompatEditText etComment;

    Content(@NonNull ConstraintLayout rootView) {
      this.rootView = rootView;
      this.tvTitle = find(rootView, R.id.tvTitle);
      this.tvDescription = find(rootView, R.id.tvDescription);
      this.ivAvatar = find(rootView, R.id.ivAvatar);
      this.tvExecutorName = find(rootView, R.id.tvExecutorName);
      this.ratingBar = find(rootView, R.id.ratingBar);
      this.tilComment = find(rootView, R.id.tilComment);
      this.etComment = find(rootView, R.id.etComment);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }
  }
}
