package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_offer_search_filter: the category, remoteness and radius
 * choices, the address row, the apply and reset buttons and the offers counter shown while the
 * filter loads.
 */
public final class FragmentOfferSearchFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View categoryGroup;

  @NonNull
  public final TextView btnAllTasks;

  @NonNull
  public final TextView btnOwnTasks;

  @NonNull
  public final TextView btnRemote;

  @NonNull
  public final TextView btnLocal;

  @NonNull
  public final TextView btnAllRemoteness;

  @NonNull
  public final SeekBar radiusSeekBar;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final View bottomContainer;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final OffersCounter clOffersCounter;

  private FragmentOfferSearchFilterBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.appBar = find(rootView, R.id.appBar);
    this.toolbar = find(rootView, R.id.toolbar);
    this.categoryGroup = find(rootView, R.id.categoryGroup);
    this.btnAllTasks = find(rootView, R.id.btnAllTasks);
    this.btnOwnTasks = find(rootView, R.id.btnOwnTasks);
    this.btnRemote = find(rootView, R.id.btnRemote);
    this.btnLocal = find(rootView, R.id.btnLocal);
    this.btnAllRemoteness = find(rootView, R.id.btnAllRemoteness);
    this.radiusSeekBar = find(rootView, R.id.radiusSeekBar);
    this.tvRadius = find(rootView, R.id.tvRadius);
    this.tvAddress = find(rootView, R.id.tvAddress);
    this.btnReset = find(rootView, R.id.btnReset);
    this.bottomContainer = find(rootView, R.id.bottomContainer);
    this.btnApply = find(rootView, R.id.btnApply);
    this.clOffersCounter = new OffersCounter(find(rootView, R.id.clOffersCounter));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferSearchFilterBinding bind(@NonNull View rootView) {
    return new FragmentOfferSearchFilterBinding(rootView);
  }

  /** Throws with the missing view's id name, as generated bindings do. */
  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /** The included counter block: a progress bar and the loading text. */
  public static final class OffersCounter implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView loadingText;

    OffersCounter(@NonNull View rootView) {
      this.rootView = rootView;
      this.progressBar = find(rootView, R.id.progressBar);
      this.loadingText = find(rootView, R.id.loadingText);
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }
}
